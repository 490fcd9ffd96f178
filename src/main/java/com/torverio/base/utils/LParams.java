/*
 * Builder for LinearLayout.LayoutParams whose width, height and margins are given in dp and
 * converted with UiUtils.dp2Px.
 */
package com.torverio.base.utils;

import android.content.Context;
import android.widget.LinearLayout;

public class LParams {
    private LinearLayout.LayoutParams layoutParams;
    private Context context;

    public LParams(Context context, int w, int h) {
        this.context = context;
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2Px(context, w), UiUtils.dp2Px(context, h));
    }

    public LParams leftMargin(int margin) {
        layoutParams.leftMargin = UiUtils.dp2Px(context, margin);
        return this;
    }

    public LParams rightMargin(int margin) {
        layoutParams.rightMargin = UiUtils.dp2Px(context, margin);
        return this;
    }

    /**
     * Returns the same object each time, so margin calls made after ok() still change params
     * already handed out.
     */
    public LinearLayout.LayoutParams ok() {
        return layoutParams;
    }

}
