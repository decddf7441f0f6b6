package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.R;

/**
 * Pull-down header frame with the lion head (layout cpt_ptr_header_lion); subclasses find its views
 * right after this constructor.
 */
public class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cpt_ptr_header_lion, this, true);
    }
}
