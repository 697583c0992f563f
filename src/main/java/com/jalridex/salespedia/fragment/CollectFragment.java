/*
 * Shows the clippings of one folder, picked by the _myfolder argument out of the activity-scoped
 * MyPediaViewModel, and redraws the header and list each time the folder list changes. The screen
 * has a normal mode and an edit mode. Switching swaps the nav buttons, and two springs slide the
 * function bar in or out and cross-fade DownloadAll with Edit. Edit mode is read back from
 * mNavBack's visibility, not from a flag. In edit mode the user can drag to reorder, select all,
 * delete, or copy through AddCollectFragment. Done uploads the new order, while Cancel or a back
 * press resets the list from the view model.
 */
package com.jalridex.salespedia.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.API;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.adapter.CollectRecyclerAdapter;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.model.MyPediaViewModel;
import com.jalridex.salespedia.tool.DownloadTool;
import com.jalridex.salespedia.tool.FolderTool;
import com.jalridex.salespedia.view.dragRecyclerView.SimpleItemTouchHelperCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class CollectFragment extends OlisFragment {
    @BindView(R.id.CollectRecyclerView)
    RecyclerView mCollectRecyclerView;
    @BindView(R.id.FuncLayout)
    View mFuncLayout;
    @BindView(R.id.DownloadAll)
    View mDownloadAll;
    @BindView(R.id.Edit)
    View mEdit;
    @BindView(R.id.NavBack)
    View mNavBack;
    @BindView(R.id.NavEdit)
    View mNavEdit;
    @BindView(R.id.NavCancel)
    View mNavCancel;
    @BindView(R.id.NavDone)
    View mNavDone;
    @BindView(R.id.FolderText)
    TextView mFolderText;
    @BindView(R.id.FolderName)
    TextView mFolderName;
    @BindView(R.id.FolderCount)
    TextView mFolderCount;
    /**
     * Folder id read in onCreate, before the observer is registered; every lookup compares it with
     * MyFolder._myfolder.
     */
    private String _myfolder;
    /**
     * Cross-fade spring: value 0 shows DownloadAll, value 1 shows Edit.
     */
    private Spring mEditSpring;
    /**
     * Function bar spring: value 0 keeps the bar offset by getPX(100f), value 1 puts it in place.
     */
    private Spring funcSpring;
    private CollectRecyclerAdapter adapter;
    private Unbinder unbinder;
    private MyPediaViewModel mMyPediaViewModel;

    public CollectFragment() {
    }

    public static CollectFragment newInstance(String _myfolder) {
        Bundle args = new Bundle();
        args.putString("_myfolder", _myfolder);
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _myfolder = getArguments().getString("_myfolder");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, v);
        OlisNumber.initViewGroupFromXML(v);
        initSpring();
        initRecyclerView();

        mMyPediaViewModel = new ViewModelProvider(requireActivity()).get(MyPediaViewModel.class);
        // Tied to the view lifecycle, so it detaches at onDestroyView; if this folder is not in
        // the list, the header and the list are left unchanged.
        mMyPediaViewModel.getMyFolder().observe(getViewLifecycleOwner(), new Observer<ArrayList<MyFolder>>() {
            @Override
            public void onChanged(ArrayList<MyFolder> myFolders) {
                MyFolder myFolder = getMyFolder(myFolders);
                if(myFolder != null){
                    // The badge gets the first character of the folder name; a null or empty name
                    // leaves it blank instead of throwing on substring.
                    String firstText = "";
                    if(myFolder.myfolderCh != null && myFolder.myfolderCh.length() > 0){
                        firstText = myFolder.myfolderCh.substring(0, 1);
                    }
                    mFolderText.setText(firstText);
                    mFolderName.setText(myFolder.myfolderCh);
                    mFolderCount.setText(String.format("%s 則新聞", myFolder.getCpListSize()));
                    setCpList(myFolder);
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before unbind nulls the bound views, so a spring that is still
        // settling cannot call setAlpha on a cleared field.
        if (mEditSpring != null) mEditSpring.removeAllListeners();
        if (funcSpring != null) funcSpring.removeAllListeners();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Uses the LiveData's current value and returns null if nothing has been posted yet or the
     * folder is gone.
     */
    private MyFolder getMyFolder(){
        return getMyFolder(mMyPediaViewModel.getMyFolder().getValue());
    }

    private MyFolder getMyFolder(ArrayList<MyFolder> myFolderList){
        if (myFolderList == null) {
            return null;
        }
        // Linear scan that returns the first folder whose id equals _myfolder, or null if none
        // does.
        for(MyFolder myFolder : myFolderList){
            if(_myfolder.equals(myFolder._myfolder)){
                return myFolder;
            }
        }
        return null;
    }

    private void initRecyclerView() {
        ((SimpleItemAnimator) (mCollectRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        mCollectRecyclerView.setLayoutManager(new OlisLayoutManager(getActivity()));
        adapter = new CollectRecyclerAdapter(getActivity());
        mCollectRecyclerView.setAdapter(adapter);

        // Drag to reorder: the same helper is attached to the list and handed to the adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter, true));
        itemTouchHelper.attachToRecyclerView(mCollectRecyclerView);
        adapter.setItemTouchHelper(itemTouchHelper);
    }

    private void initSpring() {
        // Linear mapping, so 1 gives translation 0, 0 gives getPX(100f) and 0.5 gives half of
        // that; with tension 50 and friction 8 the value can overshoot 1 and briefly push the bar
        // past its resting place.
        funcSpring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // Guards updates that arrive after the fragment is detached.
                        if (isAdded()) {
                            double value = spring.getCurrentValue();
                            mFuncLayout.setTranslationY((float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, OlisNumber.getPX(100f), 0));
                        }
                    }
                });

        mEditSpring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 7))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        double value = spring.getCurrentValue();
                        // Alphas are clamped to 0..1 because the spring overshoots; for example
                        // 0.3 gives DownloadAll 0.7 and Edit 0.3, and 1.1 would give -0.1 and 1.1
                        // without the clamp.
                        mDownloadAll.setAlpha((float) Math.min(1, Math.max(0, 1 - value)));
                        mEdit.setAlpha((float) Math.min(1, Math.max(0, value)));
                    }

                    @Override
                    public void onSpringAtRest(Spring spring) {
                        super.onSpringAtRest(spring);
                        // Once the spring settles, the button that has faded out is hidden: target
                        // 0 hides Edit, and target 1 hides DownloadAll.
                        if (spring.getEndValue() == 0) {
                            mEdit.setVisibility(View.GONE);
                        } else {
                            mDownloadAll.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {
                        super.onSpringEndStateChange(spring);
                        // When a new target is set, the incoming button is made visible before the
                        // fade, so it can fade in; the outgoing one stays until onSpringAtRest.
                        if (spring.getEndValue() == 0) {
                            mDownloadAll.setVisibility(View.VISIBLE);
                        } else {
                            mEdit.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void setMyFolderList(ArrayList<MyFolder.CpList> cpList) {
        if (adapter != null) {
            adapter.setCpList(cpList);
        }
    }

    @OnClick(R.id.NavBack)
    public void NavBack() {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.NavEdit)
    public void NavEdit() {
        showEditMode();
    }

    @OnClick(R.id.NavCancel)
    public void NavCancel() {
        // Resets the adapter to the folder's cpList held by the view model, then leaves edit mode;
        // if the folder is not found, only the mode changes.
        MyFolder myFolder = getMyFolder();
        if(myFolder != null){
            setCpList(myFolder);
        }
        showNormalMode();
    }

    private void setCpList(MyFolder myFolder){
        // Does nothing when the adapter does not exist yet or the folder was not found.
        if(adapter != null && myFolder != null){
            adapter.setCpList(myFolder.cpList);
        }
    }

    @OnClick(R.id.NavDone)
    public void NavDone() {
        // The order from getBookmarkList is uploaded, and the screen returns to normal mode at
        // once, without waiting for the reply.
        if (adapter != null) {
            //上傳新排序
            API.orderBookmark(getActivity(), _myfolder, adapter.getBookmarkList()
                    , FolderTool.getFolderAfterApiListener(new WeakReference<>(getActivity())));
            showNormalMode();
        }
    }

    private void showEditMode() {
        // Hiding mNavBack is what isEdit reads, so the nav visibilities, the adapter flag and the
        // springs must change together.
        mEditSpring.setEndValue(1);
        mNavBack.setVisibility(View.GONE);
        mNavEdit.setVisibility(View.GONE);
        mNavCancel.setVisibility(View.VISIBLE);
        mNavDone.setVisibility(View.VISIBLE);
        adapter.setIsEdit(true);
        if (funcSpring != null) {
            funcSpring.setEndValue(1);
        }
    }

    private void showNormalMode() {
        // Reverse of showEditMode; showing mNavBack again makes isEdit false.
        mEditSpring.setEndValue(0);
        mNavBack.setVisibility(View.VISIBLE);
        mNavEdit.setVisibility(View.VISIBLE);
        mNavCancel.setVisibility(View.GONE);
        mNavDone.setVisibility(View.GONE);
        adapter.setIsEdit(false);
        if (funcSpring != null) {
            funcSpring.setEndValue(0);
        }
    }

    @OnClick(R.id.Edit)
    public void Edit() {
        // Opens the rename flow with the folder's id and current name, and does nothing if the
        // folder is missing from the view model.
        MyFolder myFolder = getMyFolder();
        if(myFolder != null){
            FolderTool.showRenameFolder(getActivity(),myFolder._myfolder, myFolder.myfolderCh);
        }
    }

    @OnClick(R.id.DownloadAll)
    public void DownloadAll() {
        new AlertDialog.Builder(getActivity())
                .setTitle("下載全部新聞剪報")
                .setMessage("是否儲存此收藏夾內全部剪報圖片至手機相簿？")
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The folder is looked up when the user confirms, not when the dialog
                        // opens; the download is skipped if the folder is missing or its cpList is
                        // empty.
                        MyFolder myFolder = getMyFolder();
                        if (myFolder != null
                                && !myFolder.cpList.isEmpty()) {
                            DownloadTool.download(getActivity(), myFolder);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.SelectAll)
    public void SelectAll() {
        // Like Delete and Copy, this acts only in edit mode, so taps on the bar after
        // showNormalMode has started are ignored.
        if (isEdit() && adapter != null) {
            adapter.selectAll();
        }
    }

    @OnClick(R.id.Delete)
    public void Delete() {
        if (isEdit() && adapter != null) {
            // The selection comes back as one string; if it is empty, nothing is chosen and no
            // request is sent.
            String bookmarkList = adapter.getSelectedBookmark();
            if (!JAVATool.isStringEmpty(bookmarkList)) {
                API.deleteBookmark(getActivity(), _myfolder, bookmarkList
                        , FolderTool.getFolderAfterApiListener(new WeakReference<>(getActivity())
                                , new HttpListenerAdapter() {
                                    @Override
                                    public void onSuccess(JSONObject response, String tag) {
                                        super.onSuccess(response, tag);
                                        // Edit mode ends only here, when the fragment is still
                                        // added and JsonTool.isJsonCode500(response) is true; on
                                        // any other reply the selection stays in edit mode.
                                        if (isAdded() && JsonTool.isJsonCode500(response)) {
                                            showNormalMode();
                                        }
                                    }
                                }));
            }
        }
    }

    @OnClick(R.id.Copy)
    public void Copy() {
        if (isEdit() && adapter != null) {
            String clippingList = adapter.getSelectedCp();
            if (!JAVATool.isStringEmpty(clippingList)) {
                //複製
                ((MainActivity) Objects.requireNonNull(getActivity())).addFragmentFromBottom(AddCollectFragment.newCopyInstance(clippingList));
                showNormalMode();
            }
        }
    }

    @Override
    public boolean isCanBack() {
        // In edit mode a back press cancels editing, just as NavCancel does, and returns false;
        // only normal mode returns true.
        if (isEdit()) {
            //離開編輯模式
            NavCancel();
            return false;
        }
        return true;
    }

    private boolean isEdit() {
        // Edit mode is derived from mNavBack, which showEditMode hides and showNormalMode shows
        // again.
        return mNavBack.getVisibility() == View.GONE;
    }
}
