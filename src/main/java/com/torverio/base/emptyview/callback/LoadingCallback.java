/*
 * LoadSir loading state built from the loading layout. Because onReloadEvent returns true, the
 * state consumes taps and the reload listener never fires. getSuccessVisible keeps the library
 * default.
 */
package com.torverio.base.emptyview.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }
}
