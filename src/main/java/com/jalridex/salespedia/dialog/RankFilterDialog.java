/*
 * Full-screen dialog where the user picks a week, month or season period for each of four rank
 * types (click, share, collect, download) and sends the choice out on EventBus. showInstance packs
 * the previous type, the type to open and a per-type period list into arguments; onCreate reads
 * them back, and onCreateView labels each type row from that list. The dialog spring's initSpring
 * hook builds the indicator spring and hooks each row's spring to its dropdown height and arrow
 * rotation. Tapping a row marks it chosen and clears the others. Tapping a period writes it into
 * the shared list, posts a RankFilterEvent and dismisses; the mask, background and back key only
 * dismiss.
 */
package com.jalridex.salespedia.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.event.RankFilterEvent;
import com.jalridex.salespedia.fragment.RankFragment.PeriodMode;
import com.jalridex.salespedia.fragment.RankFragment.RankFilterType;
import com.jalridex.salespedia.view.NewsFilterRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tw.com.tp6gl4cj86.java_tool.Fragment.Dialog.OlisDialogFragment;
import tw.com.tp6gl4cj86.java_tool.Tool.DialogFragmentTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
public class RankFilterDialog extends OlisDialogFragment {

    // Index of the type already in use. It indexes the bound view lists and the period list and
    // sets the indicator's start position, so it must fall within the four rows.
    private int preType;
    // Type whose row is opened when the dialog appears; a value matching none of the four types
    // opens nothing.
    private int nowType;

    // Created only when the dialog spring calls initSpring, so it stays null until then, which is
    // why onDestroyView checks it.
    private Spring indicatorSpring;

    // One period mode per type, indexed by the RankFilterType value. Period clicks change it in
    // place, and the whole list travels with the posted event.
    private ArrayList<Integer> mPeriodModeList;

    private Unbinder unbinder;

    @BindView(R.id.Mask)
    View mMask;
    @BindView(R.id.FilterLayoutBG)
    View mFilterLayoutBG;

    // These four-item lists share the order Click, Share, Collect, Download. The code treats a
    // list index as the RankFilterType value, so the constants must follow this order.
    @BindViews({R.id.FilterClick, R.id.FilterShare, R.id.FilterCollect, R.id.FilterDownload})
    List<NewsFilterRelativeLayout> mTypeLayoutList;

    @BindViews({R.id.FilterClickText, R.id.FilterShareText, R.id.FilterCollectText, R.id.FilterDownloadText})
    List<TextView> mFilterTextList;

    @BindViews({R.id.ClickFilterWeek, R.id.ShareFilterWeek, R.id.CollectFilterWeek, R.id.DownloadFilterWeek})
    List<View> mWeekLayoutList;
    @BindViews({R.id.ClickFilterMonth, R.id.ShareFilterMonth, R.id.CollectFilterMonth, R.id.DownloadFilterMonth})
    List<View> mMonthLayoutList;
    @BindViews({R.id.ClickFilterSeason, R.id.ShareFilterSeason, R.id.CollectFilterSeason, R.id.DownloadFilterSeason})
    List<View> mSeasonLayoutList;

    @BindView(R.id.FilterClickArrow)
    View mFilterClickArrow;
    @BindView(R.id.FilterShareArrow)
    View mFilterShareArrow;
    @BindView(R.id.FilterCollectArrow)
    View mFilterCollectArrow;
    @BindView(R.id.FilterDownloadArrow)
    View mFilterDownloadArrow;

    @BindView(R.id.FilterClick)
    NewsFilterRelativeLayout mFilterClick;
    @BindView(R.id.FilterShare)
    NewsFilterRelativeLayout mFilterShare;
    @BindView(R.id.FilterCollect)
    NewsFilterRelativeLayout mFilterCollect;
    @BindView(R.id.FilterDownload)
    NewsFilterRelativeLayout mFilterDownload;
    @BindView(R.id.FilterIndicator)
    View mFilterIndicator;

