package com.jalridex.salespedia.tool;

import android.app.Activity;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's own date picker, shaped like the library's DatePickerDialog but limited to dates from
 * 1999-01-01 on. The listener gets a 0-based month and the picked date as "yyyy-MM-dd".
 */
public final class _1999DatePickerDialog {

    @FunctionalInterface
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String timeStamp);
    }

    private _1999DatePickerDialog() {
    }

    /**
     * Opens at the first 10 characters of date read as "yyyy-MM-dd", or at today when they do not
     * parse. isMaxToday keeps dates after today out of reach.
     */
    public static void showInstance(Activity activity, String date, final OnDateSetListener listener, boolean isMaxToday) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        if (date != null && date.length() >= 10) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            try {
                calendar.setTime(format.parse(date.substring(0, 10)));
            } catch (ParseException e) {
                calendar = Calendar.getInstance();
            }
        }

        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(activity, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    listener.onDateSet(view, year, month, dayOfMonth,
                            String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // 1999-01-01 00:00 local time
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(1999, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        if (isMaxToday) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }
}
