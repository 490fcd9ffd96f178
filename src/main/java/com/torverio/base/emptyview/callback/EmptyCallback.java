/*
 * LoadSir state for no content, inflated from the empty layout.
 */
package com.torverio.base.emptyview.callback;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_empty;
    }
}
