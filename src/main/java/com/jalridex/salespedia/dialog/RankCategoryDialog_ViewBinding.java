/*
 * Binds a RankCategoryDialog's mask, title, arrow and list to its fields, and routes clicks on the
 * mask, title and NavBack control to its NavBack() method. A debouncing listener is set on each
 * clickable view and kept for later removal. unbind() may run only once, and it clears the fields
 * and those listeners.
 */
package com.jalridex.salespedia.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcBoldTextView;

public class RankCategoryDialog_ViewBinding implements Unbinder {
  private RankCategoryDialog target;

  private View view1d5b;

  private View view12f5;

  private View view1daf;

  public RankCategoryDialog_ViewBinding(final RankCategoryDialog target, View source) {
    this.target = target;

    View view;
    // Mask and NavTitle are each stored as fields and also made clickable. Each one calls
    // NavBack(), so tapping outside the list or on the title closes the dialog.
    view = Utils.findRequiredView(source, R.id.Mask, "field 'mMask' and method 'NavBack'");
    target.mMask = view;
    view1d5b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.NavTitle, "field 'mNavTitle' and method 'NavBack'");
    target.mNavTitle = Utils.castView(view, R.id.NavTitle, "field 'mNavTitle'", NotoSerifCJKtcBoldTextView.class);
    view12f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavBack();
      }
    });
    target.mNavArrow = Utils.findRequiredView(source, R.id.NavArrow, "field 'mNavArrow'");
    target.mRankCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.RankCategoryRecyclerView, "field 'mRankCategoryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.NavBack, "method 'NavBack'");
    view1daf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavBack();
      }
    });
  }

  @Override
  public void unbind() {
    RankCategoryDialog target = this.target;
    // A second call finds target already null and throws, so the nulling below happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMask = null;
    target.mNavTitle = null;
    target.mNavArrow = null;
    target.mRankCategoryRecyclerView = null;

    view1d5b.setOnClickListener(null);
    view1d5b = null;
    view12f5.setOnClickListener(null);
    view12f5 = null;
    view1daf.setOnClickListener(null);
    view1daf = null;
  }
}
