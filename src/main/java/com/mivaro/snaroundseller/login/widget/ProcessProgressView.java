/*
 * Horizontal row of equal-width step labels; setSteps rebuilds the labels and setProgress marks
 * each label whose index is at most the stored progress.
 */
package com.mivaro.snaroundseller.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of the settle steps; the steps up to the current one are marked as reached.
 */
public class ProcessProgressView extends LinearLayout {

    private int progress;

    public ProcessProgressView(Context context) {
        this(context, null);
    }

    public ProcessProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> steps) {
        removeAllViews();
        for (String step : steps) {
            TextView stepView = new TextView(getContext());
            stepView.setGravity(Gravity.CENTER);
            stepView.setText(step);
            // Width 0 with weight 1 gives every step the same share of the row.
            addView(stepView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reapplies the stored progress so freshly built labels show it; a progress set before any
        // steps exist is kept for this moment.
        setProgress(progress);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        for (int i = 0; i < getChildCount(); i++) {
            TextView stepView = (TextView) getChildAt(i);
            // With progress 1 and four steps, indexes 0 and 1 are marked and 2 and 3 stay gray; -1
            // marks none.
            stepView.setSelected(i <= progress);
            stepView.setTextColor(i <= progress ? Color.parseColor("#0C8EE8") : Color.GRAY);
        }
    }

    public int getProgress() {
        return progress;
    }
}
