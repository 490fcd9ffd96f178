package com.torverio.base.utils;

import android.content.Context;

public final class UiUtils {
    private UiUtils() {
    }

    /** dp to pixels on this screen, rounded. */
    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
