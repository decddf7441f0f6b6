/*
 * A View that scrolls two background bitmaps in an endless loop, along the horizontal axis while
 * vertical is false and the vertical axis otherwise. run loops, sleeping between frames, and
 * requests redraws through postInvalidate, which may be called from any thread. Each onDraw splits
 * the view at offset, draws one bitmap on each side, advances offset by step, and on wrap swaps
 * which bitmap leads. onSizeChanged stores the size and rescales both bitmaps to it.
 */
package com.mivaro.mobile.components.view.padding;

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

    private boolean vertical = false;

    /**
     * These are the pixels moved per frame. With frames at least 50 ms apart, the movement is at
     * most 200 pixels per second.
     */
    private int step = 10;

    /**
     * Per instance, so each view's run() is controlled by its own flag.
     */
    private volatile boolean running = false;

    private int offset = 0;

    private int viewWidth;

    private int viewHeight;

    /**
     * This flips on each wrap so the bitmap that entered from behind becomes the leader, giving
     * the sequence first, second, first and so on.
     */
    private boolean swapped;

    // FPS计数
    private int frameCount = 0;

    private int fps = 0;

    private long fpsWindowStart = 0;

    private Paint paint = new Paint();

    private long lastDrawTime;

    // 最后一帧时间
    private long lastFrameTime = 0;
    private long currentTime;
    private long frameDelta;

    // 背景图片
    private Bitmap firstBitmap;

    private Bitmap secondBitmap;

    private Rect srcRect1;

    private Rect dstRect1;

    private Rect srcRect2;

    private Rect dstRect2;

    public MovingBackgroundView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        paint.setColor(Color.BLACK);

        firstBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.cpt_ptr_car_back1);
        secondBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.cpt_ptr_car_back2);
        srcRect1 = new Rect();
        dstRect1 = new Rect();
        srcRect2 = new Rect();
        dstRect2 = new Rect();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // -----------------------------------------
    // Drawing
    // -----------------------------------------
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (vertical) { // 纵向
            // Vertically, the leader slides down and the other image fills the gap at the top.
            // With h 300 and offset 100, the leader's rows 0-200 are drawn at 100-300, and the
            // other image's rows 200-300 are drawn at 0-100.
            srcRect1.set(0, 0, viewWidth, viewHeight - offset);
            dstRect1.set(0, offset, viewWidth, viewHeight);

            srcRect2.set(0, viewHeight - offset, viewWidth, viewHeight);
            dstRect2.set(0, 0, viewWidth, offset);

            if (!swapped) {
                canvas.drawBitmap(firstBitmap, srcRect1, dstRect1, null);
                canvas.drawBitmap(secondBitmap, srcRect2, dstRect2, null);
            } else {
                canvas.drawBitmap(firstBitmap, srcRect2, dstRect2, null);
                canvas.drawBitmap(secondBitmap, srcRect1, dstRect1, null);
            }

            offset += step;
            if (offset >= viewHeight) {
                offset = 0;
                swapped = !swapped;
            }
        } else { // 横向
            // Horizontally, the leader slides left and the other image enters from the right. With
            // w 720 and offset 240, the leader's columns 240-720 are drawn at 0-480, and the other
            // image's columns 0-240 are drawn at 480-720.
            srcRect1.set(offset, 0, viewWidth, viewHeight);
            dstRect1.set(0, 0, viewWidth - offset, viewHeight);

            srcRect2.set(0, 0, offset, viewHeight);
            dstRect2.set(viewWidth - offset, 0, viewWidth, viewHeight);

            if (!swapped) {
                canvas.drawBitmap(firstBitmap, srcRect1, dstRect1, null);
                canvas.drawBitmap(secondBitmap, srcRect2, dstRect2, null);
            } else {
                canvas.drawBitmap(firstBitmap, srcRect2, dstRect2, null);
                canvas.drawBitmap(secondBitmap, srcRect1, dstRect1, null);
            }

            offset += step;
            // With step 10 and width 720, the wrap comes after 72 frames. offset is reset to 0
            // rather than reduced by the width, so any overshoot is dropped.
            if (offset >= viewWidth) {
                offset = 0;
                swapped = !swapped;
            }
        }

        lastDrawTime = System.currentTimeMillis();
        frameCount++;
        // fps holds the number of frames drawn in the last window longer than 1000 ms.
        // fpsWindowStart begins at 0, so the first draw closes a window.
        if (lastDrawTime - fpsWindowStart > 1000) {
            fpsWindowStart = lastDrawTime;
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
        // The source rects use view coordinates, so the bitmaps are rescaled to the view size to
        // map them one to one. Each size change rescales a freshly decoded original.
        if (w > 0 && h > 0) {
            firstBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.cpt_ptr_car_back1), w, h, true);
            secondBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.cpt_ptr_car_back2), w, h, true);
        }
    }

    // -----------------------------------------
    // Runnable
    // -----------------------------------------
    @Override
    public void run() {
        // run sets running itself, so calling it starts the loop even if running was cleared
        // before. In this class, only an interrupt during the sleep clears running and ends the
        // loop.
        running = true;
        while (running) {
            // 每帧间隔至少50毫秒
            currentTime = System.currentTimeMillis();
            frameDelta = currentTime - lastFrameTime;
            // This sleeps for the rest of the 50 ms budget. For example, 20 ms after the last
            // frame it waits 30 ms, and past 50 ms it posts at once.
            if (frameDelta < 50) {
                try {
                    Thread.sleep(50 - frameDelta);
                } catch (InterruptedException e) {
                    running = false;
                    SuningLog.e("MovingBackgroundView", e);
                }
            }
            // The time is read after sleeping, so the next delta is measured from this frame's
            // post.
            lastFrameTime = System.currentTimeMillis();
            postInvalidate();
        }
    }

}
