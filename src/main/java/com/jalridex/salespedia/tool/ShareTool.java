/*
 * Shares a clipping by first calling API.share. When isJsonCode500 accepts the response, it opens
 * the share intent with the app name and a text made of an optional title line followed by the
 * clipping's share URL from Singleton.
 */
package com.jalridex.salespedia.tool;

import android.app.Activity;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Tool.IntentTool;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;

public class ShareTool {
    public static void share(Activity activity, String _clipping, String title) {
        // An empty title gives just the URL; a title "Q" gives "Q" plus a newline, then the URL.
        String finalTitle = JAVATool.isStringEmpty(title) ? "" : title + "\n";
        API.share(activity, _clipping, new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject json, String tag) {
                super.onSuccess(json, tag);
                if (JsonTool.isJsonCode500(json)) {
                    IntentTool.intentToShare(activity, activity.getString(R.string.app_name), finalTitle + Singleton.getInstance().getShareUrl(activity, _clipping));
                }
            }
        });
    }
}
