/*
 * Connects the views of a rank filter dialog's layout to a RankFilterDialog and forwards their
 * clicks to its handler methods. The constructor looks up each required view in the source
 * hierarchy and stores it in the target's fields. It attaches click listeners that call the
 * matching target method, and builds lists that group the same views by category (click, share,
 * collect, download) and by period (week, month, season). unbind() reverses all of this once: it
 * clears the target's fields and detaches every listener, and a second call throws.
 */
package com.jalridex.salespedia.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.view.NewsFilterRelativeLayout;

/**
 * Each listener-bearing view is also kept in a private field so that unbind() can remove its
 * listener later.
 */
public class RankFilterDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind(), so null here means the bindings have already
     * been released.
     */
    private RankFilterDialog target;

    /**
     * Views whose listeners call the four category handlers, Mask() for the mask, and Mask() again
     * for the nav bar.
     */
    private View view7f080046;
    private View view7f080057;
    private View view7f080049;
    private View view7f08004e;
    private View view7f080075;
    private View view7f080080;

    /**
     * Week, month and season buttons of the click category, in that order.
     */
    private View view7f08001a;
    private View view7f080018;
    private View view7f080019;

    /**
     * Week, month and season buttons of the share category.
     */
    private View view7f0800c2;
    private View view7f0800c0;
    private View view7f0800c1;

    /**
     * Week, month and season buttons of the collect category.
     */
    private View view7f080022;
    private View view7f080020;
    private View view7f080021;

    /**
     * Week, month and season buttons of the download category.
     */
    private View view7f08003a;
    private View view7f080038;
    private View view7f080039;

    public RankFilterDialog_ViewBinding(final RankFilterDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException when the id is missing from the layout,
        // and the quoted description names the field in that message, so the layout must contain
        // every view bound here.
        target.mFilterLayoutBG = Utils.findRequiredView(source, R.id.FilterLayoutBG, "field 'mFilterLayoutBG'");
        view = Utils.findRequiredView(source, R.id.FilterClick, "field 'mFilterClick' and method 'FilterClick'");
        // The same view is checked to be a NewsFilterRelativeLayout; castView throws if the layout
        // uses another type.
        target.mFilterClick = Utils.castView(view, R.id.FilterClick, "field 'mFilterClick'", NewsFilterRelativeLayout.class);
        view7f080046 = view;
        // A DebouncingOnClickListener drops a repeat click that follows too closely on an earlier
        // one, so a quick double tap calls FilterClick() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.FilterClick();
            }
        });
        target.mFilterClickArrow = Utils.findRequiredView(source, R.id.FilterClickArrow, "field 'mFilterClickArrow'");
        view = Utils.findRequiredView(source, R.id.FilterShare, "field 'mFilterShare' and method 'FilterShare'");
        target.mFilterShare = Utils.castView(view, R.id.FilterShare, "field 'mFilterShare'", NewsFilterRelativeLayout.class);
        view7f080057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.FilterShare();
            }
        });
        target.mFilterShareArrow = Utils.findRequiredView(source, R.id.FilterShareArrow, "field 'mFilterShareArrow'");
        view = Utils.findRequiredView(source, R.id.FilterCollect, "field 'mFilterCollect' and method 'FilterCollect'");
        target.mFilterCollect = Utils.castView(view, R.id.FilterCollect, "field 'mFilterCollect'", NewsFilterRelativeLayout.class);
        view7f080049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.FilterCollect();
            }
        });
        target.mFilterCollectArrow = Utils.findRequiredView(source, R.id.FilterCollectArrow, "field 'mFilterCollectArrow'");
        view = Utils.findRequiredView(source, R.id.FilterDownload, "field 'mFilterDownload' and method 'FilterDownload'");
        target.mFilterDownload = Utils.castView(view, R.id.FilterDownload, "field 'mFilterDownload'", NewsFilterRelativeLayout.class);
        view7f08004e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.FilterDownload();
            }
        });
        target.mFilterDownloadArrow = Utils.findRequiredView(source, R.id.FilterDownloadArrow, "field 'mFilterDownloadArrow'");
        // The mask is kept as a plain View with no cast, because only its click and the field
        // reference are needed.
        view = Utils.findRequiredView(source, R.id.Mask, "field 'mMask' and method 'Mask'");
        target.mMask = view;
        view7f080075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Mask();
            }
        });
        target.mClickLayout = Utils.findRequiredView(source, R.id.ClickLayout, "field 'mClickLayout'");
        target.mShareLayout = Utils.findRequiredView(source, R.id.ShareLayout, "field 'mShareLayout'");
        target.mCollectLayout = Utils.findRequiredView(source, R.id.CollectLayout, "field 'mCollectLayout'");
        target.mDownloadLayout = Utils.findRequiredView(source, R.id.DownloadLayout, "field 'mDownloadLayout'");
        target.mFilterIndicator = Utils.findRequiredView(source, R.id.FilterIndicator, "field 'mFilterIndicator'");
        // The nav bar has no field, only a listener, and it calls the same Mask() handler as the
        // mask view, so tapping either one runs the same code.
        view = Utils.findRequiredView(source, R.id.NavBar, "method 'Mask'");
        view7f080080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Mask();
            }
        });
        // The twelve period buttons follow one pattern: category first, then week, month and
        // season, each calling its own handler.
        view = Utils.findRequiredView(source, R.id.ClickFilterWeek, "method 'ClickFilterWeek'");
        view7f08001a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickFilterWeek();
            }
        });
        view = Utils.findRequiredView(source, R.id.ClickFilterMonth, "method 'ClickFilterMonth'");
        view7f080018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickFilterMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.ClickFilterSeason, "method 'ClickFilterSeason'");
        view7f080019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickFilterSeason();
            }
        });
        view = Utils.findRequiredView(source, R.id.ShareFilterWeek, "method 'ShareFilterWeek'");
        view7f0800c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShareFilterWeek();
            }
        });
        view = Utils.findRequiredView(source, R.id.ShareFilterMonth, "method 'ShareFilterMonth'");
        view7f0800c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShareFilterMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.ShareFilterSeason, "method 'ShareFilterSeason'");
        view7f0800c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShareFilterSeason();
            }
        });
        view = Utils.findRequiredView(source, R.id.CollectFilterWeek, "method 'CollectFilterWeek'");
        view7f080022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CollectFilterWeek();
            }
        });
        view = Utils.findRequiredView(source, R.id.CollectFilterMonth, "method 'CollectFilterMonth'");
        view7f080020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CollectFilterMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.CollectFilterSeason, "method 'CollectFilterSeason'");
        view7f080021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CollectFilterSeason();
            }
        });
        view = Utils.findRequiredView(source, R.id.DownloadFilterWeek, "method 'DownloadFilterWeek'");
        view7f08003a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DownloadFilterWeek();
            }
        });
        view = Utils.findRequiredView(source, R.id.DownloadFilterMonth, "method 'DownloadFilterMonth'");
        view7f080038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DownloadFilterMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.DownloadFilterSeason, "method 'DownloadFilterSeason'");
        view7f080039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DownloadFilterSeason();
            }
        });
        // Text views in the fixed order click, share, collect, download; this index order matches
        // mTypeLayoutList and each period list, so index 2 means collect in all of them.
        target.mFilterTextList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.FilterClickText, "field 'mFilterTextList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.FilterShareText, "field 'mFilterTextList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.FilterCollectText, "field 'mFilterTextList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.FilterDownloadText, "field 'mFilterTextList'", TextView.class));
        // These are the same four views already bound to mFilterClick through mFilterDownload,
        // looked up again so the dialog can treat them by index.
        target.mTypeLayoutList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.FilterClick, "field 'mTypeLayoutList'", NewsFilterRelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.FilterShare, "field 'mTypeLayoutList'", NewsFilterRelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.FilterCollect, "field 'mTypeLayoutList'", NewsFilterRelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.FilterDownload, "field 'mTypeLayoutList'", NewsFilterRelativeLayout.class));
        // Week buttons per category, indexed 0 to 3 as click, share, collect, download.
        target.mWeekLayoutList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ClickFilterWeek, "field 'mWeekLayoutList'"),
                Utils.findRequiredView(source, R.id.ShareFilterWeek, "field 'mWeekLayoutList'"),
                Utils.findRequiredView(source, R.id.CollectFilterWeek, "field 'mWeekLayoutList'"),
                Utils.findRequiredView(source, R.id.DownloadFilterWeek, "field 'mWeekLayoutList'"));
        // Month buttons per category, in the same index order as the week list.
        target.mMonthLayoutList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ClickFilterMonth, "field 'mMonthLayoutList'"),
                Utils.findRequiredView(source, R.id.ShareFilterMonth, "field 'mMonthLayoutList'"),
                Utils.findRequiredView(source, R.id.CollectFilterMonth, "field 'mMonthLayoutList'"),
                Utils.findRequiredView(source, R.id.DownloadFilterMonth, "field 'mMonthLayoutList'"));
        // Season buttons per category, in the same index order as the week and month lists.
        target.mSeasonLayoutList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ClickFilterSeason, "field 'mSeasonLayoutList'"),
                Utils.findRequiredView(source, R.id.ShareFilterSeason, "field 'mSeasonLayoutList'"),
                Utils.findRequiredView(source, R.id.CollectFilterSeason, "field 'mSeasonLayoutList'"),
                Utils.findRequiredView(source, R.id.DownloadFilterSeason, "field 'mSeasonLayoutList'"));
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the rest of the method
        // can still null its fields.
        RankFilterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind() call hit the exception above rather
        // than run twice.
        this.target = null;

        // Nulling the target's view fields drops its references to the view tree once the views
        // are destroyed.
        target.mFilterLayoutBG = null;
        target.mFilterClick = null;
        target.mFilterClickArrow = null;
        target.mFilterShare = null;
        target.mFilterShareArrow = null;
        target.mFilterCollect = null;
        target.mFilterCollectArrow = null;
        target.mFilterDownload = null;
        target.mFilterDownloadArrow = null;
        target.mMask = null;
        target.mClickLayout = null;
        target.mShareLayout = null;
        target.mCollectLayout = null;
        target.mDownloadLayout = null;
        target.mFilterIndicator = null;
        target.mFilterTextList = null;
        target.mTypeLayoutList = null;
        target.mWeekLayoutList = null;
        target.mMonthLayoutList = null;
        target.mSeasonLayoutList = null;

        // Removing each listener matters because the anonymous listeners capture target, so a view
        // that outlives the dialog would otherwise keep it reachable.
        view7f080046.setOnClickListener(null);
        view7f080046 = null;
        view7f080057.setOnClickListener(null);
        view7f080057 = null;
        view7f080049.setOnClickListener(null);
        view7f080049 = null;
        view7f08004e.setOnClickListener(null);
        view7f08004e = null;
        view7f080075.setOnClickListener(null);
        view7f080075 = null;
        view7f080080.setOnClickListener(null);
        view7f080080 = null;
        view7f08001a.setOnClickListener(null);
        view7f08001a = null;
        view7f080018.setOnClickListener(null);
        view7f080018 = null;
        view7f080019.setOnClickListener(null);
        view7f080019 = null;
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f0800c0.setOnClickListener(null);
        view7f0800c0 = null;
        view7f0800c1.setOnClickListener(null);
        view7f0800c1 = null;
        view7f080022.setOnClickListener(null);
        view7f080022 = null;
        view7f080020.setOnClickListener(null);
        view7f080020 = null;
        view7f080021.setOnClickListener(null);
        view7f080021 = null;
        view7f08003a.setOnClickListener(null);
        view7f08003a = null;
        view7f080038.setOnClickListener(null);
        view7f080038 = null;
        view7f080039.setOnClickListener(null);
        view7f080039 = null;
    }
}
