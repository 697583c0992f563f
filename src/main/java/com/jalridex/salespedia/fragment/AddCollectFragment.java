/*
 * Lets the user pick one folder and then either add a single clipping (_clipping) or copy a list
 * of clippings (clippingList) into it, depending on which argument the fragment was built with.
 * Folders reach the list only through the activity-scoped MyPediaViewModel, which is observed
 * while the view exists, and a fresh folder list is requested each time the view is built. The
 * Collect button sends API.addBookmark or API.copyBookmark with the chosen folder. After a success
 * response where JsonTool.isJsonCode500 holds, it goes back, provided the fragment and activity
 * are still there.
 */
package com.jalridex.salespedia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.adapter.AddCollectRecyclerAdapter;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.model.MyPediaViewModel;
import com.jalridex.salespedia.tool.FolderTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class AddCollectFragment extends Fragment {
    @BindView(R.id.AddCollectRecyclerView)
    RecyclerView mAddCollectRecyclerView;
    @BindView(R.id.Collect)
    TextView mCollect;
    /**
     * _clipping and clippingList select the mode; each factory puts only its own key in the
     * arguments, so the other one reads as null.
     */
    private String _clipping;
    private String clippingList;
    private AddCollectRecyclerAdapter adapter;
    private Unbinder unbinder;
    private MyPediaViewModel mMyPediaViewModel;

    public AddCollectFragment() {
    }

    public static AddCollectFragment newInstance(String _clipping) {
        Bundle args = new Bundle();
        args.putString("_clipping", _clipping);
        AddCollectFragment fragment = new AddCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //複製用
    public static AddCollectFragment newCopyInstance(String clippingList) {
        Bundle args = new Bundle();
        args.putString("clippingList", clippingList);
        AddCollectFragment fragment = new AddCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys come back as null; if neither key is set, Collect never sends a request.
        if (getArguments() != null) {
            _clipping = getArguments().getString("_clipping", null);
            clippingList = getArguments().getString("clippingList", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_collect, container, false);
        unbinder = ButterKnife.bind(this, v);
        OlisNumber.initViewGroupFromXML(v);
        initRecyclerView();
        // In copy mode the action button is relabelled to a confirm label.
        if (clippingList != null) mCollect.setText("確定");
        // Scoped to the activity, so this is the same view model instance that CollectFragment
        // observes.
        mMyPediaViewModel = new ViewModelProvider(requireActivity()).get(MyPediaViewModel.class);
        // Tied to the view lifecycle, so the observer stops at onDestroyView and is not registered
        // twice when the view is rebuilt; a null list is ignored.
        mMyPediaViewModel.getMyFolder().observe(getViewLifecycleOwner(), new Observer<ArrayList<MyFolder>>() {
            @Override
            public void onChanged(ArrayList<MyFolder> myFolders) {
                if (myFolders != null) {
                    setMyFolderList(myFolders);
                }
            }
        });
        // The reply is handled by the FolderTool listener; this fragment fills its adapter only
        // through the observer above.
        API.getFolderList(getActivity(), FolderTool.getFolderAfterApiListener(new WeakReference<>(requireActivity())));
        return v;
    }

    private void initRecyclerView() {
        ((SimpleItemAnimator) (mAddCollectRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        mAddCollectRecyclerView.setLayoutManager(new OlisLayoutManager(getActivity()));
        adapter = new AddCollectRecyclerAdapter(getActivity());
        mAddCollectRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners set up in onCreateView; it must run only once
        // per view.
        unbinder.unbind();
    }

    @OnClick(R.id.Cancel)
    public void Cancel() {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.Collect)
    public void Collect() {
        if (adapter != null) {
            // An empty or null selection means no folder was picked, and then nothing is sent.
            String myfolder = adapter.getSelected();
            if (!JAVATool.isStringEmpty(myfolder)) {
                // The callback holds the activity only weakly and checks it before calling
                // onBackPressed, since the reply can arrive after the screen is gone.
                WeakReference<Activity> weakActivity = new WeakReference<>(getActivity());
                // _clipping is checked first, so if both arguments were set, the add request wins
                // over the copy.
                if (_clipping != null) {
                    API.addBookmark(getActivity(), _clipping, myfolder
                            , FolderTool.getFolderAfterApiListener(new WeakReference<>(requireActivity()), new HttpListenerAdapter() {
                                @Override
                                public void onSuccess(JSONObject response, String tag) {
                                    super.onSuccess(response, tag);
                                    // Goes back only when the fragment is still added, the
                                    // activity still exists and JsonTool.isJsonCode500(response)
                                    // is true; any other reply leaves the picker open.
                                    if (isAdded() && weakActivity.get() != null && JsonTool.isJsonCode500(response)) {
                                        weakActivity.get().onBackPressed();
                                    }
                                }
                            }));
                } else if (clippingList != null) {
                    API.copyBookmark(getActivity(), clippingList, myfolder
                            , FolderTool.getFolderAfterApiListener(new WeakReference<>(requireActivity()), new HttpListenerAdapter() {
                                @Override
                                public void onSuccess(JSONObject response, String tag) {
                                    super.onSuccess(response, tag);
                                    if (isAdded() && weakActivity.get() != null && JsonTool.isJsonCode500(response)) {
                                        weakActivity.get().onBackPressed();
                                    }
                                }
                            }));
                }
            }
        }
    }

    /**
     * Ignores calls made before initRecyclerView has created the adapter, and ignores a null list.
     */
    public void setMyFolderList(ArrayList<MyFolder> myFolders) {
        if (adapter != null && myFolders != null) {
            adapter.setMyFolderList(myFolders);
        }
    }
}
