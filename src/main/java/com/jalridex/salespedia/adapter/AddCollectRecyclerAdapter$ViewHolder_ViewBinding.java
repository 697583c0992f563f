/*
 * Wires each view field of an AddCollectRecyclerAdapter.ViewHolder to its view inside the inflated
 * item layout, and clears those fields again on unbind. The constructor looks up all seven ids in
 * the source view and fails if any required view is absent. After that, unbind may be called once.
 */
package com.jalridex.salespedia.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcBoldTextView;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcTextView;

public class AddCollectRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be nulled; a null value afterwards marks the binding as
   * cleared.
   */
  private AddCollectRecyclerAdapter.ViewHolder target;

  @UiThread
  public AddCollectRecyclerAdapter$ViewHolder_ViewBinding(AddCollectRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mFolderLayout = Utils.findRequiredViewAsType(source, R.id.FolderLayout, "field 'mFolderLayout'", RelativeLayout.class);
    target.mCheck = Utils.findRequiredView(source, R.id.Check, "field 'mCheck'");
    target.mFolderText = Utils.findRequiredViewAsType(source, R.id.FolderText, "field 'mFolderText'", NotoSerifCJKtcTextView.class);
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.FolderName, "field 'mFolderName'", NotoSerifCJKtcBoldTextView.class);
    target.mFolderCount = Utils.findRequiredViewAsType(source, R.id.FolderCount, "field 'mFolderCount'", TextView.class);
    target.mAddFolderLayout = Utils.findRequiredViewAsType(source, R.id.AddFolderLayout, "field 'mAddFolderLayout'", RelativeLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCollectRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFolderLayout = null;
    target.mCheck = null;
    target.mFolderText = null;
    target.mFolderName = null;
    target.mFolderCount = null;
    target.mAddFolderLayout = null;
    target.mLine = null;
  }
}