    @BindView(R.id.ClickLayout)
    View mClickLayout;
    @BindView(R.id.ShareLayout)
    View mShareLayout;
    @BindView(R.id.CollectLayout)
    View mCollectLayout;
    @BindView(R.id.DownloadLayout)
    View mDownloadLayout;

    public static void showInstance(Activity activity, int preType, int nowType, ArrayList<Integer> periodTypeList) {
        Bundle bundle = new Bundle();
        bundle.putInt("preType", preType);
        bundle.putInt("nowType", nowType);
        // Stored under the key "periodModeList", which onCreate reads back.
        bundle.putIntegerArrayList("periodModeList", periodTypeList);
        RankFilterDialog fragment = new RankFilterDialog();
        fragment.setArguments(bundle);
        fragment.show(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogFragmentTool.setFullScreen(this);

        // showInstance always supplies these arguments. Without them the period list stays null,
        // and onCreateView's loop depends on it.
        if (getArguments() != null) {
            preType = getArguments().getInt("preType");
            nowType = getArguments().getInt("nowType");
            mPeriodModeList = getArguments().getIntegerArrayList("periodModeList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_rank_filter, container, false);
        DialogFragmentTool.setBehindStatusBar(this);

        // Binding must come before the loop below, because the loop writes into the bound text
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        OlisNumber.initViewGroupFromXML(rootView);

        // Runs once per period entry and writes text view i, so the list can hold at most four
        // entries. For example, a MONTH entry at the index equal to RankFilterType.Share gives the
        // label 月分享.
        for (int i = 0; i < mPeriodModeList.size(); i++) {
            String period;

            // MONTH and SEASON select their own label. Every other value, including unexpected
            // ones, falls back to the week label.
            switch (mPeriodModeList.get(i)) {
                case PeriodMode.MONTH:
                    period = "月";
                    break;
                case PeriodMode.SEASON:
                    period = "季";
                    break;
                default:
                    period = "週";
                    break;
            }

            String type;

            // The loop index doubles as the type, so position i in the period list always belongs
            // to type i.
            switch (i) {
                case RankFilterType.Download:
                    type = "下載";
                    break;
                case RankFilterType.Collect:
                    type = "收藏";
                    break;
                case RankFilterType.Share:
                    type = "分享";
                    break;
                case RankFilterType.Click:
                default:
                    type = "點閱";
                    break;
            }

            mFilterTextList.get(i).setText(String.format("%s%s", period, type));
        }

        // Registers the hooks through which the base dialog's spring builds the indicator and row
        // springs and fades the mask.
        setDialogListener();

        // The base class's return value is ignored; the inflated and bound root is what is shown.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the indicator's listener so a spring still settling cannot move a view whose
        // bindings are about to be released.
        if (indicatorSpring != null)
            indicatorSpring.removeAllListeners();
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setDialogListener() {
        setDialogListener(new DialogListenerAdapter() {
            @Override
            public void initSpring() {
                super.initSpring();
                initRankFilterSpring();
                initLayout();
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // The dialog spring's value is used directly as alpha for both the background and
                // the mask, so both fade together.
                mFilterLayoutBG.setAlpha((float) spring.getCurrentValue());
                mMask.setAlpha((float) spring.getCurrentValue());
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
                // When the dialog spring heads to 0, all rows are unchosen so their dropdowns
                // close as the dialog fades.
                if (spring.getEndValue() == 0)
                    clickFilter(RankFilterType.AllClose);
            }

            @Override
            public void onKeyBack() {
                super.onKeyBack();
                // Back follows the same dismiss path as tapping the mask.
                Mask();
            }
        });
    }

    private void initRankFilterSpring() {
        // Tension 50 with friction 8 lets the indicator overshoot and settle when it slides
        // between types.
        indicatorSpring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8))
                //math功能 mapping value
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // Guards against updates that arrive after the fragment is detached.
                        if (isAdded()) {
                            double value = spring.getCurrentValue();
                            // The mapping is linear and unclamped, so a spring value equal to a
                            // type index places the indicator that many slot widths across. For
                            // example, type 3 gives three times OlisNumber.getPX(93.75f).
                            mFilterIndicator.setTranslationX((float) SpringUtil
                                    .mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(93.75f)));
                        }
                    }
                });
    }

    private void initLayout() {
        initFilterArrow();

        // Each row's own spring drives the height of the dropdown beneath it.
        mFilterClick.addListener(getRankFilterSpringListener(mClickLayout));
        mFilterShare.addListener(getRankFilterSpringListener(mShareLayout));
        mFilterCollect.addListener(getRankFilterSpringListener(mCollectLayout));
        mFilterDownload.addListener(getRankFilterSpringListener(mDownloadLayout));

        // Restores the previous type: its row is enabled, its saved period is shown as selected,
        // and the indicator jumps there without animating.
        mTypeLayoutList.get(preType).setEnable(true);
        selectLayout(mWeekLayoutList.get(preType), mMonthLayoutList.get(preType), mSeasonLayoutList.get(preType),
                mPeriodModeList.get(preType));
        indicatorSpring.setCurrentValue(preType);

        //依 nowType 展開對應的篩選選單
        switch (nowType) {
            case RankFilterType.Click:
                FilterClick();
                break;
            case RankFilterType.Share:
                FilterShare();
                break;
            case RankFilterType.Collect:
                FilterCollect();
                break;
            case RankFilterType.Download:
                FilterDownload();
                break;
        }
    }

    // Selects exactly one of the three views; any mode other than MONTH or SEASON selects week.
    private void selectLayout(View week, View month, View season, int periodMode) {
        switch (periodMode) {
            case PeriodMode.MONTH:
                month.setSelected(true);
                break;
            case PeriodMode.SEASON:
                season.setSelected(true);
                break;
            default:
                week.setSelected(true);
        }
    }

    private SimpleSpringListener getRankFilterSpringListener(final View layout) {
        return new SimpleSpringListener() {
            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
                // Once a row targets fully open, its dropdown is raised above its siblings so
                // overlapping dropdowns cannot cover it.
                if (spring.getEndValue() == 1) {
                    layout.bringToFront();
                }
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                double value = spring.getCurrentValue();
                // Spring value 0 to 1 maps linearly to a height of 0 to getPX(148); value 0.5
                // gives half that height.
                layout.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(148));
                layout.requestLayout();
            }
        };
    }


    private void initFilterArrow() {
        initFilterArrowSpring(mFilterClick, mFilterClickArrow);
        initFilterArrowSpring(mFilterShare, mFilterShareArrow);
        initFilterArrowSpring(mFilterCollect, mFilterCollectArrow);
        initFilterArrowSpring(mFilterDownload, mFilterDownloadArrow);
    }

    private void initFilterArrowSpring(NewsFilterRelativeLayout layout, final View arrow) {
        layout.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // The update can arrive after the dialog has closed, so the arrow is only touched
                // while the base reports the dialog alive.
                if (isAlive()) {
                    // Fully open (1) flips the arrow 180 degrees on the X axis; closed (0) leaves
                    // it at 0.
                    float rotation = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 180);
                    arrow.setRotationX(rotation);
                }
            }
        });
    }


    @OnClick(R.id.FilterClick)
    public void FilterClick() {
        // A second tap on the open row dismisses the dialog without posting anything.
        if (mFilterClick.isChoose())
            Mask();
        else
            clickFilter(RankFilterType.Click);
    }

    @OnClick(R.id.FilterShare)
    public void FilterShare() {
        if (mFilterShare.isChoose())
            Mask();
        else
            clickFilter(RankFilterType.Share);
    }

    @OnClick(R.id.FilterCollect)
    public void FilterCollect() {
        if (mFilterCollect.isChoose())
            Mask();
        else
            clickFilter(RankFilterType.Collect);
    }

    @OnClick(R.id.FilterDownload)
    public void FilterDownload() {
        if (mFilterDownload.isChoose())
            Mask();
        else
            clickFilter(RankFilterType.Download);
    }

    // Leaves exactly one row chosen when clickType names a type, and clears every row for AllClose
    // or any other value.
    private void clickFilter(int clickType) {
        mFilterClick.setChoose(clickType == RankFilterType.Click);
        mFilterShare.setChoose(clickType == RankFilterType.Share);
        mFilterCollect.setChoose(clickType == RankFilterType.Collect);
        mFilterDownload.setChoose(clickType == RankFilterType.Download);
    }

    @OnClick({R.id.Mask, R.id.FilterLayoutBG})
    public void Mask() {
        // Allowing state loss keeps a dismiss that arrives after the activity saved its state from
        // throwing.
        dismissAllowingStateLoss();
    }

    private void postEvent(int type) {
        // Slides the indicator to the chosen type, then posts the whole updated period list with
        // that type, then dismisses.
        indicatorSpring.setEndValue(type);
        EventBus.getDefault().post(new RankFilterEvent(mPeriodModeList, type));
        dismissAllowingStateLoss();
    }

