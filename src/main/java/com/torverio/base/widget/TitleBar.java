package com.torverio.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torverio.base.R;

/**
 * The bar above a screen: back button (img_left) and the page title; tv_title_bottom shows a
 * second title that setTitle sets.
 */
public class TitleBar extends LinearLayout {
    public TextView tv_title_bottom;

    public TitleBar(Context context, DataSource dataSource) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.title_bar, this);
        tv_title_bottom = findViewById(R.id.tv_title_bottom);
        ((TextView) findViewById(R.id.tv_title)).setText(dataSource.getPageTitle());
        findViewById(R.id.img_left).setVisibility(dataSource.isNeedBack() ? View.VISIBLE : View.GONE);
    }

    public interface DataSource {
        boolean isNeedBack();

        String getPageTitle();
    }
}
