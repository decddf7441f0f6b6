/*
 * Draws an endlessly scrolling background from two images placed end to end. run() loops while
 * running is true, calling postInvalidate about every 50 ms; an interrupt during its sleep clears
 * the flag. Each onDraw draws both bitmaps clipped to two rectangles split at offset, then
 * advances offset by speed. When a full view length has passed, offset resets and the bitmaps swap
 * which one leads. onSizeChanged records the size and rescales both images to it, which the source
 * rectangles depend on. onDraw also counts frames per second.
 */
package com.mivaro.mobile.components.pading.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MovingBackgroundView extends View implements Runnable {

    private Bitmap bitmap1;                 //要平移拼接的背景图片1
    private Bitmap bitmap2;                 //要平移拼接的背景图片2
    private boolean horizontal = false;     //为true时纵向滚动，否则横向滚动
    private int speed = 10;                 //滚动速度PX/FRAM

    private int viewWidth;
    private int viewHeight;
    /**
     * Pixels scrolled into the current cycle; it runs from 0 up to viewHeight or viewWidth, then
     * resets.
     */
    private int offset = 0;
    private int frameCount = 0;             //当前记录帧率的包含通过数
    private int fps = 0;                    //计算得到的帧率
    private long currentTime;               //当前帧时间
    private long lastFpsTime = 0;           //上次记录帧率时间
    /**
     * Per instance, so each view's loop is controlled by its own flag.
     */
    private volatile boolean running;
    private Paint paint = new Paint();

    public MovingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        // Unscaled decodes, so the bitmaps exist before the first size change; onSizeChanged
        // replaces them with scaled copies.
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_back1);
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_back2);
        srcRect1 = new Rect();
        dstRect1 = new Rect();
        srcRect2 = new Rect();
        dstRect2 = new Rect();
    }


    private Rect srcRect1, dstRect1; //平移矩形
    private Rect srcRect2, dstRect2; //平移矩形
    private boolean swapped; //连续滚动计数用
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The leading bitmap's upper part is drawn shifted down by offset, and the other bitmap's
        // bottom rows fill the gap at the top. With height 100 and offset 30, rows 0-70 of the
        // leader go to 30-100 and rows 70-100 of the other go to 0-30.
        if (horizontal) {// 纵向滚动
            //设置源像素矩形
            srcRect1.set(0, 0, viewWidth , viewHeight - offset);
            //设置目标位置矩形
            dstRect1.set(0, offset, viewWidth , viewHeight);

            srcRect2.set(0, viewHeight - offset, viewWidth , viewHeight);
            dstRect2.set(0, 0, viewWidth, offset);

            //由于下面Bitmap的数量是两个，因此采用双缓冲的方法实现平移
            if (!swapped) {//交换显示Bitmap
                canvas.drawBitmap(bitmap1, srcRect1, dstRect1, null);
                canvas.drawBitmap(bitmap2, srcRect2, dstRect2, null);
            } else {
                canvas.drawBitmap(bitmap1, srcRect2, dstRect2, null);
                canvas.drawBitmap(bitmap2, srcRect1, dstRect1, null);
            }
            offset += speed;
            // At this point the trailing bitmap fills the whole view. Resetting offset to 0 and
            // swapping roles draws that same bitmap in the same place, so the motion continues
            // without a jump.
            if (offset >= viewHeight) {
                offset = 0;
                swapped = !swapped;
            }
        } else {// 横向滚动
            //第一、设置源像素矩形
            srcRect1.set(offset, 0, viewWidth, viewHeight);
            //第二、设置目标位置矩形
            dstRect1.set(0, 0, viewWidth - offset, viewHeight );
            //第三、设置源像素矩形
            srcRect2.set(0, 0, offset, viewHeight);
            //第四、设置目标位置矩形
            dstRect2.set(viewWidth - offset, 0, viewWidth, viewHeight );
            //由于下面Bitmap的数量是两个，因此采用双缓冲的方法实现平移
            if (!swapped) {
                canvas.drawBitmap(bitmap1, srcRect1, dstRect1, null);
                canvas.drawBitmap(bitmap2, srcRect2, dstRect2, null);
            } else {
                canvas.drawBitmap(bitmap1, srcRect2, dstRect2, null);
                canvas.drawBitmap(bitmap2, srcRect1, dstRect1, null);
            }
            offset += speed;
            if (offset >= viewWidth) {
                offset = 0;
                swapped = !swapped;
            }
        }

                //记录当前时间
        currentTime = System.currentTimeMillis();
        frameCount++;   //在一秒内的帧数累积
        /**
         * 如果自上次记录到现在已经超过1秒，则重新计算fps
         */
        if (currentTime - lastFpsTime > 1000) {
            lastFpsTime = currentTime;
            fps = frameCount;
            frameCount = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + w + "," + h + ")");
        // Scaled to the view size so the source rects, given in view coordinates, map one to one.
        // Each resize rescales a freshly decoded original.
        if (w > 0 && h > 0) {
            bitmap1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_back1), w, h, true);
            bitmap2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_back2), w, h, true);
        }
    }

    private long lastFrameTime = 0L;
    private long loopTime;
    private long frameDelta;
    /**
     * Target gap between invalidations, which gives about 20 frames per second.
     */
    private static final long TIME_PER_FRAME = 50L;

    @Override
    public void run() {
        // The loop blocks the thread that calls run(), so it belongs on a background thread;
        // postInvalidate is the redraw request that works from a non-UI thread.
        running = true;
        while (running) {
            loopTime = System.currentTimeMillis();

            // On the first pass lastFrameTime is 0, so the delta is huge and no sleep happens.
            frameDelta = loopTime - lastFrameTime;

            if (frameDelta < TIME_PER_FRAME) {
                try {
                    // Sleeps only the rest of the frame: if 20 ms have passed, it sleeps 30 ms.
                    Thread.sleep(TIME_PER_FRAME - frameDelta);
                } catch (InterruptedException e) {
                    // An interrupt clears this instance's flag, which ends its loop.
                    running = false;
                    SuningLog.e("MovingBackgroundView", e);
                }
            }

            lastFrameTime = System.currentTimeMillis();

            this.postInvalidate();
        }
    }
}