//    Click
    @OnClick(R.id.ClickFilterWeek)
    public void ClickFilterWeek() {
        // The list index is the type and the value is the period mode, matching selectLayout.
        mPeriodModeList.set(RankFilterType.Click, PeriodMode.WEEK);
        postEvent(RankFilterType.Click);
    }

    @OnClick(R.id.ClickFilterMonth)
    public void ClickFilterMonth() {
        // Every period handler follows this pattern and differs only in the type index and the
        // mode written.
        mPeriodModeList.set(RankFilterType.Click, PeriodMode.MONTH);
        postEvent(RankFilterType.Click);
    }

    @OnClick(R.id.ClickFilterSeason)
    public void ClickFilterSeason() {
        mPeriodModeList.set(RankFilterType.Click, PeriodMode.SEASON);
        postEvent(RankFilterType.Click);
    }

//    Share
    @OnClick(R.id.ShareFilterWeek)
    public void ShareFilterWeek() {
        mPeriodModeList.set(RankFilterType.Share, PeriodMode.WEEK);
        postEvent(RankFilterType.Share);
    }

    @OnClick(R.id.ShareFilterMonth)
    public void ShareFilterMonth() {
        mPeriodModeList.set(RankFilterType.Share, PeriodMode.MONTH);
        postEvent(RankFilterType.Share);
    }

    @OnClick(R.id.ShareFilterSeason)
    public void ShareFilterSeason() {
        mPeriodModeList.set(RankFilterType.Share, PeriodMode.SEASON);
        postEvent(RankFilterType.Share);
    }

