// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): OnSingleClickListener.
package tw.com.tp6gl4cj86.java_tool.View;

import android.os.SystemClock;
import android.view.View;

/** Drops a click that follows this listener's previous accepted click within 500 ms. */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;

    private long mLastClick = -INTERVAL_MS;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClick < INTERVAL_MS) {
            return;
        }
        mLastClick = now;
        onSingleClick(view);
    }
}
