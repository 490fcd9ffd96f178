/*
 * Gives a relative layout a stroked, rounded-rectangle background built once at construction from
 * the RectView attributes; the shorter constructors chain into the three-argument one, which runs
 * init after the superclass is set up.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torverio.base.R;
import com.torverio.base.widget.baseview.BaseRelativeLayout;

public class RectLineReletiveLayout extends BaseRelativeLayout {

    private float radius, strokeWidth;
    private int strokeColor;

    public RectLineReletiveLayout(Context context) {
        this(context, null);
    }

    public RectLineReletiveLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectLineReletiveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectView);
        // getDimension returns its default unconverted, so an unset radius is 1px and an unset
        // stroke width 2px, not dp.
        radius = typedArray.getDimension(R.styleable.RectView_rv_radius, 1);
        strokeWidth = typedArray.getDimension(R.styleable.RectView_rv_stroke_width, 2);
        strokeColor = typedArray.getColor(R.styleable.RectView_rv_stroke_color, Color.BLACK);
        // mutate gives this view its own copy of bg_rect, so the radius and stroke set below leave
        // other users of that resource unchanged; the cast needs bg_rect to be a shape drawable.
        GradientDrawable myGrad = (GradientDrawable) getResources().getDrawable(R.drawable.bg_rect).mutate();
        myGrad.setCornerRadius(radius);
        myGrad.setStroke((int) strokeWidth, strokeColor);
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
