/*
 * Builds its background as RectLineButton does, but sets no fill colour, so the inside keeps
 * whatever colour bg_rect itself has. The attributes are read once in the constructor and nothing
 * changes them later.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.torverio.base.R;

/**
 * Edit text with a rounded, stroked bg_rect background built once from RectView attributes.
 */
public class RectLineEditText extends AppCompatEditText {

    public RectLineEditText(Context context) {
        this(context, null);
    }

    public RectLineEditText(Context context, AttributeSet attrs) {
        // editTextStyle keeps the themed AppCompat edit-text style for views built in code or
        // inflated.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public RectLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectView);
        // mutate separates this drawable's state from the shared bg_rect, so a different radius
        // here does not reach other views.
        GradientDrawable myGrad = (GradientDrawable) getResources().getDrawable(R.drawable.bg_rect).mutate();
        myGrad.setCornerRadius(typedArray.getDimension(R.styleable.RectView_rv_radius, 1));
        // A missing stroke width becomes 2 px in black; dimension attributes arrive in pixels, so
        // 1dp at density 2 reads as 2.
        myGrad.setStroke((int) typedArray.getDimension(R.styleable.RectView_rv_stroke_width, 2),
                typedArray.getColor(R.styleable.RectView_rv_stroke_color, Color.BLACK));
        setBackground(myGrad);
        // Recycled only after the last attribute has been read.
        typedArray.recycle();
    }

    /**
     * Settings of a RectLineEditText that a ShopNumView's DataSource can carry; none are read yet.
     */
    public static class DataSource {
    }
}
