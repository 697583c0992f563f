/*
 * Binds ImageDialog's mBG and mImage to the views with ids BG and Image in the inflated layout,
 * and sets them to null again on unbind. ButterKnife.bind in onCreateView creates it, and
 * onDestroyView calls unbind.
 */
package com.jalridex.salespedia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImageDialog_ViewBinding implements Unbinder {
  private ImageDialog target;

  @UiThread
  public ImageDialog_ViewBinding(ImageDialog target, View source) {
    this.target = target;

    target.mBG = Utils.findRequiredView(source, R.id.BG, "field 'mBG'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.Image, "field 'mImage'", PhotoDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBG = null;
    target.mImage = null;
  }
}
