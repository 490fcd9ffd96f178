/*
 * Image view that adds press feedback at construction. On API 21 and later the background, even a
 * null one, is wrapped in a ripple. On older releases a ColorDrawable or BitmapDrawable background
 * gets a StateListDrawable with a translucent pressed copy. Otherwise the image content is tried
 * instead, and only a BitmapDrawable image is wrapped, through setImageDrawable rather than the
 * background.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.torverio.base.C;

/**
 * 普通的控件类
 */
public class BaseImageView extends androidx.appcompat.widget.AppCompatImageView {

    public BaseImageView(Context context) {
        this(context, null);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // 160 is the pressed alpha out of 255; an opaque 0xFF000000 background shows as
                // 0xA0000000 while pressed.
                ColorDrawable pressedDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(color, 160));
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                listDrawable.addState(new int[]{}, drawable);
                ViewCompat.setBackground(this, listDrawable);
            } else if (!(drawable instanceof BitmapDrawable)) {
                // getDrawable returns the image content, such as one given by android:src, which
                // the super constructor has already set, not the background.
                drawable = getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                    bitmapDrawable.setAlpha(160);
                    listDrawable = new StateListDrawable();
                    listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
                    listDrawable.addState(new int[]{}, drawable);
                    this.setImageDrawable(listDrawable);
                } else {
                    // Neither background nor image can be wrapped, so nothing changes and the view
                    // is not made clickable.
                    return;
                }

            } else {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                bitmapDrawable.setAlpha(160);
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
                listDrawable.addState(new int[]{}, drawable);
                ViewCompat.setBackground(this, listDrawable);
            }
            // Reached by all three wrapping paths; being clickable is what lets touch set the
            // pressed state the state lists react to.
            this.setClickable(true);
        }
    }
}
