package com.jalridex.salespedia.tool;

import android.app.Activity;
import android.widget.DatePicker;

import java.util.Calendar;

import tw.com.tp6gl4cj86.java_tool.Fragment.Dialog.DatePickerDialog;

/**
 * The app's own date picker: the library's DatePickerDialog limited to dates from 1999-01-01 on.
 * The listener gets a 0-based month and the picked date as "yyyy-MM-dd".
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

        android.app.DatePickerDialog dialog = DatePickerDialog.showInstance(activity, date,
                listener == null ? null : listener::onDateSet, isMaxToday);

        // 1999-01-01 00:00 local time
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(1999, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
    }
}
