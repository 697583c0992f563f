/*
 * Binds the seventeen view fields of CollectRecyclerAdapter.ViewHolder to views in the inflated
 * item layout and nulls them on unbind. Every lookup is a required find, so the layout must
 * contain each id or construction fails. unbind clears the fields once, and a repeated call
 * throws.
 */
package com.jalridex.salespedia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.R;

public class CollectRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value means the bindings were already released.
   */
  private CollectRecyclerAdapter.ViewHolder target;

  @UiThread
  public CollectRecyclerAdapter$ViewHolder_ViewBinding(CollectRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups also check the view's class, so the view with this id must be a SwipeLayout;
    // untyped ones such as FuncLayout just return a View.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.SwipeLayout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mFuncLayout = Utils.findRequiredView(source, R.id.FuncLayout, "field 'mFuncLayout'");
    target.mItemLayout = Utils.findRequiredView(source, R.id.ItemLayout, "field 'mItemLayout'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.Image, "field 'mImage'", SimpleDraweeView.class);
    target.mImageBorder = Utils.findRequiredView(source, R.id.ImageBorder, "field 'mImageBorder'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'mContent'", TextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.ViewCount, "field 'mViewCount'", TextView.class);
    target.mShareCount = Utils.findRequiredViewAsType(source, R.id.ShareCount, "field 'mShareCount'", TextView.class);
    target.mInfoLayout = Utils.findRequiredView(source, R.id.InfoLayout, "field 'mInfoLayout'");
    target.mDotDotDot = Utils.findRequiredView(source, R.id.DotDotDot, "field 'mDotDotDot'");
    target.mCheck = Utils.findRequiredView(source, R.id.Check, "field 'mCheck'");
    target.mDrag = Utils.findRequiredView(source, R.id.Drag, "field 'mDrag'");
    target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
    target.mCollect = Utils.findRequiredView(source, R.id.Collect, "field 'mCollect'");
    target.mShare = Utils.findRequiredView(source, R.id.Share, "field 'mShare'");
    target.mDownload = Utils.findRequiredView(source, R.id.Download, "field 'mDownload'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later unbind hits the check above.
    this.target = null;

    target.mSwipeLayout = null;
    target.mFuncLayout = null;
    target.mItemLayout = null;
    target.mImage = null;
    target.mImageBorder = null;
    target.mTitle = null;
    target.mContent = null;
    target.mViewCount = null;
    target.mShareCount = null;
    target.mInfoLayout = null;
    target.mDotDotDot = null;
    target.mCheck = null;
    target.mDrag = null;
    target.mLine = null;
    target.mCollect = null;
    target.mShare = null;
    target.mDownload = null;
  }
}
