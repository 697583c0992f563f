/*
 * Assigns the title and divider fields of NewsFilterMediaRecyclerAdapter.ViewHolder from the
 * inflated row, and nulls them again on unbind.
 */
package com.jalridex.salespedia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class NewsFilterMediaRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsFilterMediaRecyclerAdapter.ViewHolder target;

  @UiThread
  public NewsFilterMediaRecyclerAdapter$ViewHolder_ViewBinding(
      NewsFilterMediaRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source, and names the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFilterMediaRecyclerAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLine = null;
  }
}
