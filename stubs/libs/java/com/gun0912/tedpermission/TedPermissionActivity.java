// Stand-in for gun0912's TedPermission (no registry serves it): the activity that asks.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the rationale dialog (when a rationale message was set), asks the system, then reports
 * to the listener registered under the intent's id: granted, or (after the denied dialog, when a
 * denied message was set) denied with the permissions still missing. Always finishes after
 * reporting; an activity finished some other way reports denied.
 */
public class TedPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static final String EXTRA_ID = "tedpermission.id";
    static final String EXTRA_PERMISSIONS = "tedpermission.permissions";
    static final String EXTRA_RATIONALE_TITLE = "tedpermission.rationale_title";
    static final String EXTRA_RATIONALE_MESSAGE = "tedpermission.rationale_message";
    static final String EXTRA_RATIONALE_CONFIRM = "tedpermission.rationale_confirm";
    static final String EXTRA_DENIED_TITLE = "tedpermission.denied_title";
    static final String EXTRA_DENIED_MESSAGE = "tedpermission.denied_message";
    static final String EXTRA_DENIED_CLOSE = "tedpermission.denied_close";
    static final String EXTRA_DENIED_SETTING = "tedpermission.denied_setting";

    /** Listeners waiting for an answer, by the id in the intent. */
    static final Map<String, PermissionListener> LISTENERS = new HashMap<>();

    private static final int REQUEST_CODE = 10;
    private static final String STATE_ASKED = "asked";

    private String[] mPermissions;
    private boolean mAsked;
    /** The permissions the system's answer left denied; null until it comes. */
    private List<String> mDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        mPermissions = permissions != null ? permissions : new String[0];
        mAsked = savedInstanceState != null && savedInstanceState.getBoolean(STATE_ASKED);
        if (mAsked) {
            return; // the system's answer comes to onRequestPermissionsResult
        }
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE_MESSAGE);
        if (rationale == null || rationale.isEmpty()) {
            ask();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_RATIONALE_TITLE))
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(text(EXTRA_RATIONALE_CONFIRM, android.R.string.ok), (dialog, which) -> ask())
                .show();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_ASKED, mAsked);
    }

    private void ask() {
        mAsked = true;
        ActivityCompat.requestPermissions(this, mPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        mDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mDenied.add(permissions[i]);
            }
        }
        if (permissions.length == 0) { // the request was interrupted
            mDenied = missing();
        }
        String deniedMessage = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
        if (mDenied.isEmpty() || deniedMessage == null || deniedMessage.isEmpty()) {
            reportAndFinish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_DENIED_TITLE))
                .setMessage(deniedMessage)
                .setCancelable(false)
                .setNegativeButton(text(EXTRA_DENIED_CLOSE, android.R.string.cancel), (dialog, which) -> reportAndFinish())
                .setPositiveButton(getIntent().getStringExtra(EXTRA_DENIED_SETTING), (dialog, which) -> {
                    // This stub reports at once after opening the app's settings, using the denial
                    // recorded before, and with no setting text it leaves the button out. The
                    // library instead waits to come back from settings and checks the permissions
                    // again, and it falls back to its own button label.
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)));
                    reportAndFinish();
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            report();
        }
        super.onDestroy();
    }

    private void reportAndFinish() {
        report();
        finish();
    }

    /** Reports once: granted when nothing was denied, else denied with the denied permissions. */
    private void report() {
        PermissionListener listener = LISTENERS.remove(getIntent().getStringExtra(EXTRA_ID));
        if (listener == null) {
            return;
        }
        List<String> denied = mDenied != null ? mDenied : missing();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private String text(String key, int fallback) {
        String text = getIntent().getStringExtra(key);
        return text != null ? text : getString(fallback);
    }
}
