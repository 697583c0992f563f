/*
 * Wires a group row's title, arrow and divider views from an inflated layout into the holder's
 * fields and later clears them. unbind may run only once, because a second call finds the stored
 * target already null and throws.
 */
package com.jalridex.salespedia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class NewsFilterTypeRecyclerAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private NewsFilterTypeRecyclerAdapter.GroupViewHolder target;

  @UiThread
  public NewsFilterTypeRecyclerAdapter$GroupViewHolder_ViewBinding(
      NewsFilterTypeRecyclerAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout, and the
    // title lookup also fails if that view is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", TextView.class);
    target.mArrow = Utils.findRequiredView(source, R.id.Arrow, "field 'mArrow'");
    target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    NewsFilterTypeRecyclerAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mArrow = null;
    target.mLine = null;
  }
}
