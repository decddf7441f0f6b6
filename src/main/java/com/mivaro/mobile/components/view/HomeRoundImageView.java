/*
 * ImageView that shows its image through a rounded-corner shape drawable painted with a bitmap
 * shader. Each setter turns its input into a bitmap and passes it to setBitmap, which builds the
 * shader. updateRoundDrawable then scales the shader to the view and installs a
 * BorderShapeDrawable. That happens at once if the view already has a size, otherwise in
 * onSizeChanged. When both layout dimensions are wrap_content, the layout size is set to the
 * bitmap's size.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HomeRoundImageView extends ImageView {

    private BitmapShader shader;
    private float borderWidth = 0;
    private Point bitmapSize;
    private int borderColor = 0;
    private float cornerX = 0F;
    private float cornerY = 0F;
    private int borderRadius = 15;

    public HomeRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            // If decoding throws or yields no bitmap, the plain resource path is used instead.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
            if (null == bmp) {
                super.setImageResource(resId);
                return;
            }
            setBitmap(bmp);
        } catch (Exception e) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only bitmap drawables are rounded; other drawables and null go straight to ImageView.
        if (null != drawable && drawable instanceof BitmapDrawable) {
            setBitmap(((BitmapDrawable) drawable).getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setBitmap(bm);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateRoundDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        applyLayoutSize(params);
        super.setLayoutParams(params);
    }

    private void applyLayoutSize(ViewGroup.LayoutParams params) {
        // Applies only when both dimensions are wrap_content and a bitmap has been set. It writes
        // into the given params object.
        if (null != params && params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && params.height == ViewGroup.LayoutParams.WRAP_CONTENT && bitmapSize != null) {
            params.width = bitmapSize.x;
            params.height = bitmapSize.y;
        }
    }

    private void setBitmap(final Bitmap bmp) {
        if (null == bmp || bmp.isRecycled()) {
            // A null or recycled bitmap clears the image instead of building a shader.
            setImageDrawable(null);
            return;
        }

        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapSize = new Point(bmp.getWidth(), bmp.getHeight());

        // With no size yet, the drawable waits for onSizeChanged. Meanwhile wrap_content params
        // take the bitmap size, so the view gets a size.
        if (getWidth() != 0 && getHeight() != 0) {
            updateRoundDrawable(getWidth(), getHeight());
        } else {
            applyLayoutSize(getLayoutParams());
        }
    }

    private void updateRoundDrawable(int width, int height) {
        if (null == shader) {
            return;
        }
        Matrix matrix = new Matrix();
        // Stretches the bitmap to fill the view along each axis separately: 100x50 drawn into
        // 200x200 scales by 2 and 4.
        matrix.preScale((float) width / bitmapSize.x, (float) height / bitmapSize.y);
        shader.setLocalMatrix(matrix);

        // Corner radii are kept within half the width and height: a 100-wide view caps cornerX at
        // 50.
        float maxXCorner = width >> 1;
        if (cornerX > maxXCorner) {
            cornerX = maxXCorner;
        } else if (cornerX < 0) {
            cornerX = 0;
        }

        float maxYCorner = height >> 1;
        if (cornerY > maxYCorner) {
            cornerY = maxYCorner;
        } else if (cornerY < 0) {
            cornerY = 0;
        }

        CornerRectShape shape = new CornerRectShape(cornerX, cornerY);
        shape.setCornerMask(borderRadius);
        BorderShapeDrawable drawable = new BorderShapeDrawable(shape);
        Paint paint = drawable.getPaint();
        paint.setShader(shader);
        drawable.setStrokeWidth(borderWidth);
        drawable.setStrokeColor(borderColor);
        drawable.setBorderShape(shape);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        setImageDrawable(drawable);
    }

}
