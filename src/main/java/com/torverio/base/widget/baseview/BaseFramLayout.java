/*
 * Frame layout that wraps its construction-time background with press feedback. The three-argument
 * constructor, reached from the other two, calls init once. On API 21 and later the background,
 * null included, becomes the content of a RippleDrawable. On older releases only ColorDrawable and
 * BitmapDrawable backgrounds get a pressed/default StateListDrawable, and every other case returns
 * untouched.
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
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.torverio.base.C;

public class BaseFramLayout extends FrameLayout {

    public BaseFramLayout(Context context) {
        this(context, null);
    }

    public BaseFramLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        /**获取背景**/
        Drawable drawable = this.getBackground();
        // Clickability is not changed on this path; the ColorDrawable third argument acts as the
        // ripple's mask.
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
                // Alpha 160 out of 255 keeps the hue but lets what is behind show through:
                // 0xFF4CAF50 becomes 0xA04CAF50.
                ColorDrawable pressedDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(color, 160));
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                // Order matters: the empty set matches any state, so adding it first would hide
                // the pressed entry.
                listDrawable.addState(new int[]{}, drawable);
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The translucent copy is a separate BitmapDrawable over the same Bitmap, so
                // setAlpha does not dim the default-state drawable.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                bitmapDrawable.setAlpha(160);
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
                listDrawable.addState(new int[]{}, drawable);
            } else {
                // Backgrounds of other types, or none at all, get no state list and the layout is
                // not made clickable.
                return;
            }
            ViewCompat.setBackground(this, listDrawable);
            this.setClickable(true);
        }
    }
}
