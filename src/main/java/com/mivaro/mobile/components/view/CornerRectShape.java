/*
 * A RectShape that draws a rounded rectangle and can square off chosen corners. cornerMask holds
 * one bit per corner. draw paints the whole rounded rect, then fills a radiusX-sized square over
 * each corner whose bit is clear.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

/**
 * 形状的拓展
 */
public final class CornerRectShape extends RectShape {
    // 圆角半径
    private float radiusX;
    private float radiusY;
    // 四个角的圆角遮罩: 1左上, 2右上, 4左下, 8右下
    private int cornerMask;

    public CornerRectShape(float radiusX, float radiusY) {
        super();
        this.radiusX = 0;
        this.radiusY = 0;
        // The default mask 15 keeps all four corners rounded; setCornerMask can change it after
        // construction.
        this.cornerMask = 15;

        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public final void setCornerMask(int cornerMask) {
        this.cornerMask = cornerMask;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        RectF rect = new RectF(rect());
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
        // 不在遮罩中的角补绘为直角
        int maskComplement = cornerMask ^ 15;
        // XOR with 15 flips the four low bits, so the set bits here mark corners to square off.
        // For example, cornerMask 5 (top-left and bottom-left rounded) gives 10, which squares
        // top-right and bottom-right.
        if ((maskComplement & 1) != 0) {
            // topLeft
            canvas.drawRect(0, 0, radiusX, radiusX, paint);
        }
        if ((maskComplement & 2) != 0) {
            // topRight
            canvas.drawRect(rect.right - radiusX, 0, rect.right, radiusX, paint);
        }
        if ((maskComplement & 4) != 0) {
            // bottomLeft
            canvas.drawRect(0, rect.bottom - radiusX, radiusX, rect.bottom, paint);
        }
        if ((maskComplement & 8) != 0) {
            // bottomRight
            canvas.drawRect(rect.right - radiusX, rect.bottom - radiusX, rect.right, rect.bottom, paint);
        }
    }
}
