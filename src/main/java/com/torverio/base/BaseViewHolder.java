package com.torverio.base;

import android.view.View;

/**
 * The row holder of the app's adapters.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
