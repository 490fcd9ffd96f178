package com.torverio.cashier.widget;

import android.content.Context;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

/**
 * A settings row: a title, its detail on the right and an accessory (such as a chevron).
 */
public class InfoItemView extends QMUICommonListItemView {
    public InfoItemView(Context context) {
        super(context);
    }

    public void setTitleAndDetail(CharSequence title, CharSequence detail) {
        setText(title);
        setDetailText(detail);
    }
}
