/*
 * Shows a ranked news list for one category, switchable between four metrics (click, share,
 * collect, download), each with its own period of week, month or season. The category comes from
 * the navigation title text matched against the clipping types passed to newInstance, while the
 * metric and period come from type and mPeriodModeList; getRankNewsList turns these into request
 * parameters and replaces the list on each reply. Filter tabs only open RankFilterDialog, and the
 * choice comes back as a RankFilterEvent, which updates state, slides the spring-driven indicator,
 * relabels the tabs and refetches.
 */
package com.jalridex.salespedia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.adapter.NewsRecyclerAdapter;
import com.jalridex.salespedia.dialog.RankCategoryDialog;
import com.jalridex.salespedia.dialog.RankFilterDialog;
import com.jalridex.salespedia.event.RankFilterEvent;
import com.jalridex.salespedia.model.ClippingType;
import com.jalridex.salespedia.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class RankFragment extends OlisFragment {

    private final ArrayList<News> mRankList = new ArrayList<>();
    @BindView(R.id.NavTitle)
    TextView mNavTitle;
    @BindView(R.id.FilterIndicator)
    View mFilterIndicator;
    @BindView(R.id.RankRecyclerView)
    RecyclerView mRankRecyclerView;
    @BindViews({R.id.FilterClick, R.id.FilterShare, R.id.FilterCollect, R.id.FilterDownload})
    List<View> mFilterList;
    @BindViews({R.id.ClickText, R.id.ShareText, R.id.CollectText, R.id.DownloadText})
    List<TextView> mRankFilterList;
    private Spring indicatorSpring;
    private Unbinder unbinder;
    private ArrayList<ClippingType> mClippingTypeList;
    /**
     * Index of the selected metric tab, a RankFilterType value from 0 to 3; the same index is used
     * for mFilterList, mRankFilterList and mPeriodModeList.
     */
    private int type = RankFilterType.Click;
    /**
     * Holds one PeriodMode per metric tab, so each tab keeps its own period; a RankFilterEvent
     * replaces the whole list.
     */
    private ArrayList<Integer> mPeriodModeList;
    private NewsRecyclerAdapter mRankAdapter;
    private OlisLayoutManager mLayoutManager;

    public static Fragment newInstance(List<ClippingType> clippingTypeList) {
        Bundle args = new Bundle();
        // The argument is copied into a new ArrayList because putParcelableArrayList takes an
        // ArrayList, while the caller may pass any List.
        args.putParcelableArrayList("clippingTypeList", new ArrayList<>(clippingTypeList));
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment has no arguments; both getMainType and the category
            // dialog read it.
            mClippingTypeList = getArguments().getParcelableArrayList("clippingTypeList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);
        EventBus.getDefault().register(this);
        // Four entries, one per tab in RankFilterType order, all starting on week.
        mPeriodModeList = new ArrayList<>();
        mPeriodModeList.add(PeriodMode.WEEK);
        mPeriodModeList.add(PeriodMode.WEEK);
        mPeriodModeList.add(PeriodMode.WEEK);
        mPeriodModeList.add(PeriodMode.WEEK);
        mNavTitle.setMaxWidth(OlisNumber.getPX(293F));
        initSpring();
        initRecyclerView();
        // Marks the first tab selected to match the initial type of Click before the first fetch.
        mFilterList.get(RankFilterType.Click).setSelected(true);
        getRankNewsList();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (indicatorSpring != null) {
            // Removing the listener stops spring updates from touching mFilterIndicator after
            // unbind clears it; the listener also checks isAdded.
            indicatorSpring.removeAllListeners();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initSpring() {
        indicatorSpring = SpringSystem.create()
                .createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        if (isAdded()) {
                            double value = spring.getCurrentValue();
                            // Maps the spring value linearly onto the indicator offset; the end
                            // value is the tab index, so value 1 gives getPX(93.75F) and value 3
                            // gives three times that.
                            mFilterIndicator.setTranslationX((float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(93.75F)));
                        }
                    }
                });
    }

    private void initRecyclerView() {
        mLayoutManager = new OlisLayoutManager(getActivity());
        mRankAdapter = new NewsRecyclerAdapter(getActivity(), mRankList);
        mRankRecyclerView.setLayoutManager(mLayoutManager);
        mRankRecyclerView.setAdapter(mRankAdapter);
    }

    private void getRankNewsList() {
        // Both parameters are built from the current title, type and period at call time, and
        // replies are not matched to their requests, so every reply that passes the checks
        // replaces the list.
        API.getRankNewsList(getActivity(), getRankType(), getMainType(), new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject object, String tag) {
                super.onSuccess(object, tag);
                if (isAdded() && JsonTool.isJsonCode500(object)) {
                    JSONArray array = object.optJSONArray("rankList");
                    if (array != null) {
                        mRankList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            mRankList.add(Singleton.getInstance().getGson().fromJson(String.valueOf(array.optJSONObject(i)), News.class));
                        }
                        mLayoutManager.scrollToPosition(0);
                        mRankAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private String getMainType() {
        String str = String.valueOf(mNavTitle.getText());
        // drop the three-character title suffix to get the category name
        String name = str.substring(0, str.length() - 3);
        // Compares each entry against mainType and returns its _mainType, or the empty string when
        // nothing matches; the title must keep the suffix added by setNavTitle for the substring
        // above to yield the name.
        for (ClippingType clippingType : mClippingTypeList) {
            if (clippingType.mainType.equals(name)) {
                return clippingType._mainType;
            }
        }
        return "";
    }

    private String getRankType() {
        StringBuilder builder = new StringBuilder();
        // Only the selected tab's period is read, so the other tabs' periods do not affect the
        // request: type Share with MONTH in slot 1 gives monthShare, and the default state gives
        // weekHot.
        switch (mPeriodModeList.get(type)) {
            case PeriodMode.MONTH:
                builder.append("month");
                break;
            case PeriodMode.SEASON:
                builder.append("season");
                break;
            default:
                builder.append("week");
        }
        // Click and any unknown type both map to Hot.
        switch (type) {
            case RankFilterType.Click:
            default:
                builder.append("Hot");
                break;
            case RankFilterType.Share:
                builder.append("Share");
                break;
            case RankFilterType.Collect:
                builder.append("Collection");
                break;
            case RankFilterType.Download:
                builder.append("Download");
                break;
        }
        return builder.toString();
    }

    @OnClick(R.id.NavBack)
    public void NavBack() {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.NavTitle)
    public void NavTitle() {
        String str = String.valueOf(mNavTitle.getText());
        // Passes the category name without its suffix, the clipping types and this fragment to the
        // dialog.
        RankCategoryDialog.showInstance(getActivity(), str.substring(0, str.length() - 3), mClippingTypeList, this);
    }

    /**
     * Public because NavTitle hands this fragment to RankCategoryDialog; the isAdded check ignores
     * a title set after detaching, and the list is refetched because the title decides the
     * category in getMainType.
     */
    public void setNavTitle(String str) {
        if (isAdded()) {
            mNavTitle.setText(String.format("%s排行榜", str));
            getRankNewsList();
        }
    }

    @OnClick(R.id.FilterClick)
    public void FilterClick() {
        // The tab handlers change no state themselves; they pass the current type, the tapped tab
        // and the period list to the dialog.
        RankFilterDialog.showInstance(getActivity(), type, RankFilterType.Click, mPeriodModeList);
    }

    @OnClick(R.id.FilterShare)
    public void FilterShare() {
        RankFilterDialog.showInstance(getActivity(), type, RankFilterType.Share, mPeriodModeList);
    }

    @OnClick(R.id.FilterCollect)
    public void FilterCollect() {
        RankFilterDialog.showInstance(getActivity(), type, RankFilterType.Collect, mPeriodModeList);
    }

    @OnClick(R.id.FilterDownload)
    public void FilterDownload() {
        RankFilterDialog.showInstance(getActivity(), type, RankFilterType.Download, mPeriodModeList);
    }

    @Subscribe
    public void onEventMainThread(RankFilterEvent event) {
        // Takes the event's own list object, so later dialogs receive that same instance.
        mPeriodModeList = event.mPeriodModeList;
        type = event.type;
        if (indicatorSpring != null) {
            // The tab index is the spring's end value, so the indicator slides under that tab.
            indicatorSpring.setEndValue(type);
        }
        initRankFilter();
        getRankNewsList();
    }

    private void initRankFilter() {
        for (int i = 0; i < mFilterList.size(); i++) {
            // Only the tab whose index equals type stays selected.
            mFilterList.get(i).setSelected(i == type);
        }
        // Each label joins the period word for that tab's entry with the tab's metric word; for
        // example, a MONTH entry at the Collect index gives the month word followed by the collect
        // word.
        for (int i = 0; i < mPeriodModeList.size(); i++) {
            String mode;
            switch (mPeriodModeList.get(i)) {
                case PeriodMode.MONTH:
                    mode = "月";
                    break;
                case PeriodMode.SEASON:
                    mode = "季";
                    break;
                default:
                    mode = "週";
            }
            String str;
            switch (i) {
                case RankFilterType.Click:
                default:
                    str = "點閱";
                    break;
                case RankFilterType.Share:
                    str = "分享";
                    break;
                case RankFilterType.Collect:
                    str = "收藏";
                    break;
                case RankFilterType.Download:
                    str = "下載";
                    break;
            }
            mRankFilterList.get(i).setText(String.format("%s%s", mode, str));
        }
    }

    public interface RankFilterType {
        /**
         * AllClose lies outside the tab indexes 0 to 3; the other values double as list indexes
         * and as spring end values.
         */
        int AllClose = -1;
        int Click = 0;
        int Share = 1;
        int Collect = 2;
        int Download = 3;
    }

    public interface PeriodMode {
        /**
         * Values stored in mPeriodModeList; anything other than MONTH or SEASON is treated as
         * week.
         */
        int WEEK = 0;
        int MONTH = 1;
        int SEASON = 2;
    }
}
