/*
 * Wires a NewsFilterDialog's layout to its fields and click handlers with ButterKnife's helpers,
 * and undoes that wiring on unbind. The constructor looks up each required view in the source
 * hierarchy and assigns it to a target field. For views that also take clicks, it installs a
 * debouncing listener that calls the matching method on the target and keeps the view in a private
 * field. unbind() reverses both steps once: it nulls every target field, then detaches and drops
 * every listener view.
 */
package com.jalridex.salespedia.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.view.NewsFilterRelativeLayout;

public class NewsFilterDialog_ViewBinding implements Unbinder {
  private NewsFilterDialog target;

  /**
   * Each of these private view fields holds a view that was given a click listener, so unbind()
   * can detach that listener later; views that are only assigned to target fields need no such
   * reference.
   */
  private View view15f1;

  private View view15f2;

  private View view15f5;

  private View view15f7;

  private View view15d5;

  private View view15ff;

  private View view1dc2;

  private View view1dc3;

  private View view1dc1;

  private View view1d86;

  private View view1d85;

  private View view1e14;

  private View view1e13;

  private View view15ef;

  private View view7f080080;

  /**
   * Lookups run top to bottom. The first id missing from source makes Utils.findRequiredView throw
   * IllegalStateException with the quoted description, leaving only the views before it assigned.
   */
  public NewsFilterDialog_ViewBinding(final NewsFilterDialog target, View source) {
    this.target = target;

    View view;
    target.mFilterLayoutBG = Utils.findRequiredView(source, R.id.FilterLayoutBG, "field 'mFilterLayoutBG'");
    view = Utils.findRequiredView(source, R.id.FilterType, "field 'mFilterType' and method 'FilterType'");
    // castView fails with the same kind of error if the FilterType view is not a
    // NewsFilterRelativeLayout, so the layout and the field type must agree.
    target.mFilterType = Utils.castView(view, R.id.FilterType, "field 'mFilterType'", NewsFilterRelativeLayout.class);
    view15f1 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then forwards
    // one call to target.FilterType(); each listener below follows the same pattern for its own
    // target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FilterType();
      }
    });
    target.mFilterTypeArrow = Utils.findRequiredView(source, R.id.FilterTypeArrow, "field 'mFilterTypeArrow'");
    view = Utils.findRequiredView(source, R.id.FilterDate, "field 'mFilterDate' and method 'FilterDate'");
    target.mFilterDate = Utils.castView(view, R.id.FilterDate, "field 'mFilterDate'", NewsFilterRelativeLayout.class);
    view15f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FilterDate();
      }
    });
    target.mFilterDateArrow = Utils.findRequiredView(source, R.id.FilterDateArrow, "field 'mFilterDateArrow'");
    view = Utils.findRequiredView(source, R.id.FilterMedia, "field 'mFilterMedia' and method 'FilterMedia'");
    target.mFilterMedia = Utils.castView(view, R.id.FilterMedia, "field 'mFilterMedia'", NewsFilterRelativeLayout.class);
    view15f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FilterMedia();
      }
    });
    target.mFilterMediaArrow = Utils.findRequiredView(source, R.id.FilterMediaArrow, "field 'mFilterMediaArrow'");
    view = Utils.findRequiredView(source, R.id.FilterOrder, "field 'mFilterOrder' and method 'FilterOrder'");
    target.mFilterOrder = Utils.castView(view, R.id.FilterOrder, "field 'mFilterOrder'", NewsFilterRelativeLayout.class);
    view15f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FilterOrder();
      }
    });
    // Mask is both stored on the target and clickable, so it gets a field assignment and a kept
    // listener reference.
    view = Utils.findRequiredView(source, R.id.Mask, "field 'mMask' and method 'Mask'");
    target.mMask = view;
    view15d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Mask();
      }
    });
    target.mTypeLayout = Utils.findRequiredView(source, R.id.TypeLayout, "field 'mTypeLayout'");
    // findRequiredViewAsType does the lookup and the RecyclerView cast in one call, and it fails
    // in the same way as the two-step form when the id is missing or the type differs.
    target.mTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.TypeRecyclerView, "field 'mTypeRecyclerView'", RecyclerView.class);
    target.mDateLayout = Utils.findRequiredView(source, R.id.DateLayout, "field 'mDateLayout'");
    view = Utils.findRequiredView(source, R.id.ChooseDate, "field 'mChooseDate' and method 'ChooseDate'");
    target.mChooseDate = Utils.castView(view, R.id.ChooseDate, "field 'mChooseDate'", TextView.class);
    view1dc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ChooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.StartDate, "field 'mStartDate' and method 'StartDate'");
    target.mStartDate = Utils.castView(view, R.id.StartDate, "field 'mStartDate'", TextView.class);
    view1dc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.StartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.EndDate, "field 'mEndDate' and method 'EndDate'");
    target.mEndDate = Utils.castView(view, R.id.EndDate, "field 'mEndDate'", TextView.class);
    view1dc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.EndDate();
      }
    });
    target.mMediaLayout = Utils.findRequiredView(source, R.id.MediaLayout, "field 'mMediaLayout'");
    target.mMediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.MediaRecyclerView, "field 'mMediaRecyclerView'", RecyclerView.class);
    target.mOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.OrderRecyclerView, "field 'mOrderRecyclerView'", RecyclerView.class);
    // The reset and done buttons bind only a method and no target field, so the local listener
    // reference is the only thing that lets unbind() reach them.
    view = Utils.findRequiredView(source, R.id.TypeReset, "method 'TypeReset'");
    view1d86 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TypeReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.TypeDone, "method 'TypeDone'");
    view1d85 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TypeDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.MediaReset, "method 'MediaReset'");
    view1e14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MediaReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.MediaDone, "method 'MediaDone'");
    view1e13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MediaDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.DateReset, "method 'DateReset'");
    view15ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.DateReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.DateDone, "method 'DateDone'");
    view15ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.DateDone();
      }
    });
    // NavBar is routed to target.Mask(), so tapping it runs the same handler as tapping the mask;
    // the description names that method for any lookup error.
    view = Utils.findRequiredView(source, R.id.NavBar, "method 'Mask'");
    view7f080080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Mask();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared before anything else, so a second
    // unbind() call throws instead of nulling fields twice.
    NewsFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set on the target is nulled here, so the dialog stops
    // holding views it no longer shows.
    target.mFilterLayoutBG = null;
    target.mFilterType = null;
    target.mFilterTypeArrow = null;
    target.mFilterDate = null;
    target.mFilterDateArrow = null;
    target.mFilterMedia = null;
    target.mFilterMediaArrow = null;
    target.mFilterOrder = null;
    target.mMask = null;
    target.mTypeLayout = null;
    target.mTypeRecyclerView = null;
    target.mDateLayout = null;
    target.mChooseDate = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mMediaLayout = null;
    target.mMediaRecyclerView = null;
    target.mOrderRecyclerView = null;

    // Each listener captures target, so clearing it on the view breaks that link; the view
    // reference is then dropped as well.
    view15f1.setOnClickListener(null);
    view15f1 = null;
    view15f2.setOnClickListener(null);
    view15f2 = null;
    view15f5.setOnClickListener(null);
    view15f5 = null;
    view15f7.setOnClickListener(null);
    view15f7 = null;
    view15d5.setOnClickListener(null);
    view15d5 = null;
    view1dc2.setOnClickListener(null);
    view1dc2 = null;
    view1dc3.setOnClickListener(null);
    view1dc3 = null;
    view1dc1.setOnClickListener(null);
    view1dc1 = null;
    view1d86.setOnClickListener(null);
    view1d86 = null;
    view1d85.setOnClickListener(null);
    view1d85 = null;
    view1e14.setOnClickListener(null);
    view1e14 = null;
    view1e13.setOnClickListener(null);
    view1e13 = null;
    view15ef.setOnClickListener(null);
    view15ef = null;
    view15ff.setOnClickListener(null);
    view15ff = null;
    view7f080080.setOnClickListener(null);
    view7f080080 = null;
  }
}
