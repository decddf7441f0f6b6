package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.R;

/**
 * Pull-down header frame with the walking lion (layout pull_to_refresh_header2); subclasses find its
 * views right after this constructor.
 */
public class RefreshingLayout extends FrameLayout {

    public RefreshingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header2, this, true);
    }
}
