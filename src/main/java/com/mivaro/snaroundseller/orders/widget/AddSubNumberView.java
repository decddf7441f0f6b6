/*
 * Builds a horizontal row of three text cells, minus, count and plus, and keeps the count as an
 * int that starts at 0 and never drops below zero. A click on the minus or plus cell changes the
 * count and writes it into the middle cell. The new value is then passed to the listener as a
 * string, if a listener is set.
 */
package com.mivaro.snaroundseller.orders.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件: "-" 数量 "+", 数量不小于 0, 每次变化通知监听
 */
public class AddSubNumberView extends LinearLayout implements View.OnClickListener {
    private TextView subView;
    private TextView numberView;
    private TextView addView;
    private int number;
    private OnNumberChangeListener listener;

    public AddSubNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subView = newCell("-");
        numberView = newCell("0");
        addView = newCell("+");
        subView.setOnClickListener(this);
        addView.setOnClickListener(this);
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        // Converts 8dp to pixels; for example, density 2.0 gives 16px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(padding, 0, padding, 0);
        cell.setText(text);
        addView(cell);
        return cell;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // At zero, a minus click fails this test and also the addView test, so it reaches the else
        // and returns without touching the text or the listener.
        if (v == subView && number > 0) {
            number--;
        } else if (v == addView) {
            number++;
        } else {
            return;
        }
        numberView.setText(String.valueOf(number));
        if (listener != null) {
            listener.onNumberChange(String.valueOf(number));
        }
    }

    public interface OnNumberChangeListener {
        void onNumberChange(String number);
    }
}
