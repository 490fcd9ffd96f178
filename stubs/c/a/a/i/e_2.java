/*
 * Stand-in for Android-PickerView's OnTimeSelectListener, which no registry serves.
 */
package c.a.a.i;

import android.view.View;

import java.util.Date;

public interface e_2 {
    void onTimeSelect(Date date, View v);
}
