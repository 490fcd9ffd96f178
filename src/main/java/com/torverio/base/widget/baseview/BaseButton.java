/*
 * Button that adds press feedback to the background it was inflated with. The private init runs
 * once from the three-argument constructor, which the shorter constructors chain into, so only the
 * background present at construction is wrapped. On API 21 and later that background becomes the
 * content of a RippleDrawable. On older releases a ColorDrawable or BitmapDrawable background
 * becomes a StateListDrawable with a translucent pressed copy, and any other background is left
 * alone.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.torverio.base.C;

/**
 * 普通的控件类
 */
public class BaseButton extends androidx.appcompat.widget.AppCompatButton {

    public BaseButton(Context context) {
        this(context, null);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        /**获取背景**/
        Drawable drawable = this.getBackground();
        // This branch wraps the background even when it is null and leaves clickability as it was;
        // the ColorDrawable passed third is the mask that bounds where the ripple draws.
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
                // The pressed colour keeps its RGB and takes alpha 160 of 255, so 0xFF2196F3
                // becomes 0xA02196F3.
                ColorDrawable pressedDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(color, 160));
                listDrawable = new StateListDrawable();
                // The pressed entry must come before the empty-set entry, because
                // StateListDrawable uses the first matching set and the empty set matches every
                // state.
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                listDrawable.addState(new int[]{}, drawable);
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                bitmapDrawable.setAlpha(160);
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
                listDrawable.addState(new int[]{}, drawable);
            } else {
                // A null background, or any type other than these two, gets no pressed variant and
                // is not made clickable.
                return;
            }
            ViewCompat.setBackground(this, listDrawable);
            // Touch only sets the pressed state on clickable views, so without this the pressed
            // entry would never be shown.
            this.setClickable(true);
        }
    }
}
