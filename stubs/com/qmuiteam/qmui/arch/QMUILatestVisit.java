/*
 * Stand-in for QMUI arch's latest-visit helper, which no registry serves: the intent of the
 * screen last recorded as visited, or null when none was recorded.
 */
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.content.Intent;

public final class QMUILatestVisit {
    static final String PREFS = "qmui_latest_visit";

    private QMUILatestVisit() {
    }

    public static Intent intentOfLatestVisit(Context context) {
        String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("activity", null);
        if (name == null) {
            return null;
        }
        try {
            return new Intent(context, Class.forName(name));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
