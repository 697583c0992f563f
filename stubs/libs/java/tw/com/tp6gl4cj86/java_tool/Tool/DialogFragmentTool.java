// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): DialogFragmentTool.
package tw.com.tp6gl4cj86.java_tool.Tool;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

public final class DialogFragmentTool {
    private DialogFragmentTool() {
    }

    /**
     * Call in onCreate: a full-screen, untitled, transparent and undimmed dialog window, so the
     * dialog's own views (its mask) draw the whole screen.
     */
    public static void setFullScreen(DialogFragment fragment) {
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /** Call in onCreateView: the dialog's window draws behind a transparent status bar. */
    public static void setBehindStatusBar(DialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            ActivityTool.drawBehindStatusBar(dialog.getWindow());
        }
    }
}
