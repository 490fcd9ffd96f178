/*
 * Gives a text view a filled, outlined, rounded background built once in the constructor from the
 * RectView attributes, on a mutated copy of bg_rect so the shared resource keeps its look.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torverio.base.R;

public class RectTextView extends AppCompatTextView {

    private float radius;

    private RectF rectF;

    public RectTextView(Context context) {
        this(context, null);
    }

    public RectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectView);
        radius = typedArray.getDimension(R.styleable.RectView_rv_radius, 1);
        // The width is truncated to whole pixels before use; unset values give a 1px radius, a 2px
        // black stroke and a white fill.
        int strokeWidth = (int) typedArray.getDimension(R.styleable.RectView_rv_stroke_width, 2);
        int strokeColor = typedArray.getColor(R.styleable.RectView_rv_stroke_color, Color.BLACK);
        int bgColor = typedArray.getColor(R.styleable.RectView_rv_bg_color, Color.WHITE);
        GradientDrawable myGrad= (GradientDrawable) getResources().getDrawable(R.drawable.bg_rect).mutate();
        myGrad.setCornerRadius(radius);
        myGrad.setStroke(strokeWidth,strokeColor);
        myGrad.setColor(bgColor);
        // Replaces any background from the layout or style, since the superclass constructor has
        // already applied it.
        setBackground(myGrad);
        typedArray.recycle();
    }
}
