/*
 * Checks the settings tab, several API wrappers and the two Firebase services of the app. Because
 * the API methods report through a listener, answer() passes each call a listener that stores the
 * JSON, waits for it and requires code 500. The services are built with Robolectric and given one
 * start command each, with the intent extras standing for push data. Server state is set up with
 * direct post() calls and read back through server queries such as outbox and pushToken.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;

public class SettingPushApiTest extends AppTest {
    /**
     * A Call lets each test hand over one API method as a lambda that takes the listener.
     */
    private interface Call {
        void send(HttpListenerAdapter listener);
    }

    /** Sends one API call as the app does and waits for its answer. */
    private static JSONObject answer(Call call) {
        // An AtomicReference carries the result out of the anonymous listener, since an inner
        // class can only use effectively final locals. Only onSuccess is overridden, so a failure
        // callback stores nothing.
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        call.send(new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject json, String tag) {
                answer.set(json);
            }
        });
        waitFor(() -> answer.get() != null);
        // Every answer must carry code 500 before it is returned.
        assertEquals(500, answer.get().optInt("code"));
        return answer.get();
    }

    private static JSONObject info(MainActivity activity) throws Exception {
        return answer(listener -> API.getInfo(activity, listener)).getJSONObject("memberInfo");
    }

    private static void refreshToken() {
        // create() runs onCreate, then startCommand(0, 1) delivers one onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
    }

    private static void push(Intent intent) {
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void settingsTabShowsTheMembersInfo() throws Exception {
        // Server state is built by hand: log in, send an email, read the verify code from the
        // first outbox message, confirm it, then modify lineID, serviceLocation and title, all
        // with this member's mb_sn and token.
        JSONObject member = post("/member/login", "countryCode", "886", "mbMobile", "0912345678", "mbPwd", "123456")
                .getJSONObject("memberData");
        String sn = member.getString("mb_sn"), token = member.getString("token");
        post("/member/sendEmail", "mb_sn", sn, "token", token, "email", "ming@example.com");
        Matcher code = Pattern.compile("驗證碼 (\\d+)").matcher(server.outbox().get(0));
        // find() has to match before group(1) is read, because group throws IllegalStateException
        // when nothing matched.
        code.find();
        post("/member/checkEmail", "mb_sn", sn, "token", token, "email", "ming@example.com", "verifyCode", code.group(1));
        post("/member/modify", "mb_sn", sn, "token", token, "lineID", "ming-line", "serviceLocation", "台北市", "title", "經理");

        MainActivity activity = startHome();
        click(activity, R.id.TabSetting);
        // MemberInfo shows one field per line in a fixed order. Nickname, birthday and name come
        // from the seeded member, not from the posts above.
        assertEquals("暱稱：小明\n手機：0912345678\nE-mail：ming@example.com\n生日：1990-01-01\nLine ID：ming-line\n"
                        + "姓名：王小明\n帳號：Ming88\n電子報：未訂閱\n服務地區：台北市\n職稱：經理\n內部人員：是",
                ((TextView) activity.findViewById(R.id.MemberInfo)).getText().toString());
        assertEquals("公司：示範人壽保險股份有限公司\n單位：台北東區通訊處\n職位：業務經理\n到職日：2018-03-01",
                ((TextView) activity.findViewById(R.id.CompanyInfo)).getText().toString());
        // The Stickers view stays GONE for this member.
        assertEquals(View.GONE, activity.findViewById(R.id.Stickers).getVisibility());
    }

    @Test
    public void dataMessageWithMessagePostsANotificationThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Three pushes are sent, but only the one with a "message" extra posts a notification. The
        // empty intent and the title-only intent post none, so the count is 1.
        push(new Intent().putExtra("message", "今日新剪報已上架"));
        push(new Intent());
        push(new Intent().putExtra("title", "no message"));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        // The channel id is the app name string, and a channel with that id must be registered.
        assertEquals(app.getString(R.string.app_name), notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.app_name)));
        assertEquals("今日新剪報已上架", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The notification's PendingIntent opens MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // A second push is posted before the first notification's intent is sent. The second
        // notification, at index 1, must keep a live PendingIntent afterwards.
        push(new Intent().putExtra("message", "第二則"));
        notification.contentIntent.send();
        assertFalse(shadowOf(notifications.getAllNotifications().get(1).contentIntent).isCanceled());
    }

    @Test
    public void refreshedTokenGoesToTheServerWhileThePhonePermissionIsHeld() throws Exception {
        MainActivity activity = start();
        // The device id is recorded asynchronously, so the test waits for it before reading it.
        waitFor(() -> !RecordTool.getDevice(activity).isEmpty());
        String device = RecordTool.getDevice(activity);
        Application app = RuntimeEnvironment.getApplication();
        // With READ_PHONE_STATE denied, a refresh must leave the server's token for this device at
        // "push_token". Thread.sleep gives the refresh real time, and idle then runs the main
        // looper before the check.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        refreshToken();
        Thread.sleep(300);
        idle(500);
        assertEquals("push_token", server.pushToken(device));
        // After the permission is granted, another refresh must store the current
        // FirebaseInstanceId token.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        refreshToken();
        String token = FirebaseInstanceId.getInstance().getToken();
        waitFor(() -> {
            // pushToken throws a checked exception, which the lambda cannot rethrow, so it is
            // wrapped in an AssertionError.
            try {
                return token.equals(server.pushToken(device));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void serviceLocationsComeFromTheServer() throws Exception {
        MainActivity activity = startHome();
        JSONArray locations = answer(listener -> API.getServiceLocations(activity, listener)).getJSONArray("serviceLocations");
        // Six locations are returned, and the first and last are checked by position.
        assertEquals(6, locations.length());
        assertEquals("台北市", locations.getString(0));
        assertEquals("高雄市", locations.getString(5));
    }

    @Test
    public void modifyWithFiveThenEightFieldsIsStored() throws Exception {
        MainActivity activity = startHome();
        // The five array items land in serviceLocation, workExperience, certificates,
        // jobTitleHistory and awards, and true is stored as newspaper "1". Title comes back empty,
        // so the joined string ends with a space.
        answer(listener -> API.modify(activity, "小華", "1991-02-03", "hua-line", null, true,
                new String[]{"新北市", "5 年", "人身保險業務員", "區經理", "業績王"}, listener));
        JSONObject info = info(activity);
        assertEquals("小華 1991-02-03 hua-line 1 新北市 5 年 人身保險業務員 區經理 業績王 ", String.join(" ",
                info.getString("nickname"), info.getString("birth"), info.getString("lineID"), info.getString("newspaper"),
                info.getString("serviceLocation"), info.getString("workExperience"), info.getString("certificates"),
                info.getString("jobTitleHistory"), info.getString("awards"), info.getString("title")));
        // The second call sends an empty nickname and lineID, which keep their stored values,
        // while false stores newspaper "0". The eight items also fill title, bcphone and
        // bcdivision.
        answer(listener -> API.modify(activity, "", "1991-02-03", "", null, false,
                new String[]{"台中市", "6 年", "財產保險業務員", "處經理", "百萬圓桌", "業務襄理", "02-2345-6789", "台中分處"}, listener));
        info = info(activity);
        assertEquals("小華 hua-line 0 台中市 百萬圓桌 業務襄理 02-2345-6789 台中分處", String.join(" ",
                info.getString("nickname"), info.getString("lineID"), info.getString("newspaper"), info.getString("serviceLocation"),
                info.getString("awards"), info.getString("title"), info.getString("bcphone"), info.getString("bcdivision")));
    }
}
