package com.torverio.base.ext;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.b_2;
import com.qmuiteam.qmui.widget.dialog.e_2;

import java.util.List;

public final class QMUIDialog_CheckableDialogBuilderExtKt {
    /**
     * Adds one item per string, all sharing listener; a null list adds nothing; returns the
     * builder for chaining.
     */
    public static final b_2.a addArrItems(b_2.a $this$addArrItems, List<String> items, final DialogInterface.OnClickListener listener){
        if(null != items) {
            for (final String item : items) {
                // item is final, so each factory captures its own string.
                $this$addArrItems.a(new b_2.c_2.b_3() {
                    @Override
                    public final e_2.a createItemView(Context context) {
                        return new e_2.a(context, item);
                    }
                 }, listener);
            }
        }
        return $this$addArrItems;
    }
}
