// Stand-in for tw.com.tp6gl4cj86's jjlog (no registry serves it): a switchable android.util.Log.
package tw.com.tp6gl4cj86.jjlog;

import android.util.Log;

public final class JJLog {
    private static boolean sIsLog = true;

    private JJLog() {
    }

    public static void setIsLog(boolean isLog) {
        sIsLog = isLog;
    }

    public static void e(String tag, String message) {
        if (sIsLog) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
