package com.torverio.base.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for clickable views.
 */
public class AnimateUtils {
    private static final float PRESSED_SCALE = 0.95f;

    /**
     * Shrinks the view slightly while it is pressed; the click itself stays with the view's
     * OnClickListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void button_click(View view, View.OnClickListener onClickListener) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