//    Collect
    @OnClick(R.id.CollectFilterWeek)
    public void CollectFilterWeek() {
        mPeriodModeList.set(RankFilterType.Collect, PeriodMode.WEEK);
        postEvent(RankFilterType.Collect);
    }

    @OnClick(R.id.CollectFilterMonth)
    public void CollectFilterMonth() {
        mPeriodModeList.set(RankFilterType.Collect, PeriodMode.MONTH);
        postEvent(RankFilterType.Collect);
    }

    @OnClick(R.id.CollectFilterSeason)
    public void CollectFilterSeason() {
        mPeriodModeList.set(RankFilterType.Collect, PeriodMode.SEASON);
        postEvent(RankFilterType.Collect);
    }

//    Download
    @OnClick(R.id.DownloadFilterWeek)
    public void DownloadFilterWeek() {
        // The download row uses index RankFilterType.Download, so the list must reach that index
        // or set throws.
        mPeriodModeList.set(RankFilterType.Download, PeriodMode.WEEK);
        postEvent(RankFilterType.Download);
    }

    @OnClick(R.id.DownloadFilterMonth)
    public void DownloadFilterMonth() {
        mPeriodModeList.set(RankFilterType.Download, PeriodMode.MONTH);
        postEvent(RankFilterType.Download);
    }

    @OnClick(R.id.DownloadFilterSeason)
    public void DownloadFilterSeason() {
        mPeriodModeList.set(RankFilterType.Download, PeriodMode.SEASON);
        postEvent(RankFilterType.Download);
    }
}
