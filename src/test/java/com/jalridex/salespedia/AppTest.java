package com.jalridex.salespedia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.swipe.SwipeLayout;
import com.jalridex.salespedia.standin.ApiServer;
import com.jalridex.salespedia.tool.RecordTool;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tw.com.tp6gl4cj86.java_tool.Tool.FragmentTool;

/**
 * Base of the app's tests: the API server stand-in runs in-process on a free port and the app's
 * API setting points at it; every test starts from the stand-in's data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static ApiServer sServer;
    protected ApiServer server;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() {
        if (sServer == null) {
            sServer = ApiServer.start(0);
            System.setProperty("salespedia.api", sServer.baseUrl());
        }
        server = sServer;
        server.reset();
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app as a user whose phone permission is already granted. */
    protected MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Starts the app for the seeded member, signed in earlier and with the profile sent, and waits
     * for the home screen.
     */
    protected MainActivity startHome() throws Exception {
        JSONObject login = post("/member/login", "countryCode", "886", "mbMobile", "0912345678", "mbPwd", "123456");
        JSONObject member = login.getJSONObject("memberData");
        post("/member/modify", "mb_sn", member.getString("mb_sn"), "token", member.getString("token"),
                "nickname", "小明", "birth", "1990-01-01");
        android.content.Context context = RuntimeEnvironment.getApplication();
        RecordTool.setCountryCode(context, "886");
        RecordTool.setCell(context, "0912345678");
        RecordTool.setPSD(context, "123456");
        RecordTool.setMBSN(context, member.getString("mb_sn"));
        RecordTool.setToken(context, member.getString("token"));
        RecordTool.setIsNew(context, false);
        MainActivity activity = start();
        waitFor(() -> top(activity) instanceof com.jalridex.salespedia.fragment.HomeFragment);
        return activity;
    }

    /** A POST to the stand-in, as the app's server would receive it. */
    protected JSONObject post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The fragment on top of the activity's back stack. */
    protected static Fragment top(MainActivity activity) {
        return FragmentTool.getLastFragmentFromBackEntry(activity.getSupportFragmentManager());
    }

    /** Runs the main looper (answers, springs, debounce) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets this much time pass on the main looper. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        idle(600);
        view.performClick();
        idle(50);
    }

    /**
     * Opens a news, ranking or folder row through its ⋯ as a user does, checks that the row is
     * open with the action showing beside its surface, and taps that action.
     */
    protected static void rowAction(View row, int action) {
        click(row.findViewById(R.id.DotDotDot));
        SwipeLayout swipe = row.findViewById(R.id.SwipeLayout);
        waitFor(() -> {
            // The row's slide moves on as its list is drawn.
            drawFrame((View) row.getParent());
            return swipe.getOpenStatus() == SwipeLayout.Status.Open;
        });
        View button = row.findViewById(action);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        int[] surface = new int[2];
        swipe.getSurfaceView().getLocationOnScreen(surface);
        org.junit.Assert.assertTrue("the row's action shows", button.isShown() && button.getWidth() > 0
                && at[0] + button.getWidth() <= surface[0]);
        click(button);
    }

    /** Draws a frame of the view, as the screen would; Robolectric draws none. */
    protected static void drawFrame(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The message of the latest dialog shown, once one with a message is showing. */
    protected static String alertMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }
}
