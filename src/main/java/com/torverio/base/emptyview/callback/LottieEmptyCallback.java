/*
 * LoadSir empty state that uses the lottie empty layout instead of the plain one.
 */
package com.torverio.base.emptyview.callback;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class LottieEmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_lottie_empty;
    }
}
