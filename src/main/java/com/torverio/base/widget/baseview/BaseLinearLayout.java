/*
 * Linear layout that adds press feedback to its construction-time background and exposes the BView
 * behind its Context. init wraps the background in a ripple on API 21 and later. On older releases
 * it wraps colour and bitmap backgrounds in a pressed/default StateListDrawable, and in either
 * case it then calls register. RxBus work is gated on isRxbus, which returns false here, so
 * registration only happens in a subclass that overrides it.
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
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.hwangjr.rxbus.RxBus;

import com.torverio.base.BRepository;
import com.torverio.base.BView;
import com.torverio.base.C;
import com.torverio.base.ext.BaseView;

/**
 * 普通的线性布局类
 */
public class BaseLinearLayout extends LinearLayout implements ViewView {

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because init runs from the constructor, an overriding isRxbus is called before the
        // subclass's own fields are initialized.
        init(context, attrs, defStyleAttr);


    }


    @Override
    public boolean isRxbus() {
        return false;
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
                // The pressed colour keeps RGB and sets alpha to 160 of 255: 0xFFFF0000 becomes
                // 0xA0FF0000.
                ColorDrawable pressedDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(color, 160));
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                // The pressed entry precedes the empty-set entry because the first matching set
                // wins and the empty set matches everything.
                listDrawable.addState(new int[]{}, drawable);
                ViewCompat.setBackground(this, listDrawable);
                this.setClickable(true);
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                bitmapDrawable.setAlpha(160);
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
                listDrawable.addState(new int[]{}, drawable);
                ViewCompat.setBackground(this, listDrawable);
                this.setClickable(true);
            }
        }
        // Runs on every path through init, including backgrounds that were not wrapped. It is the
        // only place registration happens, so a view that is detached and then attached again is
        // not registered again.
        register();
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
        // Always returns null; the view's Context is reached through getContext or getbView.
        return null;
    }

    @Override
    public BView getbView() {
        Context context = getContext();
        // Non-null only when the Context the view was created with itself implements BView; a
        // wrapping Context that does not implement it yields null.
        return (context instanceof BView) ? ((BView) context) : null;
    }

    @Override
    public BRepository P() {
        BaseView viewView = getbView();
        // BView is used through its BaseView type; the result is null whenever getbView finds no
        // BView.
        return (viewView != null) ? viewView.P() : null;
    }
}
