package com.torverio.base.emptyview.callback;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

/**
 * Animated loading state, shown with the animated loading layout.
 */
public class AnimateCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_lottie_loading;
    }
}
