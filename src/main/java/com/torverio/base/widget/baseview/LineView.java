/*
 * Plain view used as a divider line whose colour falls back to R.color.color_page_bg when no
 * background was given at construction.
 */
package com.torverio.base.widget.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torverio.base.R;

/**
 * 界面的间隔线
 */
public class LineView  extends View {

    public LineView(Context context) {
        super(context);

        init(context, null, 0);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // A background set from XML or a style is kept; only a missing one is filled in.
        if(getBackground()==null){
            this.setBackgroundResource(R.color.color_page_bg);
        }

    }
}
