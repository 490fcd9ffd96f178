/*
 * A ViewPager subclass that only forwards its two constructors and overrides nothing, so it
 * behaves as the ViewPager it extends.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
