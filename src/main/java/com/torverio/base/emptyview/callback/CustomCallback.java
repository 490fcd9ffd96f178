/*
 * LoadSir state whose view is inflated from the custom empty-view layout.
 */
package com.torverio.base.emptyview.callback;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class CustomCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_custom;
    }  
}
