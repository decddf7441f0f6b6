/*
 * Inline image span that replaces a run of text with a drawable and aligns it vertically to the
 * line. getSize reads the drawable's bounds, caches its width and height, and widens the line's
 * font metrics so the image fits. draw then translates the canvas to the baseline plus the same
 * vertical offset. draw uses the height cached by getSize, so it relies on text layout measuring
 * before drawing.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BetterImageSpan extends ReplacementSpan {


    @Retention(RetentionPolicy.SOURCE)
    public @interface BetterImageSpanAlignment {
    }

    private int width;
    private int height;
    private Drawable drawable;
    private int alignment;

    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    private Rect bounds;

    public BetterImageSpan(Drawable drawable, @BetterImageSpanAlignment int alignment) {
        this.drawable = drawable;
        this.alignment = alignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
            int start, int end, Paint.FontMetricsInt fm) {
        bounds = drawable.getBounds();
        width = bounds.width();
        height = bounds.height();
        if (fm == null) {
            return width;
        }

        // Metrics only grow outward, so text taller than the image keeps its own spacing. With
        // ascent -40, descent 10 and a 60-high bottom-aligned image, the offset is -50: ascent
        // becomes -50 and descent stays 10.
        final int offsetY = getVerticalOffset(fm);
        int top = offsetY;
        int bottom = height + offsetY;

        if (top < fm.ascent) {
            fm.ascent = top;
        }

        if (top < fm.top) {
            fm.top = top;
        }

        if (bottom > fm.descent) {
            fm.descent = bottom;
        }

        if (bottom > fm.bottom) {
            fm.bottom = bottom;
        }

        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
            int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        paint.getFontMetricsInt(fontMetrics);
        final int offsetY = y + getVerticalOffset(fontMetrics);
        // The drawable draws at its bounds, so the canvas is moved to the run's start and offset
        // baseline, then moved back for the text that follows.
        canvas.translate(x, offsetY);
        drawable.draw(canvas);
        canvas.translate(-x, -offsetY);
    }


    // 0：底部对齐；2：居中对齐；其他：基线对齐
    private int getVerticalOffset(Paint.FontMetricsInt fm) {
        switch (alignment) {
            case 0: {
                return fm.descent - height;
            }
            case 2: {
                // Centres the image in the ascent-descent box: ascent -40, descent 10 and height
                // 20 give a diff of 15 and an offset of -25.
                int fmDiff = (fm.descent - fm.ascent - height) / 2;
                return fm.ascent + fmDiff;
            }
            default: {
                // Puts the image's bottom on the baseline.
                return -height;
            }
        }
    }
}
