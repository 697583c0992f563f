// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): GlobalTimeTool on the device clock.
package tw.com.tp6gl4cj86.java_tool.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
public final class GlobalTimeTool {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private GlobalTimeTool() {
    }

    /** Now, e.g. "2024-05-01 13:45:00". */
    public static String getGlobalTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    public static Date getGlobalTimeDate() {
        return new Date();
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null or unparsable text gives now. */
    public static Date getGlobalTimeDate(String text) {
        if (text != null) {
            for (String pattern : new String[]{DATE_TIME, DATE}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
                } catch (ParseException tryNext) {
                    // next pattern
                }
            }
        }
        return new Date();
    }
}
