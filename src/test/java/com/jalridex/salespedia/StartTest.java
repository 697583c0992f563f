/*
 * Runs MainActivity through its start paths against the AppTest server and checks which fragment
 * ends on top and what RecordTool stores. A fresh start registers a device and shows login. A
 * start with a stored device shows home and sends the push token. A denied permission leaves no
 * fragment and no device. Back pops an overlay, then finishes on the stage. A stored sign-in still
 * lands on login, both with a token but no not-new flag set and with the flag but an empty token.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.jalridex.salespedia.fragment.OlisFragment;
import com.jalridex.salespedia.fragment.login.LoginFragment;
import com.jalridex.salespedia.model.UserInfo;
import com.jalridex.salespedia.model.UserInfoViewModel;
import com.jalridex.salespedia.tool.RecordTool;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {
    @Test
    public void freshStartRegistersTheDeviceAndShowsLogin() {
        MainActivity activity = start();
        // Registration and the line URL arrive asynchronously, so the test waits for both before
        // it checks the screen.
        waitFor(() -> !RecordTool.getDevice(activity).isEmpty() && !Singleton.getInstance().getLineUrl().isEmpty());
        assertTrue(top(activity) instanceof LoginFragment);
        assertNotNull(activity.findViewById(R.id.Cell));
        assertNotNull(activity.findViewById(R.id.Password));
        assertTrue(Singleton.getInstance().getPrivacyUrl().startsWith("http://127.0.0.1"));
        // The share URL is the API base with /api replaced by /share?c=<code>&m=; for code 5001
        // that gives …/share?c=5001&m=.
        assertEquals(server.baseUrl().replace("/api", "/share?c=5001&m="), Singleton.getInstance().getShareUrl(activity, "5001"));
        // This first registration on a fresh server gets the device id "1".
        assertEquals("1", RecordTool.getDevice(activity));
    }

    @Test
    public void laterStartSendsThePushTokenAndShowsHomeForASignedInMember() throws Exception {
        // The device is registered straight on the server, so the app starts with a stored device
        // instead of registering one.
        String device = post("/device/register", "device_id", "unknown", "push_token", "push_token").getString("_device");
        RecordTool.setDevice(RuntimeEnvironment.getApplication(), device);
        MainActivity activity = startHome();
        UserInfo info = new ViewModelProvider(activity).get(UserInfoViewModel.class).getUserInfoData().getValue();
        assertEquals("小明", info.memberInfo.nickname);
        assertEquals("0912345678", info.memberInfo.phone);
        // The token the server holds for the device must equal the stub's per-process Firebase
        // token, which shows the start sent it.
        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.pushToken(device)));
        assertEquals(device, RecordTool.getDevice(activity));
    }

    @Test
    public void deniedPermissionAddsNoStage() {
        // MainActivity is built by hand so that the permission prompt can be driven to a denial.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        TedPermissionActivity prompt = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        // The denial makes the prompt show its denied dialog; the dialog's negative button reports
        // the denial and finishes the prompt.
        prompt.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertTrue(prompt.isFinishing());
        // No fragment, no back-stack entry and no stored device: a denial stops the start before
        // any registration.
        assertNull(top(activity));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("", RecordTool.getDevice(activity));
    }

    @Test
    public void backPopsAnOverlayAndFinishesOnTheStage() {
        MainActivity activity = start();
        idle(100);
        activity.addFragmentFromRight(new OlisFragment());
        // The overlay on top of the login stage makes two back-stack entries.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 2);
        // The first Back pops only the overlay, which leaves login and one entry, and does not
        // finish.
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof LoginFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        // Back on the last stage finishes the activity instead of popping to an empty container.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startShowsHomeOnlyForASignedInMemberWhoIsNotNew() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        String token = post("/member/login", "countryCode", "886", "mbMobile", "0912345678", "mbPwd", "123456")
                .getJSONObject("memberData").getString("token");
        RecordTool.setMBSN(context, "1001");
        RecordTool.setToken(context, token);
        MainActivity activity = start();
        idle(1000);
        assertTrue(top(activity) instanceof LoginFragment);
        // Any shown dialog is read as a sign that a member/info request went out, so none may
        // appear.
        assertNull("no member/info request", ShadowDialog.getLatestDialog());
        // The first activity runs through its whole lifecycle to destroy before a second one
        // starts.
        controller.pause().stop().destroy();

        // The reverse case: no token, but the member is marked as not new.
        RecordTool.setToken(context, "");
        RecordTool.setIsNew(context, false);
        MainActivity second = start();
        idle(1000);
        assertTrue(top(second) instanceof LoginFragment);
        assertNull("no member/info request", ShadowDialog.getLatestDialog());
    }
}
