/*
 * Backs a list of first-level categories, showing each bean's ptname in the shared category_item
 * row layout. One row is marked as chosen: its text view is set selected and pressed, and its row
 * background is white, while other rows stay transparent. The owner picks that row with
 * setSelectedPosition. The starting value of -1 matches no row, so nothing is marked until then.
 * Setting it does not refresh the list itself, so a change appears only on the next redraw.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;

import java.util.List;

public final class FirstCategoryAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private List<SasgFirstCategoryBean> categories;// 分类集合
    private int selectedPosition = -1;// 选中的位置

    public FirstCategoryAdapter(Context context, List<SasgFirstCategoryBean>  categories) {
        this.context = context;
        // The list is kept by reference. getCount and getItem read it live, so later changes to it
        // show up, and a null list fails on first use.
        this.categories = categories;

    }

    /**
     * Any int is accepted. A value outside 0 to count-1 simply marks no row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getCount() {
        return categories.size();
    }

    public Object getItem(int position) {
        return categories.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is replaced with a freshly inflated row on every call. The holder is only
        // local scratch and recycled rows are never reused.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(
                R.layout.category_item, null);
        holder.nameView = ((TextView) convertView.findViewById(R.id.name));
        holder.portalLayout = ((LinearLayout) convertView
                .findViewById(R.id.portalLinearLayout));
        SasgFirstCategoryBean bean = categories.get(position);
        String name = bean.getPtname();
        holder.nameView.setText(name);

        // Selected and pressed states let state-based drawables in the row react. The white
        // background marks the chosen row.
        if (selectedPosition == position) {
            holder.nameView.setSelected(true);
            holder.nameView.setPressed(true);
            holder.portalLayout
                    .setBackgroundColor(Color.WHITE);

        } else {
            holder.nameView.setSelected(false);
            holder.nameView.setPressed(false);
                holder.portalLayout
                        .setBackgroundColor(Color.TRANSPARENT);
            }
        return convertView;
    }

    private final class ViewHolder {
        LinearLayout portalLayout;

        TextView nameView;
    }

}
