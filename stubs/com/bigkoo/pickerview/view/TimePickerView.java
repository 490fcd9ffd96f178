/*
 * Stand-in for Android-PickerView's TimePickerView, which no registry serves: the platform's
 * DatePickerDialog, opened on today.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the picker. */
    public void show() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // Only the date is chosen here, and the time of day stays the current one; the
            // library's picker can also offer time wheels.
            chosen.set(year, month, day);
            listener.onTimeSelect(chosen.getTime(), view);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
