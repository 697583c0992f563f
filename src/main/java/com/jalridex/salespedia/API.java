/*
 * Wraps each server endpoint of the app in a static method that fills a parameter map and posts it
 * through HttpTool. Most member calls go through authPost, which adds the stored member serial and
 * token, can cover the screen with a progress dialog, repeats failed attempts, and on a 305 code
 * logs in again with credentials saved in RecordTool before repeating the request. register and
 * login write the values RecordTool holds (device key, credentials, member serial, token) that
 * later requests read back, so they have to succeed before authenticated calls carry valid values.
 * Callbacks reach the Activity only through weak references and skip their work once it is gone.
 */
package com.jalridex.salespedia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.model.NewsFilter;
import com.jalridex.salespedia.tool.RecordTool;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.HttpTool;
import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListener;
import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.android_http_tool.Request.DataPart;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;

public class API {
    // The server address: the system property salespedia.api points the app at another server
    // (the stand-in in stubs/server for local runs and tests); the given address is the default.
    private static final String sAPI = System.getProperty("salespedia.api", "https://www.news-clipping.example/api");
    /**
     * Each endpoint string is concatenated once when the class initializes, so the salespedia.api
     * property has to be set before API is first touched; later changes to it are not seen.
     */
    private static final String register = sAPI + "/device/register";
    private static final String update = sAPI + "/device/update";
    private static final String bookmarkDelete = sAPI + "/myfolder/bookmarkDelete";
    private static final String bookmarkOrder = sAPI + "/myfolder/bookmarkOrder";
    private static final String bookmarkAdd = sAPI + "/myfolder/bookmarkAdd";
    private static final String bookmarkCopy = sAPI + "/myfolder/bookmarkCopy";
    private static final String myfolder_list = sAPI + "/myfolder/list";
    private static final String add = sAPI + "/myfolder/add";
    private static final String rename = sAPI + "/myfolder/rename";
    private static final String del = sAPI + "/myfolder/del";
    private static final String order = sAPI + "/myfolder/order";
    private static final String basicData = sAPI + "/basic/basicData";
    private static final String urls = sAPI + "/basic/urls";
    private static final String selectItems = sAPI + "/basic/selectItems";
    private static final String serviceLocations = sAPI + "/basic/serviceLocations";
    private static final String forget = sAPI + "/member/forget";
    private static final String changePwd = sAPI + "/member/changePwd";
    private static final String sendEmail = sAPI + "/member/sendEmail";
    private static final String modify = sAPI + "/member/modify";
    private static final String checkEmail = sAPI + "/member/checkEmail";
    private static final String info = sAPI + "/member/info";
    private static final String login = sAPI + "/member/login";
    private static final String list = sAPI + "/clipping/list";
    private static final String detail = sAPI + "/clipping/detail";
    private static final String rank = sAPI + "/clipping/rank";
    private static final String wall = sAPI + "/clipping/wall";
    private static final String share = sAPI + "/clipping/share";
    private static final String download = sAPI + "/clipping/download";
    private static final String clipping_update = sAPI + "/clipping/update";

