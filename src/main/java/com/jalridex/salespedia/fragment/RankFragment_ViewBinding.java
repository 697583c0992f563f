/*
 * Binds RankFragment to its layout: the constructor fills the fragment's view fields, attaches
 * debounced click listeners that call NavTitle, NavBack and the four filter handlers, and gathers
 * the filter tabs and their labels into lists. unbind clears those fields and detaches every
 * listener. Views that only take clicks are held here so their listeners can still be removed
 * after the fragment's fields are cleared, and a second unbind throws.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class RankFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RankFragment target;

  private View navTitleView;

  private View navBackView;

  private View filterClickView;

  private View filterShareView;

  private View filterCollectView;

  private View filterDownloadView;

  public RankFragment_ViewBinding(final RankFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.NavTitle, "field 'mNavTitle' and method 'NavTitle'");
    // NavTitle is found once and serves both as the TextView field and as the click target, so
    // castView checks its type.
    target.mNavTitle = Utils.castView(view, R.id.NavTitle, "field 'mNavTitle'", TextView.class);
    navTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavTitle();
      }
    });
    target.mFilterIndicator = Utils.findRequiredView(source, R.id.FilterIndicator, "field 'mFilterIndicator'");
    target.mRankRecyclerView = Utils.findRequiredViewAsType(source, R.id.RankRecyclerView, "field 'mRankRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.NavBack, "method 'NavBack'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterClick, "method 'FilterClick'");
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterShare, "method 'FilterShare'");
    filterShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterCollect, "method 'FilterCollect'");
    filterCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterDownload, "method 'FilterDownload'");
    filterDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FilterDownload();
      }
    });
    // The filter tabs are looked up again for the list, in RankFilterType order, so
    // mFilterList.get(type) is the tab for that metric.
    target.mFilterList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.FilterClick, "field 'mFilterList'"), 
        Utils.findRequiredView(source, R.id.FilterShare, "field 'mFilterList'"), 
        Utils.findRequiredView(source, R.id.FilterCollect, "field 'mFilterList'"), 
        Utils.findRequiredView(source, R.id.FilterDownload, "field 'mFilterList'"));
    // The labels follow the same order, so setting text by tab index in RankFragment reaches the
    // matching label.
    target.mRankFilterList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ClickText, "field 'mRankFilterList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.ShareText, "field 'mRankFilterList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.CollectText, "field 'mRankFilterList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.DownloadText, "field 'mRankFilterList'", TextView.class));
  }

  @Override
  public void unbind() {
    RankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavTitle = null;
    target.mFilterIndicator = null;
    target.mRankRecyclerView = null;
    // Clearing the list fields is enough for the fragment; the click listeners on the same tab
    // views are removed below through the references held separately.
    target.mFilterList = null;
    target.mRankFilterList = null;

    // Without this, each view would keep the fragment reachable through the target captured by its
    // listener.
    navTitleView.setOnClickListener(null);
    navTitleView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;
    filterShareView.setOnClickListener(null);
    filterShareView = null;
    filterCollectView.setOnClickListener(null);
    filterCollectView = null;
    filterDownloadView.setOnClickListener(null);
    filterDownloadView = null;
  }
}
