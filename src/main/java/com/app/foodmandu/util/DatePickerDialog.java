/*
 * DialogFragment that wraps the platform date picker. newInstance stores the listener and the
 * starting date, and setYearRange narrows the years that can be picked. onCreateDialog builds the
 * platform dialog from these fields and limits its picker to the year range. The range is read
 * only in onCreateDialog, so setYearRange must be called before the dialog is created.
 */
package com.app.foodmandu.util;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker shown as a dialog fragment; the picked date goes to the listener with this dialog,
 * whose tag tells the callers' pickers apart. The month is zero-based.
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    /**
     * These defaults, 1900 to 2100, apply when setYearRange is never called.
     */
    private int minYear = 1900;
    private int maxYear = 2100;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    /** Only years from minYear to maxYear can be picked. */
    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(),
                (DatePicker picker, int y, int m, int d) -> {
                    // With no listener, the picked date is dropped.
                    if (listener != null) {
                        listener.onDateSet(this, y, m, d);
                    }
                }, year, monthOfYear, dayOfMonth);
        Calendar min = Calendar.getInstance();
        // Calendar.getInstance starts at the current time, so set fixes the date and every field
        // down to seconds, while milliseconds keep their current value. For example, a range of
        // 1990 to 2005 allows 1 Jan 1990 00:00:00 through 31 Dec 2005 23:59:59, local time.
        min.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        return dialog;
    }
}
