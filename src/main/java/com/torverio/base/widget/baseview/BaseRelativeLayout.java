/*
 * Relative layout that registers with RxBus when enabled, adds press feedback to its
 * construction-time background and exposes the BView behind its Context. init calls register
 * first, then wraps the background in a ripple on API 21 and later. On older releases it builds a
 * pressed/default StateListDrawable for colour or bitmap backgrounds. isRxbus returns false here,
 * so registration and unregistration only happen when a subclass overrides it.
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
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.hwangjr.rxbus.RxBus;

import com.torverio.base.BRepository;
import com.torverio.base.BView;
import com.torverio.base.C;
import com.torverio.base.ext.BaseView;

/**
 * 普通的相对布局类
 */
public class BaseRelativeLayout extends RelativeLayout implements ViewView {

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Placed before the background work, so it runs even when init returns early. It is called
        // from the constructor, so an overriding isRxbus runs before subclass fields are
        // initialized, and nothing registers again after a detach.
        register();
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
                // Alpha 160 of 255 marks the pressed state: 0xFF3F51B5 becomes 0xA03F51B5.
                ColorDrawable pressedDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(color, 160));
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                // The empty set matches every state, so it must follow the pressed entry or the
                // pressed drawable would never be chosen.
                listDrawable.addState(new int[]{}, drawable);
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                bitmapDrawable.setAlpha(160);
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
                listDrawable.addState(new int[]{}, drawable);
            } else {
                // Other background types, or none, leave the layout unchanged and not made
                // clickable.
                return;
            }
            ViewCompat.setBackground(this, listDrawable);
            this.setClickable(true);
        }
    }


    @Override
    public boolean isRxbus() {
        return false;
    }


    /**
     * 需要实现注册事件
     */
    @Override
    public void register() {
        if (isRxbus()) {
            RxBus.get().register(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isRxbus()) {
            un_register();
        }
    }


    /**
     * 需要关闭注册事件
     */
    @Override
    public void un_register() {
        if (isRxbus()) {
            RxBus.get().unregister(this);
        }
    }

    @Override
    public Context getC() {
        // Always returns null; use getContext or getbView to reach the Context.
        return null;
    }

    @Override
    public BView getbView() {
        Context context = getContext();
        // Yields the BView only when the creating Context itself implements it; otherwise the
        // result is null.
        return (context instanceof BView) ? ((BView) context) : null;
    }

    @Override
    public BRepository P() {
        BaseView viewView = getbView();
        // Returns null whenever getbView finds no BView.
        return (viewView != null) ? viewView.P() : null;
    }
}
