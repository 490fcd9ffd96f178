/*
 * LoadSir state that shows the to-login layout and keeps default tap handling.
 */
package com.torverio.base.emptyview.callback;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class ToLoginCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_to_login;
    }
}
