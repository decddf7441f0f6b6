/*
 * Refresh header that replaces the text hint with a walking-animation view on a sky background.
 * The constructor looks up three children that must already exist once the super constructor
 * returns, or the calls on them throw. It stops the animation, shows the walk view, hides the hint
 * and sizes the header from the screen width.
 */
package com.mivaro.mobile.components.pading.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.view.padding.LionWalkRefreshView;
import com.mivaro.mobile.ebuy.snsdk.view.pading.RefreshingLayout;

public class RefreshLoadingLayout extends RefreshingLayout {

    private LinearLayout headerContent;
    private TextView hintView;
    private LionWalkRefreshView walkView;

    private boolean refreshing = false;

    public RefreshLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContent = findViewById(R.id.pull_to_refresh_header_content);
        hintView =  findViewById(R.id.pull_to_refresh_header_hint_textview);
        walkView =  findViewById(R.id.lwrv);
        walkView.stopAnimation();
        walkView.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
        headerContent.setBackgroundResource(R.drawable.bg_sky_wall);
        // The minimum height comes from the screen width in pixels: a 1080-wide screen gives 540,
        // then 1080. The later call is the one that holds.
        int width = getResources().getDisplayMetrics().widthPixels;
        headerContent.setMinimumHeight(width >> 1);
        headerContent.setMinimumHeight(width);
        walkView.stopAnimation();

    }

}
