/*
 * LoadSir loading state from the lottie loading layout. It returns true from onReloadEvent, so
 * taps on it start no reload.
 */
package com.torverio.base.emptyview.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class LottieLoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_lottie_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
