/*
 * Adds each string of a list as a text menu item to a QMUI checkable dialog builder, with every
 * item sharing one click listener. It returns the same builder for chaining. A null list adds
 * nothing.
 */
package com.torverio.base.ext;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import java.util.List;

public final class QMUIDialog_CheckableDialogBuilderExtKt {
    public static final QMUIDialog.CheckableDialogBuilder addArrItems(QMUIDialog.CheckableDialogBuilder builder, List<String> items, final DialogInterface.OnClickListener listener){
        if(null != items) {
            for (final String item : items) {
                // Each item gets its own factory that captures its string, so the row's text view
                // is built later from whatever context the factory is given.
                builder.addItem(new QMUIDialog.MenuBaseDialogBuilder.ItemViewFactory() {
                    @Override
                    public final QMUIDialogMenuItemView.TextItemView createItemView(Context context) {
                        return new QMUIDialogMenuItemView.TextItemView(context, item);
                    }
                 }, listener);
            }
        }
        return builder;
    }
}
