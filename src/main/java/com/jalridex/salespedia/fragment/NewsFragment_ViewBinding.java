/*
 * Wires a NewsFragment to its inflated layout: the constructor looks up each view by id, stores it
 * in the fragment's fields and attaches debounced click listeners that call the fragment's handler
 * methods, and unbind reverses both steps. The binding keeps its own references to the clickable
 * views because the fragment has no field for NavRank and the listeners must still be detached
 * after the fragment's fields are cleared. The constructor needs the inflated layout as source,
 * and unbind may run only once per binding.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NewsFragment target;

  private View filterTypeView;

  private View filterDateView;

  private View filterMediaView;

  private View filterOrderView;

  private View navRankView;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.SearchEdit, "field 'mSearchEdit'", EditText.class);
    target.mSearchHint = Utils.findRequiredView(source, R.id.SearchHint, "field 'mSearchHint'");
    view = Utils.findRequiredView(source, R.id.FilterType, "field 'mFilterType' and method 'FilterType'");
    target.mFilterType = view;
    filterTypeView = view;
    // Each listener closes over the final target parameter, so it keeps calling the same fragment
    // until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterType();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterDate, "field 'mFilterDate' and method 'FilterDate'");
    target.mFilterDate = view;
    filterDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterMedia, "field 'mFilterMedia' and method 'FilterMedia'");
    target.mFilterMedia = view;
    filterMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterMedia();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterOrder, "field 'mFilterOrder' and method 'FilterOrder'");
    target.mFilterOrder = view;
    filterOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterOrder();
      }
    });
    target.mNewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.NewsRecyclerView, "field 'mNewsRecyclerView'", HeaderAndFooterRecyclerView.class);
    // NavRank is bound for its click only; the fragment has no field for this view, so navRankView
    // is the only reference to it kept anywhere here.
    view = Utils.findRequiredView(source, R.id.NavRank, "method 'NavRank'");
    navRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavRank();
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mSearchHint = null;
    target.mFilterType = null;
    target.mFilterDate = null;
    target.mFilterMedia = null;
    target.mFilterOrder = null;
    target.mNewsRecyclerView = null;

    // Detaching the listeners drops the views' hold on the fragment, which each anonymous listener
    // keeps through its captured target.
    filterTypeView.setOnClickListener(null);
    filterTypeView = null;
    filterDateView.setOnClickListener(null);
    filterDateView = null;
    filterMediaView.setOnClickListener(null);
    filterMediaView = null;
    filterOrderView.setOnClickListener(null);
    filterOrderView = null;
    navRankView.setOnClickListener(null);
    navRankView = null;
  }
}
