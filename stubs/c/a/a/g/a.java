/*
 * Stand-in for Android-PickerView's TimePickerBuilder, which no registry serves: a date picker
 * (the platform's DatePickerDialog, opened on today) that hands the chosen date to the listener.
 */
package c.a.a.g;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

import c.a.a.i.e_2;

public class a {
    private final Context context;
    private final e_2 listener;

    public a(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the picker. */
    public Picker a() {
        return new Picker();
    }

    public class Picker {
        /** Shows the picker. */
        public void t() {
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(context, (view, year, month, day) -> {
                Calendar chosen = Calendar.getInstance();
                chosen.set(year, month, day);
                listener.onTimeSelect(chosen.getTime(), view);
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
