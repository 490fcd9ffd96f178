/*
 * Draws a progress bar clipped to rounded corners: the radius comes from rv_radius at
 * construction, and draw clips the canvas to a rounded rectangle over the measured size before
 * ProgressBar paints.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torverio.base.R;

public class RectProgressBar extends ProgressBar {

    private float radius = 0;

    private RectF rectF;

    public RectProgressBar(Context context) {
        this(context, null);
    }

    public RectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectView);
        radius = typedArray.getDimension(R.styleable.RectView_rv_radius, 0);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        Path pathForeground = new Path();
        rectF = new RectF(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
        pathForeground.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Clipping before super.draw cuts everything the bar draws, background included, at the
        // corners; with a radius of 0 nothing is rounded.
        canvas.clipPath(pathForeground);
        super.draw(canvas);

    }
}
