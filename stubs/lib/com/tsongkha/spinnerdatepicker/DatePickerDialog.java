/*
 * Stand-in for spinnerdatepicker's DatePickerDialog: Android's DatePickerDialog, reporting the
 * chosen date to this package's OnDateSetListener.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

/**
 * Extends Android's own dialog; the library's DatePickerDialog is an AlertDialog that shows its
 * own spinners.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialog(Context context, int themeResId, OnDateSetListener callback,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, (view, y, m, d) -> {
            if (callback != null) {
                callback.onDateSet(new DatePicker(y, m, d), y, m, d);
            }
        }, year, monthOfYear, dayOfMonth);
    }
}
