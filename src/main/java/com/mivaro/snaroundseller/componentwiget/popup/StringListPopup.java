/*
 * Shows a list of strings in a popup, one tappable row per string with a thin divider between
 * rows. The index of the tapped row goes to the listener given at construction. The constructor
 * inflates the frame and finds the row container. setItems stores a list and rebuilds the rows
 * through renderItems.
 */
package com.mivaro.snaroundseller.componentwiget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.R;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;

import java.util.List;

public final class StringListPopup extends PopupWindow {

    private List<String> items;
    /**
     * Copy of items.size() taken in setItems; renderItems loops up to this count.
     */
    private int itemCount = 0;
    private Context context;
    private OnItemClickListener listener;
    private LinearLayout container;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public StringListPopup(Context context, OnItemClickListener l) {
        super(context);
        this.context = context;
        this.listener = l;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.cbk_popup_layout_list,
                new LinearLayout(context), false);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        container = ((LinearLayout) getContentView().findViewById(R.id.container));

        // A ColorDrawable with no colour set is transparent, so this adds no visible background.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失
        // No list is set yet, so this call returns at once; rows first appear after setItems.
        renderItems();
    }

    public void setItems(List<String> items) {
        // A null list is ignored and the current rows stay. An empty list is stored, but
        // renderItems returns before clearing, so the old rows stay shown.
        if (items == null) {
            return;
        }
        this.items = items;
        itemCount = items.size();
        renderItems();
    }

    private void renderItems() {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Clears old rows so repeated setItems calls replace the rows rather than append to them.
        container.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            // Copy of i for the click listener: the row's position in items, not among the
            // container's children, which also include dividers.
            final int index = i;
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            int color = ContextCompat.getColor(context, R.color.cbk_color_333333);
            item.setTextColor(color);
            item.setPadding(DensityUtils.dp2px(context, 15.0F), 0, DensityUtils.dp2px(context, 15.0F), 0);
            // Fixed row size of 100 by 42 with side padding of 15, each value passed through
            // DensityUtils.dp2px.
            item.setWidth(DensityUtils.dp2px(context, 100.0F));
            item.setHeight(DensityUtils.dp2px(context, 42.0F));
            item.setText(items.get(i));
            if (listener != null) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(index);
                    }
                });
            }
            container.addView(item);
            // A divider follows every row but the last, so 3 items give row, line, row, line, row:
            // five children. setHeight(2) is in pixels.
            if (i != itemCount - 1) {
                TextView line = new TextView(context);
                line.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                line.setHeight(2);
                int lineColor = ContextCompat.getColor(context, R.color.cbk_color_f4f4f4);
                line.setBackgroundColor(lineColor);
                container.addView(line);
            }
        }
        container.requestLayout();
    }
}
