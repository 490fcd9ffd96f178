/*
 * Abstract dialog built from a BView, which supplies the Context and answers P(). The constructor
 * makes the window background transparent and then calls the subclass init. RxBus registration
 * follows the window attach and detach cycle, but only when a subclass overrides isRxbus to return
 * true.
 */
package com.torverio.base.widget.baseview;

import android.app.Dialog;

import com.hwangjr.rxbus.RxBus;

import com.torverio.base.BRepository;
import com.torverio.base.BView;

public abstract class BaseDialog extends Dialog implements DialogView {
    private BView bView;

    public BaseDialog(BView bView) {
        super(bView.getC());
        this.bView = bView;
        /**
         * 设置透明
         */
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        // init runs while the constructor chain is still executing, so field initializers declared
        // in the subclass have not run yet when it is called.
        init();
    }


    public abstract void init();

    @Override
    public boolean isRxbus() {
        return false;
    }


    /**
     * Registers each time the dialog is shown; onDetachedFromWindow undoes it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        un_register();
    }


    @Override
    public void register() {
        if (isRxbus()) {
            RxBus.get().register(this);
        }
    }

    @Override
    public void un_register() {
        if (isRxbus()) {
            RxBus.get().unregister(this);
        }
    }

    @Override
    public BView getbView() {
        return bView;
    }

    @Override
    public BRepository P() {
        return bView.P();
    }
}
