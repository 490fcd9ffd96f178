/*
 * Text view that adds press feedback at construction and hands non-null click listeners to
 * AnimateUtils. On API 21 and later the background is wrapped in a ripple. On older releases
 * ColorDrawable and BitmapDrawable backgrounds get a StateListDrawable with a translucent pressed
 * copy. Any other background, null included, is left as is, and the text colour becomes
 * state-dependent instead through createColorStateList.
 */
package com.torverio.base.widget.baseview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.torverio.base.C;
import com.torverio.base.utils.AnimateUtils;

/**
 * 普通的控件类
 */
public class BaseTextView extends androidx.appcompat.widget.AppCompatTextView {

    public BaseTextView(Context context) {
        this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        /**获取背景**/
        Drawable drawable = this.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RippleDrawable rippleDrawable = new RippleDrawable(
                    ColorStateList.valueOf(C.COLOR_TRANSPARENT_DEEP),
                    drawable,
                    new ColorDrawable(C.COLOR_ACCENT) /**添加涟漪效果**/
            );
            this.setBackground(rippleDrawable);
        } else {
            StateListDrawable listDrawable = null;
            if (drawable instanceof ColorDrawable) {
                int color = ((ColorDrawable) drawable).getColor();
                // Alpha 160 of 255 gives the pressed colour: 0xFFFFFFFF becomes 0xA0FFFFFF.
                ColorDrawable pressedDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(color, 160));
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                // The pressed entry must precede the empty-set entry, which matches every state.
                listDrawable.addState(new int[]{}, drawable);
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                bitmapDrawable.setAlpha(160);
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
                listDrawable.addState(new int[]{}, drawable);
            } else {

                // Fallback for backgrounds that cannot be wrapped. Only the default text colour is
                // kept, so any per-state colours given in XML are replaced, and setClickable is
                // not called on this path.
                ColorStateList colors = getTextColors();

                int colorDefault = colors.getDefaultColor();
                // transColor is the default colour at alpha 160: 0xFF333333 gives 0xA0333333, used
                // for the pressed, focused and window-focused slots alike.
                int transColor = ColorUtils.setAlphaComponent(colorDefault, 160);
                ColorStateList colorStateList = createColorStateList(colorDefault, transColor, transColor, transColor);
                setTextColor(colorStateList);
                return;
            }
            ViewCompat.setBackground(this, listDrawable);
            this.setClickable(true);
        }
    }

    /**
     * ColorStateList takes the first state set the view's state matches, so order decides the
     * colour. Traced with the arguments from init: enabled and pressed, or enabled and focused,
     * gives transColor, and enabled otherwise gives the default. A disabled view gets transColor
     * when focused or in a focused window, and the default otherwise.
     */
    private ColorStateList createColorStateList(int corlorDefautl, int pre, int foc, int selected) {
        int[] colors = new int[]{pre, foc, corlorDefautl, foc, selected, corlorDefautl};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // super has already stored the listener and made the view clickable; a null listener skips
        // the AnimateUtils call.
        if (onClickListener != null) {
            AnimateUtils animateUtils = new AnimateUtils();
            animateUtils.button_click(this, onClickListener);
        }
    }
}
