/*
 * A pull-to-refresh header on LoadingLayout that finds its content container, lion images and hint
 * text by id. This relies on the superclass constructor having already inflated a layout that
 * contains them. The constructor prepares an endless rotation, shows the normal hint and the
 * open-lion image, marks the header as not refreshing, and makes the content square at the screen
 * width.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;

/**
 * 下拉刷新LionHead
 *
 */
public class LionHeaderLoadingLayout extends LoadingLayout {
    /**
     * headercontent
     */
    private LinearLayout headerContent;
    /**
     * lionHead
     */
    private ImageView lionHead ;

    private ImageView lionOpen ;

    private TextView hintView;

    private RotateAnimation rotateAnimation;

    private boolean refreshing;

    public LionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        headerContent = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        lionHead = (ImageView) findViewById(R.id.lion_head);
        lionOpen = (ImageView) findViewById(R.id.lion_open);
        // The rotation goes from 720 to 0 degrees about the view's centre. That is two full
        // counter-clockwise turns every 3000 ms, linear and restarting forever, with fillAfter
        // keeping the last frame.
        rotateAnimation = new RotateAnimation(720, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        hintView = (TextView) findViewById(R.id.lion_header_hint_textview);
        hintView.setText(R.string.cpt_ptr_header_hint_normal);

        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_open);
        refreshing = false;

        int width = getResources().getDisplayMetrics().widthPixels;
        // Width and height both use widthPixels, so a 1080-pixel-wide screen gives 1080x1080
        // header content.
        FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(width, width);
        headerContent.setLayoutParams(params);
    }



}
