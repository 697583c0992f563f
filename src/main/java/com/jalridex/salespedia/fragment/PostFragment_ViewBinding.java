/*
 * Binds the single recycler view field of PostFragment from the inflated layout and clears it
 * again in unbind, which throws if called a second time.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  public PostFragment_ViewBinding(PostFragment target, View source) {
    this.target = target;

    target.mPostRecyclerView = Utils.findRequiredViewAsType(source, R.id.PostRecyclerView, "field 'mPostRecyclerView'", HeaderAndFooterRecyclerView.class);
  }

  @Override
  public void unbind() {
    PostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The onSuccess handler in PostFragment checks this field for null, so clearing it stops list
    // updates from late replies.
    target.mPostRecyclerView = null;
  }
}
