/*
 * Connects a CollectFragment to the views under one root view, and later releases them. The
 * constructor looks up each view by id and writes it into the fragment's fields. For clickable
 * views it also installs a debouncing listener that calls the fragment method with the matching
 * name. unbind undoes both steps, and it may run only once because a second call throws.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it first. A null value is what makes a repeated
   * unbind throw.
   */
  private CollectFragment target;

  /**
   * The nine View fields keep each clickable view so that unbind can remove its listener. This
   * includes SelectAll, Delete and Copy, for which the fragment has no field.
   */
  private View view7f08007f;

  private View view7f080081;

  private View view7f080084;

  private View view7f080083;

  private View view7f080036;

  private View view7f08003e;

  private View view7f0800b8;

  private View view7f080032;

  private View view7f080029;

  /**
   * Each lookup throws if source has no view with that id, and the description string names the
   * field or method involved. The anonymous listeners capture target, which is why unbind must
   * detach them.
   */
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.NavBack, "field 'mNavBack' and method 'NavBack'");
    target.mNavBack = view;
    view7f08007f = view;
    // After one tap, the listener ignores further taps on any debounced view until the main thread
    // runs the re-enable step it posted. A fast double tap therefore reaches NavBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.NavCancel, "field 'mNavCancel' and method 'NavCancel'");
    target.mNavCancel = view;
    view7f080081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.NavEdit, "field 'mNavEdit' and method 'NavEdit'");
    target.mNavEdit = view;
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.NavDone, "field 'mNavDone' and method 'NavDone'");
    target.mNavDone = view;
    view7f080083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.DownloadAll, "field 'mDownloadAll' and method 'DownloadAll'");
    target.mDownloadAll = view;
    view7f080036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DownloadAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.Edit, "field 'mEdit' and method 'Edit'");
    target.mEdit = view;
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Edit();
      }
    });
    // Typed lookups also fail if the view is not a RecyclerView or a TextView. FuncLayout is kept
    // as a plain View.
    target.mCollectRecyclerView = Utils.findRequiredViewAsType(source, R.id.CollectRecyclerView, "field 'mCollectRecyclerView'", RecyclerView.class);
    target.mFuncLayout = Utils.findRequiredView(source, R.id.FuncLayout, "field 'mFuncLayout'");
    target.mFolderText = Utils.findRequiredViewAsType(source, R.id.FolderText, "field 'mFolderText'", TextView.class);
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.FolderName, "field 'mFolderName'", TextView.class);
    target.mFolderCount = Utils.findRequiredViewAsType(source, R.id.FolderCount, "field 'mFolderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.SelectAll, "method 'SelectAll'");
    view7f0800b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.Delete, "method 'Delete'");
    view7f080032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.Copy, "method 'Copy'");
    view7f080029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Copy();
      }
    });
  }

  /**
   * Nulls the fragment's view fields and detaches every listener, so neither the views nor the
   * listeners keep the fragment reachable. It requires that the constructor ran and unbind has
   * not; otherwise it throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavBack = null;
    target.mNavCancel = null;
    target.mNavEdit = null;
    target.mNavDone = null;
    target.mDownloadAll = null;
    target.mEdit = null;
    target.mCollectRecyclerView = null;
    target.mFuncLayout = null;
    target.mFolderText = null;
    target.mFolderName = null;
    target.mFolderCount = null;

    // Detaching uses the views stored here rather than the fragment's fields, so this step does
    // not depend on the fields cleared above.
    view7f08007f.setOnClickListener(null);
    view7f08007f = null;
    view7f080081.setOnClickListener(null);
    view7f080081 = null;
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
    view7f080036.setOnClickListener(null);
    view7f080036 = null;
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f080032.setOnClickListener(null);
    view7f080032 = null;
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
  }
}
