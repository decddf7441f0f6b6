/*
 * Flips between a front and a back child view as a two-stage card turn. onSizeChanged builds four
 * rotation animations about the view's centre. An outgoing animation turns the visible face to 90
 * or -90 degrees; when it ends, onAnimationEnd swaps visibility and starts the matching incoming
 * animation on the other face. The end of that incoming animation clears the animating flag. The
 * animations are dropped on detach and rebuilt on attach if missing. If either face is null when
 * the outgoing turn ends, the flip stops there.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class FlipTicketView extends FrameLayout implements AnimationListener {

    private View frontView, backView;
    private FlipRotationAnimation flipOutFront, flipInBack;
    private FlipRotationAnimation flipOutBack, flipInFront;
    private FlipStateListener flipListener;
    private boolean animating;

    public FlipTicketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlipTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half of each size by shifting: a 300x200 view gives a pivot of (150, 100).
        final float centerX = w >> 1;
        final float centerY = h >> 1;

        // The outgoing pair use reverse true, so the face recedes in depth while turning away.
        // This view listens to them so it can chain the second stage.
        flipOutFront = new FlipRotationAnimation(0.0f, 90.0f, centerX, centerY, true);
        flipOutBack = new FlipRotationAnimation(0.0f, -90.0f, centerX, centerY, true);
        flipOutFront.setAnimationListener(this);
        flipOutBack.setAnimationListener(this);
        // The incoming pair start edge-on and come forward with reverse false. A decelerating
        // curve replaces the default accelerating one, so the turn slows as it settles.
        flipInBack = new FlipRotationAnimation(90.0f, 0.0f, centerX, centerY, false);
        flipInFront = new FlipRotationAnimation(-90.0f, 0.0f, centerX, centerY, false);
        flipInBack.setInterpolator(new DecelerateInterpolator());
        flipInBack.setAnimationListener(animationEndListener);
        flipInFront.setInterpolator(new DecelerateInterpolator());
        flipInFront.setAnimationListener(animationEndListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach nulls the animations, so a reattached view rebuilds them from its current size;
        // onSizeChanged may not run again if the size is unchanged.
        if (null == flipInBack)
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running turn before the animations are released.
        if (null != frontView)
            frontView.clearAnimation();
        if (null != backView)
            backView.clearAnimation();
        flipInBack = null;
        flipInFront = null;
        flipOutFront = null;
        flipOutBack = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animation animation) {

        // Set when either outgoing turn starts. It is cleared by the incoming turn's end listener,
        // or by the early return in onAnimationEnd.
        animating = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 正面可见时翻到背面，否则翻回正面；视图未就绪时结束翻转
        if (null == frontView || null == backView) {
            animating = false;
            return;
        }
        final boolean front = frontView.getVisibility() == View.VISIBLE;
        if (front) {
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            backView.startAnimation(flipInBack);
        } else {
            backView.setVisibility(View.GONE);
            frontView.setVisibility(View.VISIBLE);
            frontView.startAnimation(flipInFront);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private AnimationListener animationEndListener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Reaching here means the second stage has finished, so the flip is over.
            animating = false;
            if (null != flipListener) {
                FlipStateListener listener = flipListener;
            }
        }
    };

    public interface FlipStateListener {
    }

}
