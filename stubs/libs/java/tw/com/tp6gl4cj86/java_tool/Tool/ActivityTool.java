// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): ActivityTool.
package tw.com.tp6gl4cj86.java_tool.Tool;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ActivityTool {
    private ActivityTool() {
    }

    /** Lets the activity's content draw behind a transparent status bar. */
    public static void setBehindStatusBar(Activity activity) {
        drawBehindStatusBar(activity.getWindow());
    }

    static void drawBehindStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
