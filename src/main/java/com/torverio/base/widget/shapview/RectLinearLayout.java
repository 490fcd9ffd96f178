/*
 * Clips a linear layout, its background and its children to a rounded rectangle: the constructor
 * reads rv_radius once, and each draw call rebuilds a clip path from the current measured size
 * before letting the superclass draw.
 */
package com.torverio.base.widget.shapview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.torverio.base.R;
import com.torverio.base.widget.baseview.BaseLinearLayout;

public class RectLinearLayout extends BaseLinearLayout {

    /**
     * Pixels; 0 when unset, which gives a square-cornered clip.
     */
    private float radius = 0;

    private RectF rectF;

    public RectLinearLayout(Context context) {
        this(context, null);
    }

    public RectLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectView);
        radius = typedArray.getDimension(R.styleable.RectView_rv_radius, 0);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        Path pathForeground = new Path();
        // Rebuilt on each pass so a resized view clips to its new size; for example, 300x120 with
        // a 20px radius rounds each corner by 20px.
        rectF = new RectF(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
        pathForeground.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(pathForeground);
        super.draw(canvas);

    }
}
