// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): IntentTool.
package tw.com.tp6gl4cj86.java_tool.Tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class IntentTool {
    private IntentTool() {
    }

    /** Opens the URL in a browser; nothing happens when no app can open it (e.g. an empty URL). */
    public static void intentToWeb(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url)));
    }

    /** A share chooser titled {@code title} for a text/plain message. */
    public static void intentToShare(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(send, title));
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentTool", "no activity for " + intent, e);
        }
    }
}
