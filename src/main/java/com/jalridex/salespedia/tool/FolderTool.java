package com.jalridex.salespedia.tool;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.model.MyPediaViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.java_tool.Tool.KeyboardTool;

public class FolderTool {
    public static void showAddFolder(Activity activity) {
        WeakReference<Activity> mWeakActivity = new WeakReference<>(activity);

        View rootView = LayoutInflater.from(mWeakActivity.get()).inflate(R.layout.layout_create_collect_folder, null, false);
        WeakReference<EditText> mWeakFolderName = new WeakReference<>(rootView.findViewById(R.id.FolderName));

        new AlertDialog.Builder(mWeakActivity.get())
                .setTitle("新增收藏夾")
                .setView(rootView)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mWeakActivity.get() != null && mWeakFolderName.get() != null) {
                            KeyboardTool.hideKeyboard(mWeakActivity.get(), mWeakFolderName.get());
                            String folderName = String.valueOf(mWeakFolderName.get().getText());
                            if (!JAVATool.isStringEmpty(folderName)) {
                                API.addFolder(mWeakActivity.get(), folderName, getFolderAfterApiListener(mWeakActivity));
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showRenameFolder(Activity activity, String _myfolder, String currentName) {
        WeakReference<Activity> mWeakActivity = new WeakReference<>(activity);

        View rootView = LayoutInflater.from(mWeakActivity.get()).inflate(R.layout.layout_create_collect_folder, null, false);
        WeakReference<EditText> mWeakFolderName = new WeakReference<>(rootView.findViewById(R.id.FolderName));
        mWeakFolderName.get().setText(currentName);
        mWeakFolderName.get().setSelection(currentName.length());

        new AlertDialog.Builder(mWeakActivity.get())
                .setTitle("重新命名資料夾")
                .setView(rootView)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mWeakActivity.get() != null && mWeakFolderName.get() != null) {
                            KeyboardTool.hideKeyboard(mWeakActivity.get(), mWeakFolderName.get());
                            String folderName = String.valueOf(mWeakFolderName.get().getText());
                            if (!JAVATool.isStringEmpty(folderName)) {
                                API.renameFolder(mWeakActivity.get(), _myfolder, folderName, getFolderAfterApiListener(mWeakActivity));
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showDeleteFolder(Activity activity, String _myfolder, String currentName) {
        WeakReference<Activity> mWeakActivity = new WeakReference<>(activity);

        new AlertDialog.Builder(mWeakActivity.get())
                .setTitle("是否刪除該資料夾")
                .setMessage(currentName)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mWeakActivity.get() != null) {
                            API.deleteFolder(mWeakActivity.get(), _myfolder, getFolderAfterApiListener(mWeakActivity));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static HttpListenerAdapter getFolderAfterApiListener(WeakReference<Activity> mWeakActivity){
        return getFolderAfterApiListener(mWeakActivity, null);
    }

    public static HttpListenerAdapter getFolderAfterApiListener(WeakReference<Activity> mWeakActivity, HttpListenerAdapter listenerAdapter){
        return new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject json, String tag) {
                super.onSuccess(json, tag);
                if (mWeakActivity.get() != null) {
                    if (JsonTool.isJsonCode500(json)) {
                        JSONArray jsonArray = json.optJSONArray("myfolderlist");
                        if(jsonArray != null) {
                            ArrayList<MyFolder> myPedia = new ArrayList<>();
                            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                                myPedia.add(Singleton.getInstance().getGson().fromJson(String.valueOf(jsonArray.optJSONObject(i)), MyFolder.class));
                            }
                            new ViewModelProvider((AppCompatActivity) mWeakActivity.get()).get(MyPediaViewModel.class).getMyFolder().setValue(myPedia);
                        }
                    }
                }
                if (listenerAdapter != null) {
                    listenerAdapter.onSuccess(json, tag);
                }
            }
        };
    }
}
