package com.torverio.base.widget.baseview;

import android.app.Dialog;

import c.g.a.b_2;

import com.torverio.base.BRepository;
import com.torverio.base.BView;

public abstract class BaseDialog extends Dialog implements DialogView {
    private BView bView;

    /**
     * init() runs inside this constructor, before a subclass's field initializers and constructor
     * body, so subclass fields are still unset there.
     */
    public BaseDialog(BView bView) {
        super(bView.getC());
        this.bView = bView;
        /**
         * 设置透明
         */
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        // Uses isRxbus() before init(). onDetachedFromWindow undoes it.
        register();
        init();
    }


    public abstract void init();

    @Override
    public boolean isRxbus() {
        return false;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        un_register();
    }


    @Override
    public void register() {
        if (isRxbus()) {
            b_2.a().i(this);
        }
    }

    @Override
    public void un_register() {
        if (isRxbus()) {
            b_2.a().j(this);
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
