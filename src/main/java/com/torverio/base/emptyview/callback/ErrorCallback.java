/*
 * LoadSir state for a failed load, inflated from the error layout.
 */
package com.torverio.base.emptyview.callback;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_error;
    }
}
