/*
 * Shows each field of MyPediaRecyclerAdapter.ViewHolder to its view in the inflated row, and
 * clears those fields again later. ButterKnife.bind in that holder's constructor finds this class
 * by name and runs its constructor. unbind undoes every assignment.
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

public class MyPediaRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MyPediaRecyclerAdapter.ViewHolder target;

  /**
   * Looks up each id under source. findRequiredView and findRequiredViewAsType throw if the view
   * is absent, and use the quoted field name in the message. The typed form also fails if the view
   * is not of the given class.
   */
  @UiThread
  public MyPediaRecyclerAdapter$ViewHolder_ViewBinding(MyPediaRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mFolderLayout = Utils.findRequiredViewAsType(source, R.id.FolderLayout, "field 'mFolderLayout'", RelativeLayout.class);
    target.mFolder = Utils.findRequiredView(source, R.id.Folder, "field 'mFolder'");
    target.mFolderText = Utils.findRequiredViewAsType(source, R.id.FolderText, "field 'mFolderText'", NotoSerifCJKtcTextView.class);
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.FolderName, "field 'mFolderName'", NotoSerifCJKtcBoldTextView.class);
    target.mFolderCount = Utils.findRequiredViewAsType(source, R.id.FolderCount, "field 'mFolderCount'", TextView.class);
    target.mArrow = Utils.findRequiredView(source, R.id.Arrow, "field 'mArrow'");
    target.mAddFolderLayout = Utils.findRequiredViewAsType(source, R.id.AddFolderLayout, "field 'mAddFolderLayout'", RelativeLayout.class);
    target.mDelete = Utils.findRequiredView(source, R.id.Delete, "field 'mDelete'");
    target.mEdit = Utils.findRequiredView(source, R.id.Edit, "field 'mEdit'");
    target.mDrag = Utils.findRequiredView(source, R.id.Drag, "field 'mDrag'");
    target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPediaRecyclerAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added to one place must
    // also be added to the other.
    target.mFolderLayout = null;
    target.mFolder = null;
    target.mFolderText = null;
    target.mFolderName = null;
    target.mFolderCount = null;
    target.mArrow = null;
    target.mAddFolderLayout = null;
    target.mDelete = null;
    target.mEdit = null;
    target.mDrag = null;
    target.mLine = null;
  }
}
