/*
 * Builds and shows an Android Dialog whose layout comes from a subclass: create() inflates
 * getLayoutId(), styles the window from the position field, then passes the inflated view to
 * initView. show() calls create() only on first use, so setPosition must be called before the
 * first show or create to take effect. Position 1 is bottom, 2 centre and 3 top; 4 and any other
 * value fall back to the bottom style and animation, and only 4 also gets right gravity.
 */
package com.torverio.cashier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torverio.cashier.R;

public abstract class BaseDialog implements DialogHandle {
    private Context context;
    public Dialog dialog;
    public View contentView;
    /**
     * Defaults to 1, the bottom-anchored layout; the three switch helpers read it only while
     * create() runs.
     */
    public int position = 1;

    public BaseDialog(Context context) {
        this.context = context;
    }

    // 根据弹出位置选择窗口动画
    private int getAnimStyle() {
        int anim;
        switch (position) {
            case 1:
                anim = R.style.dialogAnim;
                break;
            case 2:
                anim = R.style.DialogOutAndInStyle;
                break;
            case 3:
                anim = R.style.dialogAnimTop;
                break;
            default:
                anim = R.style.dialogAnim;
        }
        return anim;
    }

    /**
     * Only this helper has a case for 4, so position 4 pairs right gravity with the bottom style
     * and animation.
     */
    private int getGravity() {
        int gravity;
        switch (position) {
            case 1:
                gravity = Gravity.BOTTOM;
                break;
            case 2:
                gravity = Gravity.CENTER;
                break;
            case 3:
                gravity = Gravity.TOP;
                break;
            case 4:
                gravity = Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.BOTTOM;
        }
        return gravity;
    }


    private int getDialogStyle() {
        int style;
        switch (position) {
            case 1:
                style = R.style.dialog;
                break;
            case 2:
                style = R.style.dialog_progress;
                break;
            case 3:
                style = R.style.dialog_top;
                break;
            default:
                style = R.style.dialog;
        }
        return style;
    }


    /**
     * Does nothing before create() has run, because dialog is still null.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Subclasses override these to keep space at the top or bottom window edge; create() applies
     * both to the decor view and sets its left and right padding to 0.
     */
    protected int getBottomPadding() {
        return 0;
    }

    protected int getTopPadding() {
        return 0;
    }

    public BaseDialog create() {
        // get the Dialog layout
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are not applied; width and
        // height come from the window attributes set below.
        contentView = inflater.inflate(getLayoutId(), null);
        // set up the dialog
        dialog = new Dialog(context, getDialogStyle());
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, getTopPadding(), 0, getBottomPadding());  //消除边距
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高
        wl.gravity = getGravity();
        wl.windowAnimations = getAnimStyle(); //动画
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        // Runs after dialog is assigned, so listeners set up in initView can call dismiss().
        initView(contentView);
        return this;
    }

    protected abstract void initView(View view);

    public abstract int getLayoutId();

    /**
     * Only affects a dialog built after this call; returns this for chaining.
     */
    public BaseDialog setPosition(int pos) {
        position = pos;
        return this;
    }

    /**
     * Later calls reuse the existing dialog, so views and state set up in initView persist between
     * shows.
     */
    public DialogHandle show() {
        if (this.dialog == null) {
            this.create();
        }

        this.dialog.show();

        return this;
    }
}