    //ToDo: 取得裝置數位編號
    public static void register(final Activity activity) {
        // Runs only when READ_PHONE_STATE is granted and no device key is stored yet, so once the
        // server's _device value is saved, later calls send nothing; without the permission
        // nothing is sent either.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && "".equals(RecordTool.getDevice(activity))) {
            Map<String, String> params = new HashMap<>();

            params.put("device_id", getDeviceId());
            params.put("push_token", "push_token");

            // The callback holds the Activity weakly, so a pending request does not keep a
            // finished Activity alive, and the key is simply not saved if it has been collected.
            final WeakReference<Activity> weakActivity = new WeakReference<>(activity);

            HttpTool.postWithFile(activity, register, params, null, new HttpListenerAdapter() {
                @Override
                public void onSuccess(JSONObject result, String tag) {
                    super.onSuccess(result, tag);
                    // The server's _device value is stored only when JsonTool.isJsonCode500
                    // accepts the reply; any other reply leaves the stored key empty, so the next
                    // call to register posts again.
                    if (JsonTool.isJsonCode500(result) && weakActivity.get() != null) {
                        RecordTool.setDevice(weakActivity.get(), result.optString("_device"));
                    }
                }
            });
        }
    }

    /**
     * From Android Q on, the method returns the fixed text "unknown" instead of reading the
     * serial; on O through P it uses Build.getSerial, and below O the static Build.SERIAL field.
     * The annotation only silences the lint warning about hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    private static String getDeviceId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "unknown";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Build.getSerial();
        } else {
            return Build.SERIAL;
        }
    }

    //ToDo: 更新推播訊息ＩＤ
    public static void update(Context context, String push_token) {
        // The mirror of register's check: it posts only once a device key is stored, so calling it
        // before register has succeeded does nothing. No listener is passed, so the outcome is
        // reported to no one.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && !"".equals(RecordTool.getDevice(context))) {
            Map<String, String> params = new HashMap<>();

            params.put("device_id", getDeviceId());
            params.put("_device", RecordTool.getDevice(context));
            params.put("push_token", push_token);

            HttpTool.postWithFile(context, update, params, null, null);
        }
    }

    //ToDo: 將案件由我的最愛資料夾中刪除
    public static void deleteBookmark(Activity activity, String _myfolder, String bookmarkList, HttpListenerAdapter httpListenerAdapter) {
        // Like the other folder and bookmark calls, this goes through authPost with isBlock true,
        // so a non-cancelable progress dialog covers the screen until the request finishes;
        // bookmarkList is forwarded unchanged.
        Map<String, String> params = new HashMap<>();

        params.put("_myfolder", _myfolder);
        params.put("bookmarkList", bookmarkList);

        authPost(activity, bookmarkDelete, params, httpListenerAdapter, true);
    }

    //ToDo: 將案件由我的最愛資料夾中排序
    public static void orderBookmark(Activity activity, String _myfolder, String bookmarkList, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("_myfolder", _myfolder);
        params.put("bookmarkList", bookmarkList);

        authPost(activity, bookmarkOrder, params, httpListenerAdapter, true);
    }

    //ToDo: 將案件加入我的最愛
    public static void addBookmark(Activity activity, String _clipping, String myfolderList, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("_clipping", _clipping);
        params.put("myfolderList", myfolderList);

        authPost(activity, bookmarkAdd, params, httpListenerAdapter, true);
    }

    //ToDo: 將案件複製至我的最愛
    public static void copyBookmark(Activity activity, String clippingList, String myfolderList, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("clippingList", clippingList);
        params.put("myfolderList", myfolderList);

        authPost(activity, bookmarkCopy, params, httpListenerAdapter, true);
    }

    //ToDo: 取得我的最愛資料夾列表
    public static void getFolderList(Activity activity, HttpListenerAdapter httpListenerAdapter) {
        authPost(activity, myfolder_list, new HashMap<String, String>(), httpListenerAdapter, true);
    }

    //ToDo: 新增資料夾
    public static void addFolder(Activity activity, String folderName, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("folderName", folderName);

        authPost(activity, add, params, httpListenerAdapter, true);
    }

    //ToDo: 修改資料夾名稱
    public static void renameFolder(Activity activity, String _myfolder, String folderName, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("_myfolder", _myfolder);
        params.put("folderName", folderName);

        authPost(activity, rename, params, httpListenerAdapter, true);
    }

    //ToDo: 刪除資料夾
    public static void deleteFolder(Activity activity, String _myfolder, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("_myfolder", _myfolder);

        authPost(activity, del, params, httpListenerAdapter, true);
    }

    //ToDo: 資料夾排序
    public static void orderFolder(Activity activity, ArrayList<MyFolder> myFolderList, HttpListenerAdapter httpListenerAdapter) {
        // A null or empty list sends no request at all, so httpListenerAdapter is never called in
        // that case.
        if (myFolderList != null && !myFolderList.isEmpty()) {

            StringBuilder stringBuilder = new StringBuilder();

            for (MyFolder myFolder : myFolderList) {

                // The comma goes before every id except the first; for folders with ids 3, 7 and 1
                // the value becomes "3,7,1", in list order, which is the order the server
                // receives.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }

                stringBuilder.append(myFolder._myfolder);
            }

            Map<String, String> params = new HashMap<>();

            params.put("myfolderList", stringBuilder.toString());

            authPost(activity, order, params, httpListenerAdapter, true);
        }
    }

    //ToDo: 取得基礎資訊
    public static void getBasic(final Activity activity, HttpListenerAdapter httpListenerAdapter) {
        // Sent with plain HttpTool.post, so unlike authPost no mb_sn or token is added, nothing is
        // repeated on failure and no progress dialog appears.
        HttpTool.post(activity, basicData, new HashMap<String, String>(), httpListenerAdapter);
    }

    public static void getUrls(final Activity activity, HttpListenerAdapter httpListenerAdapter) {
        HttpTool.post(activity, urls, new HashMap<String, String>(), httpListenerAdapter);
    }

    //ToDo: 取得下拉選單
    public static void getBasicSelectItems(final Activity activity, HttpListenerAdapter httpListenerAdapter) {
        // Uses the four-argument authPost, so the stored credentials are attached but no blocking
        // dialog is shown.
        authPost(activity, selectItems, new HashMap<String, String>(), httpListenerAdapter);
    }

    public static void updateCnContent(Activity activity, String downloadPath, String jsonPath) {
    }

    //ToDo: 忘記密碼
    public static void forget(Activity activity, String countryCode, String mbMobile, HttpListenerAdapter httpListenerAdapter) {
        // Posted directly rather than through authPost, so neither mb_sn nor token is attached and
        // a failure is not repeated.
        Map<String, String> params = new HashMap<>();

        params.put("countryCode", countryCode);
        params.put("mbMobile", mbMobile);

        HttpTool.postWithFile(activity, forget, params, null, httpListenerAdapter);
    }

    //ToDo: 更換密碼
    public static void changePwd(Activity activity, String oldPwd, String newPwd, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);

        authPost(activity, changePwd, params, httpListenerAdapter, true);
    }

    //ToDo: 寄送Email認證碼
    public static void sendEmail(Activity activity, String email, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("email", email);

        authPost(activity, sendEmail, params, httpListenerAdapter, true);
    }

    //ToDo: 取得服務區域
    public static void getServiceLocations(Activity activity, HttpListenerAdapter httpListenerAdapter) {
        authPost(activity, serviceLocations, new HashMap<String, String>(), httpListenerAdapter, true);
    }

    //ToDo: 更新會員資料
    public static void modify(Activity activity, String nickname, String birth, String lineID, Uri stickers, boolean newspaper, String[] fields, HttpListenerAdapter httpListenerAdapter) {
        // Builds a partial update: an empty nickname or lineID is left out, while birth is always
        // put, even when empty.
        Map<String, String> params = new HashMap<>();

        if (!JAVATool.isStringEmpty(nickname)) {
            params.put("nickname", nickname);
        }

        params.put("birth", birth);

        if (!JAVATool.isStringEmpty(lineID)) {
            params.put("lineID", lineID);
        }

        // When newspaper is false the key is absent rather than sent as "0".
        if (newspaper) {
            params.put("newspaper", "1");
        }

        // fields is read by position: a length of 5 to 7 sends only the first five entries, title,
        // bcphone and bcdivision need at least 8, and an array shorter than 5 sends none of them.
        if (fields.length >= 5) {
            params.put("serviceLocation", fields[0]);
            params.put("workExperience", fields[1]);
            params.put("certificates", fields[2]);
            params.put("jobTitleHistory", fields[3]);
            params.put("awards", fields[4]);
        }

        if (fields.length >= 8) {
            params.put("title", fields[5]);
            params.put("bcphone", fields[6]);
            params.put("bcdivision", fields[7]);
        }

        Map<String, DataPart> fileParams = new HashMap<>();

        // The sticker is read as the file at the Uri's path, with its content type guessed from
        // that file name. If reading fails, the exception is printed and the update is still sent,
        // just without the picture.
        if (stickers != null) {
            try {
                fileParams.put("stickers", HttpTool.getDataPart(new File(stickers.getPath()), URLConnection.guessContentTypeFromName(stickers.getPath())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Calls the full authPost directly because this is the only caller that passes file parts;
        // the attempt counter starts at 0 with a blocking dialog.
        authPost(activity, modify, params, fileParams, httpListenerAdapter, 0, true);
    }

    //ToDo: 綁定Email
    public static void checkEmail(Activity activity, String email, String verifyCode, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("email", email);
        params.put("verifyCode", verifyCode);

        authPost(activity, checkEmail, params, httpListenerAdapter, true);
    }

    //ToDo: 取得會員資料
    public static void getInfo(Activity activity, HttpListenerAdapter httpListenerAdapter) {
        authPost(activity, info, new HashMap<String, String>(), httpListenerAdapter, true);
    }

    //ToDo: 登入
    public static void login(final Activity activity, final String countryCode, final String mbMobile, final String mbPwd, final HttpListenerAdapter listenerAdapter) {
        // Without READ_PHONE_STATE nothing is posted and listenerAdapter receives no callback,
        // which also halts the re-login path in authPost.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
            Map<String, String> params = new HashMap<>();

            params.put("countryCode", countryCode);
            params.put("mbMobile", mbMobile);
            params.put("mbPwd", mbPwd);
            params.put("device_id", getDeviceId());
            // Sends the stored device key, which is still empty if register has not succeeded.
            params.put("_device", RecordTool.getDevice(activity));

            // The dialog is non-cancelable and is closed only in onFinished below.
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "請稍候...", true, false);

            HttpTool.postWithFile(activity, login, params, null, new HttpListenerAdapter() {
                @Override
                public void onSuccess(JSONObject result, String tag) {
                    super.onSuccess(result, tag);
                    if (weakActivity.get() != null && JsonTool.isJsonCode500(result)) {
                        JSONObject memberData = result.optJSONObject("memberData");

                        if (memberData != null) {

                            // clear runs before the setters so it cannot wipe the values just
                            // written; everything saved here is what authPost and a later re-login
                            // read back.
                            RecordTool.clear(weakActivity.get());

                            RecordTool.setIsNew(weakActivity.get(), result.optBoolean("isNew"));
                            RecordTool.setCountryCode(weakActivity.get(), countryCode);
                            RecordTool.setCell(weakActivity.get(), mbMobile);
                            RecordTool.setPSD(weakActivity.get(), mbPwd);
                            RecordTool.setMBSN(weakActivity.get(), memberData.optString("mb_sn"));
                            RecordTool.setToken(weakActivity.get(), memberData.optString("token"));
                        }
                    }

                    // The caller's onSuccess is called whatever the reply code, so callers check
                    // the code themselves; only onSuccess is forwarded, the caller's onFailure and
                    // onFinished are not.
                    if (listenerAdapter != null) {
                        listenerAdapter.onSuccess(result, tag);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    //ToDo: 取得剪報列表
    public static void getNewsList(final Activity activity, NewsFilter newsFilter, int offset, String keyword, final HttpListenerAdapter httpListenerAdapter) {

        // A null filter sends no request and leaves the listener uncalled.
        if (newsFilter != null) {

            Map<String, String> params = new HashMap<>();

            if (newsFilter.isType()) {
                params.put("subTypeVal", newsFilter.getSubTypeVal());
            }

            if (newsFilter.isMedia()) {
                params.put("mediaVal", newsFilter.getMediaVal());
            }

            if (newsFilter.isDate()) {

                // A single chosen date wins over a range; the range is sent only when both ends
                // are non-empty, so a start date with an empty end date sends no date limit at
                // all.
                if (!"".equals(newsFilter.chooseDate)) {

                    params.put("clippingDate", newsFilter.chooseDate);

                } else if (!"".equals(newsFilter.startDate) && !"".equals(newsFilter.endDate)) {

                    params.put("startDate", newsFilter.startDate);
                    params.put("endDate", newsFilter.endDate);
                }
            }

            params.put("orderby", newsFilter.getOrderBy());
            // offset is sent as decimal text, so 20 becomes "20".
            params.put("offset", String.valueOf(offset));

            if (!JAVATool.isStringEmpty(keyword)) {
                params.put("keyword", keyword);
            }

            authPost(activity, list, params, httpListenerAdapter, true);
        }
    }

    //ToDo: 取得剪報內容
    public static void getNewsDetail(Activity activity, String _clipping, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("_clipping", _clipping);

        authPost(activity, detail, params, httpListenerAdapter, true);
    }

    //ToDo: 取得排行榜剪報清單
    public static void getRankNewsList(Activity activity, String rankType, String mainType, HttpListenerAdapter httpListenerAdapter) {
        // rankType is always sent; _mainType only when mainType is non-empty.
        Map<String, String> params = new HashMap<>();

        params.put("rankType", rankType);

        if (!JAVATool.isStringEmpty(mainType)) {
            params.put("_mainType", mainType);
        }

        authPost(activity, rank, params, httpListenerAdapter, true);
    }

    //ToDo: 取得情報牆文章
    public static void getPostList(Activity activity, int offset, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("offset", String.valueOf(offset));

        authPost(activity, wall, params, httpListenerAdapter, true);
    }

    //ToDo: 分享剪報
    public static void share(Activity activity, String _clipping, HttpListenerAdapter httpListenerAdapter) {
        // Share and download use the non-blocking authPost, so no progress dialog is shown.
        Map<String, String> params = new HashMap<>();

        params.put("_clipping", _clipping);

        authPost(activity, share, params, httpListenerAdapter);
    }

    //ToDo: 下載剪報
    public static void download(Activity activity, String _clipping, HttpListenerAdapter httpListenerAdapter) {
        Map<String, String> params = new HashMap<>();

        params.put("_clipping", _clipping);

        authPost(activity, download, params, httpListenerAdapter);
    }

    /**
     * Starts the attempt counter at 0 and passes no file parts.
     */
    private static void authPost(Activity activity, String urlPath, Map<String, String> params, HttpListener httpListener, boolean isBlock) {
        authPost(activity, urlPath, params, httpListener, 0, isBlock);
    }

    /**
     * Non-blocking variant: isBlock is false, so no dialog is created.
     */
    private static void authPost(Activity activity, String urlPath, Map<String, String> params, HttpListener httpListener) {
        authPost(activity, urlPath, params, httpListener, 0, false);
    }

    /**
     * Adds no file parts and passes the given attempt number through unchanged.
     */
    private static void authPost(Activity activity, String urlPath, Map<String, String> params, HttpListener httpListener, int i, boolean isBlock) {
        authPost(activity, urlPath, params, null, httpListener, i, isBlock);
    }

    // Retries up to 3 times; a 305 response triggers a re-login with the stored credentials
    private static void authPost(final Activity activity, final String urlPath, final Map<String, String> params, final Map<String, DataPart> fileParams, final HttpListener httpListener, final int i, final boolean isBlock) {
        // i counts attempts: the first call has 0, and each failure or accepted re-login calls
        // again with i + 1, so the calls with 0, 1 and 2 run and the one with 3 returns at once,
        // making at most three requests. Reaching the limit returns silently, with no callback to
        // httpListener.
        if (i >= 3) {
            return;
        }

        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        // With isBlock false the reference stays null; onFinished checks isBlock before using it.
        // Each attempt shows its own dialog.
        final WeakReference<ProgressDialog> weakProgressDialog = isBlock ? new WeakReference<>(ProgressDialog
                .show(activity, "", "載入中...", true, false)) : null;

        // The caller's map is changed in place, and these two values are reread on every attempt,
        // so a request repeated after re-login carries the fresh token that login has just stored.
        params.put("mb_sn", RecordTool.getMBSN(activity));
        params.put("token", RecordTool.getToken(activity));

        HttpTool.postWithFile(activity, urlPath, params, fileParams, new HttpListenerAdapter() {
            @Override
            public void onFailure(int statusCode, String response, String tag) {
                super.onFailure(statusCode, response, tag);
                // The caller's listener is not told about the failure; the same request is sent
                // again with the next attempt number as long as the Activity is still alive.
                if (weakActivity.get() != null) authPost(weakActivity.get(), urlPath, params, fileParams, httpListener, i + 1, isBlock);
            }

            @Override
            public void onSuccess(JSONObject result, String tag) {
                super.onSuccess(result, tag);

                // Code 305 makes this attempt call login with the stored country code, phone
                // number and password instead of passing the result on; httpListener.onSuccess is
                // not called for that reply.
                if (result.optInt("code") == 305) {
                    if (weakActivity.get() != null)
                        //ToDo: 重新登入
                        API.login(weakActivity.get(), RecordTool.getCountryCode(weakActivity.get()), RecordTool.getCell(weakActivity.get()), RecordTool.getPSD(weakActivity.get()), new HttpListenerAdapter() {
                            @Override
                            public void onSuccess(JSONObject result, String tag) {
                                super.onSuccess(result, tag);
                                if (weakActivity.get() != null) {
                                    if (JsonTool.isJsonCode500(result)) {
                                        // After an accepted login the original request is repeated
                                        // with the next attempt number, which counts toward the
                                        // limit of three.
                                        authPost(weakActivity.get(), urlPath, params, fileParams, httpListener, i + 1, isBlock);
                                    } else if (result.optInt("code") == 495) {
                                        // Code 495 from login shows an alert whose button clears
                                        // the stored records, closes the current Activity and
                                        // opens MainActivity; any other login reply leaves the
                                        // original request unanswered.
                                        API.showAlert(weakActivity.get(), result.optString("msg"), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int j) {
                                                if (weakActivity.get() != null) {
                                                    RecordTool.clear(weakActivity.get());
                                                    weakActivity.get().finish();
                                                    weakActivity.get().startActivity(new Intent(weakActivity.get(), MainActivity.class));
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                } else if (httpListener != null) {
                    // A JSONException thrown by the caller's handler is caught and printed here,
                    // so it does not escape the HTTP callback.
                    try {
                        httpListener.onSuccess(result, tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

                // Forwarded once per attempt, so a request that is repeated can reach
                // httpListener.onFinished more than once.
                if (httpListener != null) {
                    httpListener.onFinished();
                }

                // Dismissing and then clearing the reference means a second onFinished for the
                // same attempt finds nothing to dismiss.
                if (isBlock && weakProgressDialog.get() != null) {
                    weakProgressDialog.get().dismiss();
                    weakProgressDialog.clear();
                }
            }
        });
    }

    /**
     * Passes no click handler, so the button just closes the alert.
     */
    public static void showAlert(Context context, String message) {
        showAlert(context, message, null);
    }

    public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        // A null context shows nothing. The dialog is not cancelable, so only its single button
        // closes it, and the listener, if given, runs at that moment.
        if (context != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder
                    .setTitle("提醒")
                    .setMessage(message)
                    .setPositiveButton("確定", listener)
                    .setCancelable(false)
                    .show();
        }
    }
}
