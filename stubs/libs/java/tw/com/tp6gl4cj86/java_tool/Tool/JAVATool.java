// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): JAVATool.
package tw.com.tp6gl4cj86.java_tool.Tool;

import android.content.Context;
import android.content.SharedPreferences;

public final class JAVATool {
    private JAVATool() {
    }

    public static boolean isStringEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The app's private SharedPreferences file, named after the package. */
    public static SharedPreferences getRecord(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getRecordEditor(Context context) {
        return getRecord(context).edit();
    }
}
