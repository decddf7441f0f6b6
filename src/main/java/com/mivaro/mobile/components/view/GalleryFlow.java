/*
 * Gallery that gives each child a static transformation based on how far the child's centre is
 * from the gallery's centre. With needZoom, a camera changes the child's depth; with needTrans,
 * off-centre children are faded. Both flags come from XML attributes. centerX is computed in
 * onSizeChanged and read for every child in getChildStaticTransformation. Flings become single
 * DPAD key steps, so one swipe moves one item, and mostly horizontal drags are intercepted from
 * the children.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.mivaro.mobile.components.R;

public class GalleryFlow extends Gallery {

    private Camera camera;

    /**
     * 图像可移动的最大幅度
     */
    private int maxTranslate = 60;
    private boolean needZoom;
    private boolean needTrans;

    /**
     * 图像Zoom幅度
     */
    int depthOffset = -120;
    private int centerX;
    private float downX;
    private float downY;

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GalleryStyle);
        needTrans = typedArray.getBoolean(R.styleable.GalleryStyle_needTrans, false);
        needZoom = typedArray.getBoolean(R.styleable.GalleryStyle_needZoom, false);
        typedArray.recycle();

        // Without this, the framework does not call getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GalleryStyle);
        needTrans = typedArray.getBoolean(R.styleable.GalleryStyle_needTrans, false);
        needZoom = typedArray.getBoolean(R.styleable.GalleryStyle_needZoom, false);
        typedArray.recycle();

        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // The child's centre in the gallery's coordinates, compared against centerX.
        final int childCenter = child.getLeft() + child.getWidth() / 2;
        final int width = child.getWidth();

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        float offsetPer;
        if (childCenter == centerX) {
            if (needZoom)
                applyCameraTransform(child, t, 0);
            if (needTrans)
                child.setAlpha(1f);
        } else {
            // Distance from centre in child widths: a 200-wide child centred 100 px left of centre
            // gives 0.5.
            offsetPer = (float) (centerX - childCenter) / width;
            if (needZoom) {
                // 60 * 0.5 gives 30. Children more than one width away are clamped to plus or
                // minus 60.
                int offsetValue = (int) (maxTranslate * offsetPer);
                int offsetMAx = Math.abs(offsetValue) > maxTranslate ? (offsetValue < 0 ? -maxTranslate : maxTranslate) : offsetValue;
                applyCameraTransform(child, t, offsetMAx);
            }
            if (needTrans) {
                // 255 * 0.5 gives 127, and the value is clamped at 150. Alpha is therefore
                // (255-127)/255, about 0.5, and never drops below 105/255.
                int offsetTrans = (int) (255 * offsetPer);
                int offsetTransMax = Math.abs(offsetTrans) > 150 ? (offsetTrans < 0 ? -150 : 150) : offsetTrans;
                child.setAlpha((255 - Math.abs(offsetTransMax)) / 255f);
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Horizontal centre of the content area between the paddings.
        centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void applyCameraTransform(View child, Transformation t, int offset) {

        if (camera == null) {
            camera = new Camera();
        }
        camera.save();
        final Matrix matrix = t.getMatrix();
        // The pivot is the centre of the size given in the child's layout params, not its measured
        // size.
        final int imageHeight = child.getLayoutParams().height;
        final int imageWidth = child.getLayoutParams().width;
        final int rotationAngle = Math.abs(offset);

        // Base depth is 100. A child whose |offset| is below 60 adds -120 + 1.5*|offset|, so the
        // centred child sits at -20 and one at 30 sits at 25. A child clamped at 60 stays at 100.
        camera.translate(0f, 0f, 100);
        if (rotationAngle < maxTranslate) {
            float zoomAmount = (float) (depthOffset + (rotationAngle * 1.5));
            camera.translate(0, 0, zoomAmount);
        }

        camera.getMatrix(matrix);
        matrix.preTranslate(-(imageWidth / 2f), -(imageHeight / 2f));
        matrix.postTranslate((imageWidth / 2f), (imageHeight / 2f));
        camera.restore();

    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kEvent;
        // Only the fling direction matters; velocity is ignored. A finger moving right sends DPAD
        // left and steps to the previous item.
        if (e2.getX() > e1.getX()) {
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(kEvent, null);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Also passes the down event to the gallery's own touch handling, so it has a
                // start point if the gesture is intercepted later.
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getX() - downX);
                float moveY = Math.abs(ev.getY() - downY);
                // Takes the gesture once horizontal travel is more than twice the vertical, for
                // example 30 across and 10 down.
                if (moveY * 2 < moveX) {
                    return true;
                }
                break;
        }
        return false;
    }
}
