/*
 * Draws a check mark whose opacity rises and a ring whose sweep grows over successive frames, then
 * keeps showing the finished picture. Each onDraw call schedules another draw 50 ms later and
 * advances progress and the check's alpha, so the animation is driven only by this redraw loop and
 * those two fields.
 */
package com.mivaro.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SnView extends View{

    /**
     * Both paints use the same opaque colour; the ring is stroked 2 dp wide and the check 3 dp.
     */
    private Paint arcPaint;
    private int alpha;
    private Paint checkPaint;
    private Path checkPath;
    /**
     * Degrees of ring drawn and the stage selector for onDraw; it starts at 0 and only grows.
     */
    private int progress;
    private int size;
    private Context context;

    public SnView(Context context) {
        super(context);
        initPaints(context);
    }

    public SnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public SnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        this.checkPath = new Path();
        this.arcPaint = new Paint(1536);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setColor(0xff80d6ab);
        this.arcPaint.setStrokeWidth(DisplayConfig.dipToPx(context, 2.0F));
        this.arcPaint.setStyle(Paint.Style.STROKE);
        // Only the check's alpha changes from frame to frame; the ring keeps its opaque colour.
        this.alpha = 1;

        this.checkPaint = new Paint(1536);
        this.checkPaint.setAntiAlias(true);
        this.checkPaint.setColor(0xff80d6ab);
        this.checkPaint.setStrokeWidth(DisplayConfig.dipToPx(context, 3.0F));
        this.checkPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ring radius of 12 dp in pixels, recomputed on every draw.
        size = DisplayConfig.dipToPx(context, 12.0F);
        // Requested on every pass, including after the last stage, so redraws continue every 50 ms
        // after the animation has finished.
        postInvalidateDelayed(50);
        super.onDraw(canvas);
        checkPath.reset();
        // Traced from 0, progress takes the values 0, 80, 160, 200, 240, 320, then rises by 60 per
        // frame to 620, where the last branch draws a fixed picture; alpha goes 31, 61, 101, 141,
        // 171, then 255.
        if (progress <= 100) {
            alpha += 30;
            checkPaint.setAlpha(alpha);
            // Check points are fractions of size in 22nds with integer division: size 36 gives
            // offsets (-21, -3) for the start, (-3, 16) for the corner and (36, -26) for the end,
            // relative to the centre.
            checkPath.moveTo((getWidth() / 2) - (size * 13 / 22), (getHeight() / 2) - (size * 2 / 22));
            checkPath.lineTo((getWidth() / 2) - (size * 2 / 22), (getHeight() / 2) + (size * 10 / 22));
            checkPath.lineTo((getWidth() / 2) + (size * 22 / 22), (getHeight() / 2) - (size * 16 / 22));
            canvas.drawPath(checkPath, checkPaint);

            // The path uses view coordinates, so the canvas moves to the centre only after it is
            // drawn; the ring's rectangle is then centred on the origin with radius size.
            canvas.translate(getWidth() / 2, getHeight() / 2);
            // The sweep equals the current progress, so the drawn ring grows each frame.
            canvas.drawArc(new RectF(-size, -size, size, size), 300, -progress, false, arcPaint);
            progress += 80;
        } else if (progress > 100 && progress <= 200) {
            alpha += 40;
            checkPaint.setAlpha(alpha);
            checkPath.moveTo((getWidth() / 2) - (size * 13 / 22), (getHeight() / 2) - (size * 2 / 22));
            checkPath.lineTo((getWidth() / 2) - (size * 2 / 22), (getHeight() / 2) + (size * 10 / 22));
            checkPath.lineTo((getWidth() / 2) + (size * 22 / 22), (getHeight() / 2) - (size * 16 / 22));
            canvas.drawPath(checkPath, checkPaint);

            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.drawArc(new RectF(-size, -size, size, size), 300, -progress, false, arcPaint);
            progress += 40;
        } else if (progress > 200 && progress <= 300) {
            alpha += 30;
            checkPaint.setAlpha(alpha);
            checkPath.moveTo((getWidth() / 2) - (size * 13 / 22), (getHeight() / 2) - (size * 2 / 22));
            checkPath.lineTo((getWidth() / 2) - (size * 2 / 22), (getHeight() / 2) + (size * 10 / 22));
            checkPath.lineTo((getWidth() / 2) + (size * 22 / 22), (getHeight() / 2) - (size * 16 / 22));
            canvas.drawPath(checkPath, checkPaint);

            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.drawArc(new RectF(-size, -size, size, size), 300, -progress, false, arcPaint);
            progress += 80;
        } else if (progress > 300 && progress < 600) {
            // From here the check is fully opaque and the ring uses a fixed 300 degrees instead of
            // following progress.
            alpha = 255;
            checkPaint.setAlpha(alpha);
            checkPath.moveTo((getWidth() / 2) - (size * 13 / 22), (getHeight() / 2) - (size * 2 / 22));
            checkPath.lineTo((getWidth() / 2) - (size * 2 / 22), (getHeight() / 2) + (size * 10 / 22));
            checkPath.lineTo((getWidth() / 2) + (size * 22 / 22), (getHeight() / 2) - (size * 16 / 22));
            canvas.drawPath(checkPath, checkPaint);

            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.drawArc(new RectF(-size, -size, size, size), 300, -300, false, arcPaint);
            progress += 60;
        } else {
            checkPath.moveTo((getWidth() / 2) - (size * 13 / 22), (getHeight() / 2) - (size * 2 / 22));
            checkPath.lineTo((getWidth() / 2) - (size * 2 / 22), (getHeight() / 2) + (size * 10 / 22));
            checkPath.lineTo((getWidth() / 2) + (size * 22 / 22), (getHeight() / 2) - (size * 16 / 22));
            canvas.drawPath(checkPath, checkPaint);

            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.drawArc(new RectF(-size, -size, size, size), 300, -300, false, arcPaint);
        }
    }
}
