// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): a date picker on
// android.app.DatePickerDialog.
package tw.com.tp6gl4cj86.java_tool.Fragment.Dialog;

import android.app.Activity;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePickerDialog {
    /** month is 0-based as in Android; date is the picked day as "yyyy-MM-dd". */
    @FunctionalInterface
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth, String date);
    }

    private DatePickerDialog() {
    }

    /**
     * Shows a picker at {@code date} (its first 10 characters, "yyyy-MM-dd"; today when
     * unparsable), limited to today at most when {@code limitToToday}; returns the dialog shown.
     */
    public static android.app.DatePickerDialog showInstance(Activity activity, String date, OnDateSetListener listener, boolean limitToToday) {
        Calendar start = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            start.setTime(format.parse(date.substring(0, 10)));
        } catch (ParseException | RuntimeException unparsable) {
            // keep today
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(activity,
                (view, year, month, dayOfMonth) -> {
                    if (listener != null) {
                        listener.onDateSet(view, year, month, dayOfMonth,
                                String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                },
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (limitToToday) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
        return dialog;
    }
}
