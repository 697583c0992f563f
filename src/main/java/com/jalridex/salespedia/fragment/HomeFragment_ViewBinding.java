/*
 * Wires HomeFragment's pager and four tab views by id. Every tab gets a debouncing listener that
 * passes the tapped view to TabClick. mTabList receives the same four views in a fixed order.
 * unbind clears the fields and the listeners, and it throws if called twice.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

/**
 * Attaches HomeFragment's pager, the tab click handlers and mTabList to one root view.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this at its start, so a second unbind throws.
   */
  private HomeFragment target;

  /**
   * The four View fields keep the tab views so that unbind can remove their listeners.
   */
  private View view7f0800ca;

  private View view7f0800cb;

  private View view7f0800c9;

  private View view7f0800cc;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.TabNews, "method 'TabClick'");
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets TabClick read the tapped tab's tag, since all four tabs share one
        // handler.
        target.TabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TabPost, "method 'TabClick'");
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TabMyPedia, "method 'TabClick'");
    view7f0800c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TabSetting, "method 'TabClick'");
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TabClick(p0);
      }
    });
    // The order here fixes the list indices 0 to 3, which TabClick compares with each tab's tag.
    // Every lookup throws on a missing id, so listFilteringNull drops nothing and the list always
    // holds four views.
    target.mTabList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.TabNews, "field 'mTabList'"),
        Utils.findRequiredView(source, R.id.TabPost, "field 'mTabList'"),
        Utils.findRequiredView(source, R.id.TabMyPedia, "field 'mTabList'"),
        Utils.findRequiredView(source, R.id.TabSetting, "field 'mTabList'"));
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabList = null;

    // Removing the listeners releases the anonymous classes that hold target, so the tab views
    // stop referencing the fragment.
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
    view7f0800c9.setOnClickListener(null);
    view7f0800c9 = null;
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
  }
}
