/*
 * LoadSir timeout state. A tap shows the connect_fail string as a short toast, and returning false
 * still lets the tap reach the registered reload listener.
 */
package com.torverio.base.emptyview.callback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.kingja.loadsir.callback.Callback;
import com.torverio.base.R;

public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.emptyview_layout_timeout;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        //点击重试的事件，在这里
        Toast.makeText(context.getApplicationContext(), view.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
        return false;
    }
}
