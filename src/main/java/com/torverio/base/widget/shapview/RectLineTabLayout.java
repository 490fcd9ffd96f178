/*
 * Draws a tab layout on a rounded rectangle with a stroke and a fill color, read from the RectView
 * attributes and applied once when the view is built; every constructor ends in the three-argument
 * one, which runs init after TabLayout has set itself up.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.torverio.base.R;

public class RectLineTabLayout extends TabLayout {

    private float radius, strokeWidth;
    private int strokeColor,bgColor;

    public RectLineTabLayout(Context context) {
        this(context,null);
    }

    public RectLineTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RectLineTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.RectView);
        radius=typedArray.getDimension(R.styleable.RectView_rv_radius,1);
        strokeWidth=typedArray.getDimension(R.styleable.RectView_rv_stroke_width,2);
        // An unset stroke color falls back to the app's colorPrimary, and an unset fill to white.
        strokeColor=typedArray.getColor(R.styleable.RectView_rv_stroke_color,getResources().getColor(R.color.colorPrimary));
        bgColor=typedArray.getColor(R.styleable.RectView_rv_bg_color,Color.WHITE);
        GradientDrawable myGrad= (GradientDrawable) getResources().getDrawable(R.drawable.bg_rect).mutate();
        myGrad.setCornerRadius(radius);
        // The float width is truncated, so a 1.5px width draws a 1px stroke.
        myGrad.setStroke((int) strokeWidth,strokeColor);
        // setColor fills the inside of this view's mutated copy of bg_rect, so other views using
        // that drawable keep their own fill.
        myGrad.setColor(bgColor);
        setBackground(myGrad);
        typedArray.recycle();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
