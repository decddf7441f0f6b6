/*
 * ViewPager that stops its parent from taking a mainly horizontal drag. dispatchTouchEvent always
 * passes the event down first. It then sums the absolute x and y movement since the down event;
 * once the x total exceeds the y total, it asks the parent not to intercept. Up or cancel releases
 * that request.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>商品详情页面 控制滑动事件拦截的 ViewPager</p>
 */
public class GoodsDetailRecommendViewPager extends ViewPager {

    private float lastX;
    private float lastY;
    private float sumDx;
    private float sumDy;

    public GoodsDetailRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sumDx = 0;
                sumDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                sumDx += Math.abs(moveX - lastX);
                sumDy += Math.abs(moveY - lastY);
                lastX = moveX;
                lastY = moveY;
                // The running totals decide, not the last step: moves of (5,1) then (1,4) give 6
                // against 5, so the drag still counts as horizontal.
                if (sumDx > sumDy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

}
