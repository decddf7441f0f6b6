/*
 * A RelativeLayout showing a walking-lion refresh scene: a lion image, a message and an earth view
 * that spins endlessly. initViews inflates the layout into this view and starts the rotation.
 * onSizeChanged forces the view's height to a screen-proportional value and rebuilds the
 * children's layout rules. stopAnimation halts both the earth rotation and the lion's frame
 * animation.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

/**
 * 下拉刷新Walk
 * 界面
 */
public class LionWalkRefreshView extends RelativeLayout {


    private ImageView lionView;
    private TextView messageView;
    private View earthView;
    private int walkHeight;
    private RotateAnimation earthRotation;


    public LionWalkRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LionWalkRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        // This is 180/1280 of the screen height in integer arithmetic. A 1920-pixel-tall screen
        // gives 1920*180/1280 = 270, and multiplying before dividing keeps the precision.
        walkHeight = getResources().getDisplayMetrics().heightPixels * 180 / 1280;
        LayoutInflater.from(context).inflate(R.layout.cpt_layout_walking_lion, this, true);
        earthView = findViewById(R.id.iv_earth);
        lionView = (ImageView) findViewById(R.id.iv_lion);
        lionView.setScaleX(0.3f);
        lionView.setScaleY(0.3f);
        messageView = (TextView) findViewById(R.id.tv_msg);
        // 0 to -361 degrees is a little over one counter-clockwise turn per 5000 ms cycle.
        earthRotation = new RotateAnimation(0, -361, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        earthRotation.setInterpolator(new LinearInterpolator());
        earthRotation.setDuration(5000);
        earthRotation.setRepeatCount(Animation.INFINITE);
        earthRotation.setFillAfter(true);
        earthView.startAnimation(earthRotation);

    }

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        // This branch runs only while the reported height differs from walkHeight and layout
        // params exist. Once a later layout gives the view walkHeight, it stops running.
        if(h != walkHeight &&getLayoutParams()!=null){
            getLayoutParams().height = walkHeight;
            RelativeLayout.LayoutParams earthParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // RelativeLayout.TRUE (-1) switches the rule on.
            earthParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            earthParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // A negative bottom margin of 55% of the earth's measured height pushes more than half
            // of it below the bottom edge. For example, a 400-pixel earth is shifted down 220
            // pixels.
            earthParams.bottomMargin =  - (int) (earthView.getMeasuredHeight() * 0.55f);
            earthView.setLayoutParams(earthParams);

            RelativeLayout.LayoutParams lionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            lionParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

            lionView.setLayoutParams(lionParams);

            RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            messageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            messageParams.bottomMargin = 8;
            messageView.setLayoutParams(messageParams);
        }

    }


    /**
     * This requires the lion image's drawable to be an AnimationDrawable; any other drawable makes
     * the cast throw ClassCastException.
     */
    public final void stopAnimation() {
        earthView.clearAnimation();
        ((AnimationDrawable) (lionView.getDrawable())).stop();
    }


}
