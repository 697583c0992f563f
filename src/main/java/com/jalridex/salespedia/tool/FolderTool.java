/*
 * Shows the dialogs that create, rename and delete a collection folder. Each confirmed action
 * calls the matching API method with a listener from getFolderAfterApiListener. On success, that
 * listener parses "myfolderlist" into MyFolder objects and sets them on the activity-scoped
 * MyPediaViewModel, so observers of that LiveData refresh. The activity is held through a
 * WeakReference inside the callbacks, and each callback checks it for null first. The listener
 * casts it to AppCompatActivity, so callers must pass one.
 */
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
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        // weakActivity.get() is non-null here because the activity parameter still holds a strong
        // reference during this call.
        View rootView = LayoutInflater.from(weakActivity.get()).inflate(R.layout.layout_create_collect_folder, null, false);
        WeakReference<EditText> weakFolderName = new WeakReference<>(rootView.findViewById(R.id.FolderName));

        new AlertDialog.Builder(weakActivity.get())
                .setTitle("新增收藏夾")
                .setView(rootView)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rechecks both references when the button is pressed and does nothing if
                        // either has been cleared.
                        if (weakActivity.get() != null && weakFolderName.get() != null) {
                            KeyboardTool.hideKeyboard(weakActivity.get(), weakFolderName.get());
                            String folderName = String.valueOf(weakFolderName.get().getText());
                            // A name that JAVATool.isStringEmpty rejects is dropped without an API
                            // call or a message, and the dialog still closes.
                            if (!JAVATool.isStringEmpty(folderName)) {
                                API.addFolder(weakActivity.get(), folderName, getFolderAfterApiListener(weakActivity));
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Prefills the current name with the cursor at its end. currentName must be non-null, since
     * length() is called on it.
     */
    public static void showRenameFolder(Activity activity, String _myfolder, String currentName) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        View rootView = LayoutInflater.from(weakActivity.get()).inflate(R.layout.layout_create_collect_folder, null, false);
        WeakReference<EditText> weakFolderName = new WeakReference<>(rootView.findViewById(R.id.FolderName));
        // The local rootView still holds the EditText, so this reference cannot have been cleared
        // yet.
        weakFolderName.get().setText(currentName);
        weakFolderName.get().setSelection(currentName.length());

        new AlertDialog.Builder(weakActivity.get())
                .setTitle("重新命名資料夾")
                .setView(rootView)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (weakActivity.get() != null && weakFolderName.get() != null) {
                            KeyboardTool.hideKeyboard(weakActivity.get(), weakFolderName.get());
                            String folderName = String.valueOf(weakFolderName.get().getText());
                            if (!JAVATool.isStringEmpty(folderName)) {
                                API.renameFolder(weakActivity.get(), _myfolder, folderName, getFolderAfterApiListener(weakActivity));
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Asks for confirmation only, showing the folder's current name as the message; it takes no
     * text input.
     */
    public static void showDeleteFolder(Activity activity, String _myfolder, String currentName) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        new AlertDialog.Builder(weakActivity.get())
                .setTitle("是否刪除該資料夾")
                .setMessage(currentName)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (weakActivity.get() != null) {
                            API.deleteFolder(weakActivity.get(), _myfolder, getFolderAfterApiListener(weakActivity));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Same listener with no follow-up callback.
     */
    public static HttpListenerAdapter getFolderAfterApiListener(WeakReference<Activity> weakActivity){
        return getFolderAfterApiListener(weakActivity, null);
    }

    /**
     * Each success first refreshes the folder list if possible and then forwards the same json and
     * tag to listenerAdapter.
     */
    public static HttpListenerAdapter getFolderAfterApiListener(WeakReference<Activity> weakActivity, HttpListenerAdapter listenerAdapter){
        return new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject json, String tag) {
                super.onSuccess(json, tag);
                // If the activity is gone, the ViewModel update is skipped, but the follow-up
                // below still runs.
                if (weakActivity.get() != null) {
                    if (JsonTool.isJsonCode500(json)) {
                        // A response without a "myfolderlist" array leaves the current LiveData
                        // value untouched.
                        JSONArray jsonArray = json.optJSONArray("myfolderlist");
                        if(jsonArray != null) {
                            ArrayList<MyFolder> myPedia = new ArrayList<>();
                            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                                // Each element is turned back into a JSON string and parsed with
                                // the shared Gson into a MyFolder.
                                myPedia.add(Singleton.getInstance().getGson().fromJson(String.valueOf(jsonArray.optJSONObject(i)), MyFolder.class));
                            }
                            // Replaces the whole list at once. setValue must be called on the main
                            // thread, and the cast throws ClassCastException if the activity is
                            // not an AppCompatActivity.
                            new ViewModelProvider((AppCompatActivity) weakActivity.get()).get(MyPediaViewModel.class).getMyFolder().setValue(myPedia);
                        }
                    }
                }
                // Runs on every success, whatever the result code or activity state.
                if (listenerAdapter != null) {
                    listenerAdapter.onSuccess(json, tag);
                }
            }
        };
    }
}
