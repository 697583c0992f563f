package com.jalridex.salespedia.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.adapter.NewsRecyclerAdapter;
import com.jalridex.salespedia.dialog.NewsFilterDialog;
import com.jalridex.salespedia.event.NewsFilterEvent;
import com.jalridex.salespedia.model.News;
import com.jalridex.salespedia.model.NewsFilter;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.java_tool.Tool.KeyboardTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

/**
 * The news tab: a keyword field, four filter headers and the paged clipping list. The list waits
 * for the filter (API.getBasicSelectItems) and pages exactly as PostFragment does.
 */
public class NewsFragment extends Fragment {

    private final ArrayList<News> mNewsList = new ArrayList<>();
    private Unbinder unbinder;
    @BindView(R.id.SearchEdit)
    EditText mSearchEdit;
    @BindView(R.id.SearchHint)
    View mSearchHint;
    @BindView(R.id.FilterType)
    View mFilterType;
    @BindView(R.id.FilterDate)
    View mFilterDate;
    @BindView(R.id.FilterMedia)
    View mFilterMedia;
    @BindView(R.id.FilterOrder)
    View mFilterOrder;
    @BindView(R.id.NewsRecyclerView)
    HeaderAndFooterRecyclerView mNewsRecyclerView;
    private View mFooterView;
    private NewsRecyclerAdapter mNewsAdapter;

    private boolean mIsCanGetNews = true;
    private OlisLayoutManager mNewsLayoutManager;

