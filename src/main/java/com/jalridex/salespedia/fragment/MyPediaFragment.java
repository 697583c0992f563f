/*
 * Shows the user's folders in a list whose items can be dragged while in edit mode. The list comes
 * from an activity-scoped MyPediaViewModel, which the fragment observes. Each view creation also
 * requests the folder list through a listener built by FolderTool. NavEdit enters edit mode and
 * NavDone passes the adapter's current order to API.orderFolder. Pressing back while editing
 * restores the ViewModel's order and leaves edit mode.
 */
package com.jalridex.salespedia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.adapter.MyPediaRecyclerAdapter;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.model.MyPediaViewModel;
import com.jalridex.salespedia.tool.FolderTool;
import com.jalridex.salespedia.view.dragRecyclerView.SimpleItemTouchHelperCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class MyPediaFragment extends OlisFragment {
  @BindView(R.id.NavEdit)
  View mNavEdit;
  @BindView(R.id.NavDone)
  View mNavDone;
  @BindView(R.id.MyPediaRecyclerView)
  RecyclerView mMyPediaRecyclerView;

  private Unbinder unbinder;
  private MyPediaRecyclerAdapter adapter;

  /**
   * Comes from the activity's ViewModelProvider, so every fragment of the same activity shares
   * this instance and its folder list.
   */
  private MyPediaViewModel mMyPediaViewModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_pedia, container, false);
    unbinder = ButterKnife.bind(this, view);

    OlisNumber.initViewGroupFromXML(view);

    // Must run before anything calls setMyFolderList, which silently skips updates while adapter
    // is null.
    initRecyclerView();

    mMyPediaViewModel = new ViewModelProvider(requireActivity()).get(MyPediaViewModel.class);
    // The view lifecycle owner removes this observer when the view is destroyed, so repeated
    // onCreateView calls do not stack observers.
    mMyPediaViewModel.getMyFolder().observe(getViewLifecycleOwner(), new Observer<ArrayList<MyFolder>>() {
      @Override
      public void onChanged(ArrayList<MyFolder> myFolderArrayList) {
        if (myFolderArrayList != null) {
          setMyFolderList(myFolderArrayList);
        }
      }
    });

    // The listener reaches the activity only through a WeakReference, and handling of the response
    // is left to FolderTool.
    API.getFolderList(getActivity(), FolderTool.getFolderAfterApiListener(new WeakReference<Activity>(getActivity())));

    return view;
  }

  private void setMyFolderList(ArrayList<MyFolder> myFolderArrayList) {
    if ((adapter != null) && (myFolderArrayList != null)) {
      adapter.setMyFolderList(myFolderArrayList);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  private void initRecyclerView() {
    mMyPediaRecyclerView.setLayoutManager(new OlisLayoutManager(getActivity()));

    adapter = new MyPediaRecyclerAdapter(getActivity());
    mMyPediaRecyclerView.setAdapter(adapter);

    // The same ItemTouchHelper is attached to the RecyclerView and given to the adapter, so both
    // use one helper instance.
    ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter, false);
    ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView((mMyPediaRecyclerView));

    adapter.setItemTouchHelper(touchHelper);
  }

  @OnClick(R.id.NavEdit)
  public void NavEdit() {
    showEditMode();
  }

  @OnClick(R.id.NavDone)
  public void NavDone() {
    // Sends the order held by the adapter, which includes drags made in edit mode. Edit mode stays
    // on until the response passes the checks below.
    if (adapter != null) {
      API.orderFolder(getActivity(), adapter.getMyFolderList(),
          FolderTool.getFolderAfterApiListener(new WeakReference<Activity>(getActivity()),
              new HttpListenerAdapter() {
                @Override
                public void onSuccess(JSONObject jsonObject, String tag) {
                  super.onSuccess(jsonObject, tag);
                  // Skips the response if the fragment is no longer attached. Edit mode ends only
                  // when JsonTool.isJsonCode500 reports true.
                  if (isAdded()) {
                    if (JsonTool.isJsonCode500(jsonObject)) {
                      showNormalMode();
                    }
                  }
                }
              }));
    }
  }

  /**
   * Relies on adapter having been created in initRecyclerView. This is reached only from NavEdit,
   * after onCreateView has run.
   */
  private void showEditMode() {
    mNavEdit.setVisibility(View.GONE);
    mNavDone.setVisibility(View.VISIBLE);
    adapter.setIsEdit(true);
  }

  private void showNormalMode() {
    mNavEdit.setVisibility(View.VISIBLE);
    mNavDone.setVisibility(View.GONE);
    adapter.setIsEdit(false);
  }

  @Override
  public boolean isCanBack() {
    // Returning false consumes the back press. For example, after dragging two folders, back
    // reloads the ViewModel's list, shows NavEdit again, and the next back press goes to super.
    if ((adapter != null) && (adapter.getIsEdit())) {

      // Leaving edit mode discards the unsaved order
      if (mMyPediaViewModel.getMyFolder().getValue() != null) {
        setMyFolderList(mMyPediaViewModel.getMyFolder().getValue());
      }

      showNormalMode();
      return false;
    }

    return super.isCanBack();
  }

}
