package com.mivaro.mobile.ebuy.snsdk.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base of the crop image view: the ImageView the crop rectangles are drawn over.
 */
public class ImageViewTouchBase extends ImageView {

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
