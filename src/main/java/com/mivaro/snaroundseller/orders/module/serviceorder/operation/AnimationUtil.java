/*
 * Builds an enter animation: a set that slides a view up from height pixels below its place while
 * fading it in, both over 500 ms, and keeps the final state.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.operation;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 动画创建
 *
 */
public final class AnimationUtil {
    /**
     * 入场动画
     *
     * @return 动画
     */
    public static Animation createEnterAnimation(Context con, int height) {
        AnimationSet animationSet = new AnimationSet(con, null);
        animationSet.setFillAfter(true); // 停留在动画结束的位置

        // Example: height 300 starts the view 300 px lower on the y axis and ends it at its own
        // position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(500);
        animationSet.addAnimation(animation);

        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(500);
        animationSet.addAnimation(animation2);

        return animationSet;
    }
}
