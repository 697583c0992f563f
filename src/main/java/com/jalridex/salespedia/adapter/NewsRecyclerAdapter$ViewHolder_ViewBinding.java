/*
 * Looks up all twelve views of a news row in the inflated layout (swipe container, function panel,
 * image, texts, counters and action buttons) and stores them in the holder's fields. unbind nulls
 * the same twelve fields and throws if it is run twice.
 */
package com.jalridex.salespedia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.R;

public class NewsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsRecyclerAdapter.ViewHolder target;

  @UiThread
  public NewsRecyclerAdapter$ViewHolder_ViewBinding(NewsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups check each view's class and throw on a mismatch, so the layout's SwipeLayout,
    // SimpleDraweeView and TextView widgets must keep those types; untyped lookups such as the
    // function panel accept any View.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.SwipeLayout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mFuncLayout = Utils.findRequiredView(source, R.id.FuncLayout, "field 'mFuncLayout'");
    target.mItemLayout = Utils.findRequiredView(source, R.id.ItemLayout, "field 'mItemLayout'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.Image, "field 'mImage'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'mContent'", TextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.ViewCount, "field 'mViewCount'", TextView.class);
    target.mShareCount = Utils.findRequiredViewAsType(source, R.id.ShareCount, "field 'mShareCount'", TextView.class);
    target.mDotDotDot = Utils.findRequiredView(source, R.id.DotDotDot, "field 'mDotDotDot'");
    target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
    target.mShare = Utils.findRequiredView(source, R.id.Share, "field 'mShare'");
    target.mCollect = Utils.findRequiredView(source, R.id.Collect, "field 'mCollect'");
  }

  @Override
  public void unbind() {
    NewsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means any later unbind hits the null check, and clearing
    // the fields drops the holder's references to the row's views.
    this.target = null;

    target.mSwipeLayout = null;
    target.mFuncLayout = null;
    target.mItemLayout = null;
    target.mImage = null;
    target.mTitle = null;
    target.mContent = null;
    target.mViewCount = null;
    target.mShareCount = null;
    target.mDotDotDot = null;
    target.mLine = null;
    target.mShare = null;
    target.mCollect = null;
  }
}
