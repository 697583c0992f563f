/*
 * Binds MyPediaFragment's edit and done buttons and its folder RecyclerView. The buttons get
 * debouncing handlers that call NavEdit and NavDone. unbind clears these fields and removes both
 * listeners, and it throws if called a second time.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class MyPediaFragment_ViewBinding implements Unbinder {
  private MyPediaFragment target;

  private View view7f080084;

  private View view7f080083;

  public MyPediaFragment_ViewBinding(final MyPediaFragment target, View source) {
    this.target = target;

    View view;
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
    // Fails if the view is missing or is not a RecyclerView.
    target.mMyPediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.MyPediaRecyclerView, "field 'mMyPediaRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavEdit = null;
    target.mNavDone = null;
    target.mMyPediaRecyclerView = null;

    // Detaching releases the listeners that capture target, so the buttons no longer reference the
    // fragment.
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
  }
}
