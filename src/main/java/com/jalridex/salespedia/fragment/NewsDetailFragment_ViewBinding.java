/*
 * Connects NewsDetailFragment's annotated fields and click methods to the inflated layout. The
 * constructor assigns each view to its field and attaches debouncing click listeners that call the
 * fragment's methods; the three clickable views are kept here only so unbind can detach them. The
 * fragment calls unbind from onDestroyView, which nulls every bound field.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.view.textView.NewsDetailTitleTextView;

public class NewsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value is how a second unbind is detected.
   */
  private NewsDetailFragment target;

  /**
   * Reference to the image's view, kept only so unbind can clear its click listener.
   */
  private View imageView;

  private View navBackView;

  private View textSizeView;


  public NewsDetailFragment_ViewBinding(final NewsDetailFragment target, View source) {
    // Binds NewsDetailFragment's views and click handlers. Every lookup is required, so a missing
    // id throws here.
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", NewsDetailTitleTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.Date, "field 'mDate'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.Type, "field 'mType'", TextView.class);
    target.mHotCount = Utils.findRequiredViewAsType(source, R.id.HotCount, "field 'mHotCount'", TextView.class);
    target.mCollectionCount = Utils.findRequiredViewAsType(source, R.id.CollectionCount, "field 'mCollectionCount'", TextView.class);
    target.mShareCount = Utils.findRequiredViewAsType(source, R.id.ShareCount, "field 'mShareCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Image, "field 'mImage' and method 'Image'");
    // Image is both a field and a click target. castView throws if the view is not a
    // SimpleDraweeView.
    target.mImage = Utils.castView(view, R.id.Image, "field 'mImage'", SimpleDraweeView.class);
    imageView = view;
    // ButterKnife's debouncing listener ignores a click that comes while an earlier click is still
    // being handled, so a fast double tap opens one image dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Image();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'mContent'", TextView.class);
    // NavBack has a click handler but no field, so only the listener is stored.
    view = Utils.findRequiredView(source, R.id.NavBack, "method 'NavBack'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavBack();
      }
    });
    // TextSize, like NavBack, is bound only for its click.
    view = Utils.findRequiredView(source, R.id.TextSize, "method 'TextSize'");
    textSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TextSize();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a partly finished unbind cannot run twice.
    this.target = null;

    target.mTitle = null;
    target.mDate = null;
    target.mType = null;
    target.mHotCount = null;
    target.mCollectionCount = null;
    target.mShareCount = null;
    target.mImage = null;
    target.mContent = null;

    // Detaching the listeners stops the views from keeping the fragment reachable after unbind.
    imageView.setOnClickListener(null);
    imageView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    textSizeView.setOnClickListener(null);
    textSizeView = null;
  }
}
