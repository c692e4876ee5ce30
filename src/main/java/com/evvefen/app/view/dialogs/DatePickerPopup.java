/*
 * Dialog fragment that shows a date picker opened on today's date and limited to the range from
 * early 1900 up to today. The chosen date goes to the listener given at construction.
 */
package com.evvefen.app.view.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerPopup extends DialogFragment {
    public DatePickerDialog.OnDateSetListener onDateSetListener;

    public Context context;

    /**
     * The no-argument constructor leaves both fields null, so this constructor must supply the
     * context and listener before the dialog is created.
     */
    public DatePickerPopup(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
        this.context = context;
    }

    public DatePickerPopup() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);

        int month = c.get(Calendar.MONTH);

        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener, year, month, day);
        // The upper bound reuses the current Calendar instant, so today is the latest selectable
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Calendar months are zero-based, so month 1 is February: the earliest selectable date is
        // 1 February 1900, at the current time of day.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, 1900);
        calendar1.set(Calendar.MONTH, 1);
        calendar1.set(Calendar.DAY_OF_MONTH, 1);

        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calendar1.getTimeInMillis());
        return datePickerDialog;

    }
}
