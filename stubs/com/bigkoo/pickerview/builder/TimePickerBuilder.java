/*
 * Stand-in for Android-PickerView's TimePickerBuilder, which no registry serves: builds the date
 * picker that hands the chosen date to the listener.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the picker. */
    public TimePickerView build() {
        return new TimePickerView(context, listener);
    }
}
