// Stand-in for tw.com.tp6gl4cj86's olis_number (no registry serves it): scales a 375-px-wide
// design to the screen.
package tw.com.tp6gl4cj86.olis_number;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Layouts are written in px of a 375-px-wide design; everything scales by screenWidth / 375. */
public final class OlisNumber {
    private static final float DESIGN_WIDTH = 375f;

    private static int sScreenWidth;
    private static int sScreenHeight;
    private static final Set<View> sScaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private OlisNumber() {
    }

    public static void init(Context context) {
        readScreen(context.getResources());
    }

    /** round(designPx × screenWidth / 375). */
    public static int getPX(float designPx) {
        ensureScreen(Resources.getSystem());
        return Math.round(designPx * sScreenWidth / DESIGN_WIDTH);
    }

    public static int getScreenWidth() {
        ensureScreen(Resources.getSystem());
        return sScreenWidth;
    }

    public static int getScreenHeight() {
        ensureScreen(Resources.getSystem());
        return sScreenHeight;
    }

    /**
     * Scales the tree once: positive LayoutParams widths and heights, margins, paddings and
     * TextView text sizes. Views already scaled are skipped.
     */
    public static void initViewGroupFromXML(View root) {
        ensureScreen(root.getResources());
        scale(root);
    }

    private static void scale(View view) {
        if (sScaled.add(view)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (params.width > 0) {
                    params.width = getPX(params.width);
                }
                if (params.height > 0) {
                    params.height = getPX(params.height);
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.setMargins(getPX(margins.leftMargin), getPX(margins.topMargin),
                            getPX(margins.rightMargin), getPX(margins.bottomMargin));
                }
            }
            view.setPadding(getPX(view.getPaddingLeft()), getPX(view.getPaddingTop()),
                    getPX(view.getPaddingRight()), getPX(view.getPaddingBottom()));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPX(text.getTextSize()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }

    private static void ensureScreen(Resources resources) {
        if (sScreenWidth == 0) {
            readScreen(resources);
        }
    }

    private static void readScreen(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        sScreenWidth = metrics.widthPixels;
        sScreenHeight = metrics.heightPixels;
    }
}
