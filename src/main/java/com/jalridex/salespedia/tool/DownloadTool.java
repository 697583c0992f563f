/*
 * Saves clippings as JPEG files in the public Downloads directory through the system
 * DownloadManager. Both public entry points ask for WRITE_EXTERNAL_STORAGE through TedPermission
 * only below Android R, and go straight to the download from R on. Each clipping first goes
 * through API.download, and the file is enqueued only when JsonTool.isJsonCode500 accepts the
 * response. A denied permission leaves the download undone, and the user sees only the dialogs
 * configured on the builder.
 */
package com.jalridex.salespedia.tool;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.model.MyFolder;

import java.util.List;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;

public class DownloadTool {

    /**
     * Checks permission once for the whole folder and then issues one request per clipping. An
     * empty cpList enqueues nothing.
     */
    public static void download(Activity activity, MyFolder myFolder) {
        // The permission request runs only below Build.VERSION_CODES.R; on R and later the loop
        // below runs without any prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    for (MyFolder.CpList cpList : myFolder.cpList) {
                        downloadWithPermission(activity, cpList);
                    }
                }

                // Left empty, so a refusal ends the flow without any further action here.
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {

                }
            };
            TedPermission.with(activity)
                    .setPermissionListener(permissionListener)
                    .setRationaleTitle("提醒")
                    .setRationaleMessage("需要開啟「儲存空間」權限，以使用下載功能！")
                    .setRationaleConfirmText("確認")
                    .setDeniedTitle("授權失敗")
                    .setDeniedMessage("若無開啟「儲存空間」權限，將無法使用下載功能！")
                    .setDeniedCloseButtonText("關閉")
                    .setGotoSettingButtonText("前往設定")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        } else {
            for (MyFolder.CpList cpList : myFolder.cpList) {
                downloadWithPermission(activity, cpList);
            }
        }
    }

    /**
     * Same permission flow as the folder variant, but for a single clipping.
     */
    public static void download(Activity activity, MyFolder.CpList cpList) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    DownloadTool.downloadWithPermission(activity, cpList);
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {

                }
            };
            TedPermission.with(activity)
                    .setPermissionListener(permissionListener)
                    .setRationaleTitle("提醒")
                    .setRationaleMessage("需要開啟「儲存空間」權限，以使用下載功能！")
                    .setRationaleConfirmText("確認")
                    .setDeniedTitle("授權失敗")
                    .setDeniedMessage("若無開啟「儲存空間」權限，將無法使用下載功能！")
                    .setDeniedCloseButtonText("關閉")
                    .setGotoSettingButtonText("前往設定")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        } else {
            downloadWithPermission(activity, cpList);
        }
    }

    /**
     * Assumes the permission step has already been handled. One API.download call is made per
     * clipping, and the file request is built only inside its success callback.
     */
    private static void downloadWithPermission(Activity activity, MyFolder.CpList cpList) {
        API.download(activity, cpList._clipping, new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject json, String tag) {
                super.onSuccess(json, tag);
                // Any response that isJsonCode500 rejects, and any failure callback, leaves
                // nothing queued.
                if (JsonTool.isJsonCode500(json)) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(cpList.getDownloadUrl(activity)));
                    // The notification title is the app name followed by the clip title in corner
                    // brackets: an app name A and a title T give A「T」.
                    request.setTitle(activity.getString(R.string.app_name) + "「" + cpList.title + "」");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file name comes from the clipping id, so clip "42" is saved as
                    // Downloads/42.jpg.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, cpList._clipping + ".jpg");
                    DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    // getSystemService can return null, in which case the download is skipped
                    // silently.
                    if (dm != null) {
                        dm.enqueue(request);
                    }
                }
            }
        });
    }
}
