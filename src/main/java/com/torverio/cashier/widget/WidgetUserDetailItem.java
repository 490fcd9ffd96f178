package com.torverio.cashier.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torverio.cashier.R;

/**
 * A row of a member's details: title, value and a divider line below.
 */
public class WidgetUserDetailItem extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;

    public WidgetUserDetailItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_user_detail_item, this);
        titleView = findViewById(R.id.tv_title);
        valueView = findViewById(R.id.tv_value);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /** View.VISIBLE, View.INVISIBLE or View.GONE for the divider. */
    public void setLineVisible(int visibility) {
        findViewById(R.id.line).setVisibility(visibility);
    }
}
