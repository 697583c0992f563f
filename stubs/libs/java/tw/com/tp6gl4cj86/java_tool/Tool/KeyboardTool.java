// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): KeyboardTool.
package tw.com.tp6gl4cj86.java_tool.Tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardTool {
    private KeyboardTool() {
    }

    /** Hides the soft keyboard shown for {@code view} (or for the focused view when null). */
    public static void hideKeyboard(Activity activity, View view) {
        View target = view != null ? view : activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && target != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
