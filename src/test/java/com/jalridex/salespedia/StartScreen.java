/*
 * Replays MainActivity's first launch by hand, because Robolectric records the permission intent
 * MainActivity starts instead of opening it. The test builds TedPermissionActivity from that
 * intent, confirms the rationale, grants the phone permission and delivers the result. It then
 * waits for the login fragment and the line URL, and draws the decor view into a bitmap that it
 * saves as a PNG.
 */
package com.jalridex.salespedia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.jalridex.salespedia.fragment.login.LoginFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as a user runs it: MainActivity asks for the phone permission, the user confirms the
 * rationale and grants it, and the login screen shows; what the screen shows is saved to
 * target/screens/start.png (the README's start command runs this class alone).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTest {
    @Test
    public void startAsksForThePhonePermissionThenShowsLogin() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // top(activity) is still null: no fragment shows while the permission is unanswered.
        assertTrue(top(activity) == null);

        TedPermissionActivity prompt = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The grant goes into the shadow application before the result is delivered, so any code
        // that checks the permission after the grant finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prompt.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        waitFor(() -> top(activity) instanceof LoginFragment && !Singleton.getInstance().getLineUrl().isEmpty());
        assertNotNull(activity.findViewById(R.id.Cell));
        assertNotNull(activity.findViewById(R.id.Password));
        idle(1000);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
