// Stand-in for gun0912's TedPermission (no registry serves it): the permission request builder.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.UUID;

/**
 * {@code TedPermission.with(context)...check()}: granted at once (synchronously) when every
 * permission is already held, otherwise {@link TedPermissionActivity} asks and reports back.
 */
public final class TedPermission {
    private final Context mContext;
    private final Intent mIntent;
    private PermissionListener mListener;
    private String[] mPermissions = new String[0];

    private TedPermission(Context context) {
        mContext = context;
        mIntent = new Intent(context, TedPermissionActivity.class);
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public TedPermission setRationaleTitle(String title) {
        return put(TedPermissionActivity.EXTRA_RATIONALE_TITLE, title);
    }

    /** When set, a dialog explains the request before the system asks. */
    public TedPermission setRationaleMessage(String message) {
        return put(TedPermissionActivity.EXTRA_RATIONALE_MESSAGE, message);
    }

    public TedPermission setRationaleConfirmText(String text) {
        return put(TedPermissionActivity.EXTRA_RATIONALE_CONFIRM, text);
    }

    public TedPermission setDeniedTitle(String title) {
        return put(TedPermissionActivity.EXTRA_DENIED_TITLE, title);
    }

    /** When set, a dialog follows a denial, offering to close or to open the app's settings. */
    public TedPermission setDeniedMessage(String message) {
        return put(TedPermissionActivity.EXTRA_DENIED_MESSAGE, message);
    }

    public TedPermission setDeniedCloseButtonText(String text) {
        return put(TedPermissionActivity.EXTRA_DENIED_CLOSE, text);
    }

    public TedPermission setGotoSettingButtonText(String text) {
        return put(TedPermissionActivity.EXTRA_DENIED_SETTING, text);
    }

    public void check() {
        // In this stub an empty permission list counts as all held and reports granted, and a
        // missing listener is skipped. The library throws IllegalArgumentException when check()
        // runs without a listener or without permissions.
        boolean allHeld = true;
        for (String permission : mPermissions) {
            allHeld &= ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allHeld) {
            if (mListener != null) {
                mListener.onPermissionGranted();
            }
            return;
        }
        String id = UUID.randomUUID().toString();
        if (mListener != null) {
            TedPermissionActivity.LISTENERS.put(id, mListener);
        }
        mIntent.putExtra(TedPermissionActivity.EXTRA_ID, id)
                .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, mPermissions);
        if (!(mContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(mIntent);
    }

    private TedPermission put(String key, String value) {
        mIntent.putExtra(key, value);
        return this;
    }
}
