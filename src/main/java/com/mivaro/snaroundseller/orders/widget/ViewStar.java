/*
 * A small RatingBar fixed as a non-interactive indicator of five stars with half-star steps;
 * setStar passes the value straight to setRating.
 */
package com.mivaro.snaroundseller.orders.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 只读的星级显示 (0-5 星, 可半星)
 */
public class ViewStar extends RatingBar {

    public ViewStar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
        setStepSize(0.5f);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
