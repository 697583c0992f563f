/*
 * Shows a paged list of wall posts: onCreateView binds the layout, registers for ReloadPostEvent,
 * builds the list with a load-more footer and a bottom-margin footer, and fetches the first page.
 * Later pages are requested through loadMore when scrolling reaches the end, using the current
 * list size as offset, and the load-more footer doubles as the marker that more pages may exist.
 * mIsCanGetNews lets only one request run at a time, and onFinished may chain another page while
 * the list is short.
 */
package com.jalridex.salespedia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.adapter.PostRecyclerAdapter;
import com.jalridex.salespedia.event.ReloadPostEvent;
import com.jalridex.salespedia.model.Wall;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class PostFragment extends Fragment {

    private final ArrayList<Wall> mPostList = new ArrayList<>();
    private Unbinder unbinder;
    @BindView(R.id.PostRecyclerView)
    HeaderAndFooterRecyclerView mPostRecyclerView;
    private View mFooterView;
    private PostRecyclerAdapter mPostAdapter;

    /**
     * Cleared when a request starts and set again in onFinished, so scroll events and reloads
     * arriving meanwhile are dropped rather than queued.
     */
    private boolean mIsCanGetNews = true;
    private OlisLayoutManager mPostLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);
        EventBus.getDefault().register(this);
        initRecyclerView();
        loadMore();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind stops reload events from starting requests after the view
        // fields are released; onSuccess also checks mPostRecyclerView for null to cover replies
        // already in flight.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initRecyclerView() {
        mPostLayoutManager = new OlisLayoutManager(getActivity());
        mPostAdapter = new PostRecyclerAdapter(getActivity(), mPostList);
        mPostRecyclerView.setLayoutManager(mPostLayoutManager);
        mPostRecyclerView.setAdapter(mPostAdapter);
        mPostRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads once the last item is in view: for example, first visible position 10 plus
                // 5 children reaches an item count of 15.
                if (isAdded() && mPostLayoutManager.findFirstVisibleItemPosition() + mPostLayoutManager.getChildCount() >= mPostLayoutManager.getItemCount()) {
                    loadMore();
                }
            }
        });
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mPostRecyclerView.getFooterContainer(), false);
        OlisNumber.initViewGroupFromXML(mFooterView);
        // Index 0 keeps the load-more footer above the bottom margin; loadMore relies on there
        // being two footers while more pages may exist.
        mPostRecyclerView.addFooterView(mFooterView, 0);

        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_bottom_margin, mPostRecyclerView.getFooterContainer(), false);
        OlisNumber.initViewGroupFromXML(bottomView);
        mPostRecyclerView.addFooterView(bottomView, 1);
    }

    private void loadMore() {
        // the load-more footer is removed once the list is exhausted
        if (mPostRecyclerView.getFooterViewCount() >= 2) {
            // The offset is the number of posts already held, so each page continues where the
            // previous one ended.
            getPostList(mPostList.size());
        }
    }

    private void getPostList(final int offset) {
        if (mIsCanGetNews) {
            mIsCanGetNews = false;
            API.getPostList(getActivity(), offset, new HttpListenerAdapter() {
                // Stays false unless onSuccess passes its checks, so a rejected response does not
                // chain another request.
                private boolean mIsShortList;

                @Override
                public void onSuccess(JSONObject object, String tag) {
                    super.onSuccess(object, tag);
                    if (isAdded() && mPostRecyclerView != null && JsonTool.isJsonCode500(object)) {

                        JSONArray array = object.optJSONArray("wallList");
                        if (array != null) {
                            // Offset 0 comes from the first load or a ReloadPostEvent, and it
                            // replaces the list instead of appending to it.
                            if (offset == 0) {
                                mPostList.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                mPostList.add(Singleton.getInstance().getGson().fromJson(String.valueOf(array.optJSONObject(i)), Wall.class));
                            }
                            if (offset == 0) {
                                // A reload after the list was exhausted puts the removed load-more
                                // footer back at index 0, so loadMore works again.
                                if (mPostRecyclerView.getFooterViewCount() == 1) {
                                    mPostRecyclerView.addFooterView(mFooterView, 0);
                                }
                                mPostLayoutManager.scrollToPosition(0);
                            }
                            // An empty page removes the load-more footer, leaving one footer, so
                            // later loadMore calls do nothing until a reload.
                            if (array.length() == 0) {
                                mPostRecyclerView.removeFooterView(mFooterView);
                            }
                            mPostAdapter.notifyDataSetChanged();
                        }

                        // Fewer than five posts held: onFinished asks for the next page at once,
                        // once this request has let the next one go.
                        mIsShortList = mPostList.size() < 5;
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (isAdded()) {
                        // Runs after onSuccess, so mIsShortList is already set: with three posts
                        // from offset 0 it calls loadMore for offset 3, the empty page that
                        // follows removes the footer, and the next loadMore stops at the footer
                        // check.
                        mIsCanGetNews = true;
                        if (mIsShortList) {
                            loadMore();
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(ReloadPostEvent event) {
        // Bypasses the footer check in loadMore, so a reload runs even after the list was
        // exhausted, though it is still dropped while another request is in flight.
        getPostList(0);
    }
}
