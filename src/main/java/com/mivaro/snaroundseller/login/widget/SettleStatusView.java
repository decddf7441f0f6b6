/*
 * Vertical list of node rows built from SettleNodeStatusBean data; each row puts the node name
 * beside a button that reports its bean to the listener.
 */
package com.mivaro.snaroundseller.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.login.settle.entity.node.SettleNodeStatusBean;

import java.util.List;

/**
 * The settle nodes after the audit passed: one row a node, its name and its operation button.
 * The button is enabled when the node says it can be clicked (idButtenClick "Y").
 */
public class SettleStatusView extends LinearLayout {

    /**
     * Read at click time, so a listener set after the rows were built still receives clicks; while
     * it is null, clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public SettleStatusView(Context context) {
        this(context, null);
    }

    public SettleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setStatusList(List<SettleNodeStatusBean> statusList) {
        // Old rows are dropped first, so each call replaces the whole list, and a null list leaves
        // the view empty.
        removeAllViews();
        if (statusList == null) {
            return;
        }
        for (final SettleNodeStatusBean bean : statusList) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            TextView nameView = new TextView(getContext());
            nameView.setText(bean.getNodeName());
            // The name takes all the width that the wrap-content button leaves.
            row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            Button button = new Button(getContext());
            button.setText(bean.getOperationBtnDesc());
            // Case is ignored, so "y" also enables the button; a null flag leaves it disabled
            // because equalsIgnoreCase(null) is false.
            button.setEnabled("Y".equalsIgnoreCase(bean.getIdButtonClick()));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Hands over this row's own bean, captured separately on each loop pass.
                        onItemClickListener.onOperationClick(bean);
                    }
                }
            });
            row.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnItemClickListener {
        void onOperationClick(SettleNodeStatusBean data);
    }
}
