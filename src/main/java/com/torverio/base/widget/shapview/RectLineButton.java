/*
 * Reads the RectView attributes once in the constructor and paints a private copy of the bg_rect
 * shape with them. There are no setters, so the look is fixed after inflation.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.torverio.base.R;

/**
 * Button with a rounded, stroked, filled bg_rect background built once from RectView attributes.
 */
public class RectLineButton extends AppCompatButton {

    public RectLineButton(Context context) {
        this(context, null);
    }

    public RectLineButton(Context context, AttributeSet attrs) {
        // Passing buttonStyle keeps the themed AppCompat button look whether the view is built in
        // code or inflated.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public RectLineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectView);
        // mutate gives this view its own drawable state, so changing radius and colours does not
        // alter other users of bg_rect; the cast requires bg_rect to be a shape drawable.
        GradientDrawable myGrad = (GradientDrawable) getResources().getDrawable(R.drawable.bg_rect).mutate();
        // getDimension returns pixels; absent attributes give a 1 px radius and a 2 px stroke.
        myGrad.setCornerRadius(typedArray.getDimension(R.styleable.RectView_rv_radius, 1));
        myGrad.setStroke((int) typedArray.getDimension(R.styleable.RectView_rv_stroke_width, 2),
                typedArray.getColor(R.styleable.RectView_rv_stroke_color, Color.BLACK));
        // The fill defaults to white when rv_bg_color is absent.
        myGrad.setColor(typedArray.getColor(R.styleable.RectView_rv_bg_color, Color.WHITE));
        setBackground(myGrad);
        // recycle hands the TypedArray back and must follow the last read.
        typedArray.recycle();
    }
}
