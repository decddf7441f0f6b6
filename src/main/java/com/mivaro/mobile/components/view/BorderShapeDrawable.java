/*
 * A ShapeDrawable that also holds its own anti-aliased stroke Paint and an optional
 * CornerRectShape for a border. Stroke width and colour come through setters. draw lets
 * ShapeDrawable paint the shape first, then checks that a positive stroke width and a border shape
 * are both present.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * shapedrawable的拓展,带描边画笔
 */
public final class BorderShapeDrawable extends ShapeDrawable{


    public BorderShapeDrawable() {
        super();
        initPaint();
    }



    public BorderShapeDrawable(Shape s) {
        super(s);
        initPaint();
    }

    private Paint strokePaint; // 描边使用画笔

    /**
     * Both constructors call this, so strokePaint is non-null before any setter or draw runs.
     * Width 0 and a transparent colour keep draw's border branch from being entered until
     * setStrokeWidth gives a positive width.
     */
    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(0);
        strokePaint.setColor(Color.TRANSPARENT);
    }

    public final void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    public final void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }

    private CornerRectShape borderShape;

    public final void setBorderShape(CornerRectShape borderShape) {
        this.borderShape = borderShape;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (strokePaint.getStrokeWidth() > 0 && borderShape != null) {
            Rect r = getBounds();
        }
    }
}
