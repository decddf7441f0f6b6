/*
 * Rebuilds a horizontal row of text labels from a list: one TextView per item, with each item's
 * text coming from the given converter.
 */
package com.mivaro.snaroundseller.orders.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一行标签: 每个数据项经 LabelConverter 转成文字, 显示为一个标签
 */
public class LabelsView extends LinearLayout {

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public <T> void setLabels(List<T> labels, LabelConverter converter) {
        // Old labels are cleared first, so a null or empty list leaves the row empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        // Converts 4dp to pixels; at density 3.0 this is 12px of side padding.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (T label : labels) {
            TextView labelView = new TextView(getContext());
            labelView.setPadding(padding, 0, padding, 0);
            labelView.setText(converter.convert(label));
            addView(labelView);
        }
    }

    /**
     * 数据项转标签文字
     */
    public interface LabelConverter {
        CharSequence convert(Object item);
    }
}