    /**
     * Null until API.getBasicSelectItems answers. No list request is sent and no filter dialog
     * opens before that.
     */
    private NewsFilter mNewsFilter;
    private String mKeyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);
        EventBus.getDefault().register(this);
        initSearch();
        initRecyclerView();
        if (mNewsFilter == null) {
            // The first page is requested once the filter arrives.
            getNewsFilter();
        } else {
            initFilterHeader();
            loadMore();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initSearch() {
        mSearchHint.setVisibility(mSearchEdit.getText().length() == 0 ? View.VISIBLE : View.GONE);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint shows only while the field is empty.
                if (mSearchHint != null) {
                    mSearchHint.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is taken only on the search action, and the list reloads from
                    // the first page with it.
                    mKeyword = String.valueOf(mSearchEdit.getText()).trim();
                    KeyboardTool.hideKeyboard(getActivity(), mSearchEdit);
                    getNewsList(0);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        mNewsLayoutManager = new OlisLayoutManager(getActivity());
        mNewsAdapter = new NewsRecyclerAdapter(getActivity(), mNewsList);
        mNewsRecyclerView.setLayoutManager(mNewsLayoutManager);
        mNewsRecyclerView.setAdapter(mNewsAdapter);
        mNewsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isAdded() && mNewsLayoutManager.findFirstVisibleItemPosition() + mNewsLayoutManager.getChildCount() >= mNewsLayoutManager.getItemCount()) {
                    loadMore();
                }
            }
        });
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mNewsRecyclerView.getFooterContainer(), false);
        OlisNumber.initViewGroupFromXML(mFooterView);
        // Same footer order as PostFragment: load-more at index 0, bottom margin at 1.
        mNewsRecyclerView.addFooterView(mFooterView, 0);

        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_bottom_margin, mNewsRecyclerView.getFooterContainer(), false);
        OlisNumber.initViewGroupFromXML(bottomView);
        mNewsRecyclerView.addFooterView(bottomView, 1);
    }

    private void getNewsFilter() {
        API.getBasicSelectItems(getActivity(), new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject object, String tag) {
                super.onSuccess(object, tag);
                if (isAdded() && mFilterType != null && JsonTool.isJsonCode500(object)) {
                    // clippingTypes and clippingMedias map onto the filter's lists; the rest of
                    // the filter keeps its defaults (no date, newest first).
                    mNewsFilter = Singleton.getInstance().getGson().fromJson(String.valueOf(object), NewsFilter.class);
                    initFilterHeader();
                    getNewsList(0);
                }
            }
        });
    }

    /**
     * A header is selected while its filter is set. The order always has a value, so its header
     * stays unselected.
     */
    private void initFilterHeader() {
        if (mNewsFilter != null) {
            mFilterType.setSelected(mNewsFilter.isType());
            mFilterDate.setSelected(mNewsFilter.isDate());
            mFilterMedia.setSelected(mNewsFilter.isMedia());
        }
    }

    private void loadMore() {
        // the load-more footer is removed once the list is exhausted
        if (mNewsRecyclerView.getFooterViewCount() >= 2) {
            getNewsList(mNewsList.size());
        }
    }

    private void getNewsList(final int offset) {
        // Only one request runs at a time, and none before the filter has arrived: API.getNewsList
        // sends nothing for a null filter, which would leave the flag false.
        if (mIsCanGetNews && mNewsFilter != null) {
            mIsCanGetNews = false;
            API.getNewsList(getActivity(), mNewsFilter, offset, mKeyword, new HttpListenerAdapter() {
                private boolean mIsShortList;

                @Override
                public void onSuccess(JSONObject object, String tag) {
                    super.onSuccess(object, tag);
                    if (isAdded() && mNewsRecyclerView != null && JsonTool.isJsonCode500(object)) {

                        JSONArray array = object.optJSONArray("clippingList");
                        if (array != null) {
                            if (offset == 0) {
                                mNewsList.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                mNewsList.add(Singleton.getInstance().getGson().fromJson(String.valueOf(array.optJSONObject(i)), News.class));
                            }
                            if (offset == 0) {
                                // A reload after the list ran out puts the load-more footer back.
                                if (mNewsRecyclerView.getFooterViewCount() == 1) {
                                    mNewsRecyclerView.addFooterView(mFooterView, 0);
                                }
                                mNewsLayoutManager.scrollToPosition(0);
                            }
                            // An empty page means the list is exhausted.
                            if (array.length() == 0) {
                                mNewsRecyclerView.removeFooterView(mFooterView);
                            }
                            mNewsAdapter.notifyDataSetChanged();
                        }

                        // Fewer than five rows held: onFinished asks for the next page at once.
                        mIsShortList = mNewsList.size() < 5;
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (isAdded()) {
                        mIsCanGetNews = true;
                        if (mIsShortList) {
                            loadMore();
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.FilterType)
    public void FilterType() {
        showFilterDialog(NewsFilterDialog.NewsFilterType.Type);
    }

    @OnClick(R.id.FilterDate)
    public void FilterDate() {
        showFilterDialog(NewsFilterDialog.NewsFilterType.Date);
    }

    @OnClick(R.id.FilterMedia)
    public void FilterMedia() {
        showFilterDialog(NewsFilterDialog.NewsFilterType.Media);
    }

    @OnClick(R.id.FilterOrder)
    public void FilterOrder() {
        showFilterDialog(NewsFilterDialog.NewsFilterType.Order);
    }

    private void showFilterDialog(int type) {
        // The dialog dereferences the filter, so nothing opens before it has arrived.
        if (mNewsFilter != null) {
            NewsFilterDialog.showInstance(getActivity(), type, mNewsFilter);
        }
    }

    @OnClick(R.id.NavRank)
    public void NavRank() {
        if (mNewsFilter != null && mNewsFilter.mClippingTypeList != null) {
            ((MainActivity) getActivity()).addFragmentFromRight(RankFragment.newInstance(mNewsFilter.mClippingTypeList));
        }
    }

    @Subscribe
    public void onEventMainThread(NewsFilterEvent event) {
        // The dialog's filter becomes the filter; the list reloads from the first page. Like
        // PostFragment's reload, it does nothing while a request is in flight.
        if (event.mNewsFilter != null) {
            mNewsFilter = event.mNewsFilter;
            initFilterHeader();
            getNewsList(0);
        }
    }
}
