/*
 * Backs a list of second-level categories, showing each bean's ptname in the shared category_item
 * row layout. The owner marks one row with setSelectedPosition. That row's text is set selected
 * and pressed and drawn in app_color_0c8ee8, while every other row uses app_color_333333. The
 * starting value of -1 matches no row. Setting a position does not refresh the list, so a change
 * appears on the next redraw.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;

import java.util.List;

public final class SecondCategoryAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private List<SasgSecondCategoryBean> categories;// 分类集合
    private int selectedPosition = -1;// 选中的位置

    public SecondCategoryAdapter(Context context, List<SasgSecondCategoryBean> categories) {
        this.context = context;
        // The list is held by reference, so getCount and getItem see later edits to it, and a null
        // list fails on first use.
        this.categories = categories;

    }

    /**
     * Any int is accepted; a value outside 0 to count-1 marks no row.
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
        // The position serves as the id, so ids are not stable when items are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so the holder is only a local
        // grouping of views.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(
                R.layout.category_item, null);
        holder.nameView = ((TextView) convertView.findViewById(R.id.name));
        holder.portalLayout = ((LinearLayout) convertView
                .findViewById(R.id.portalLinearLayout));
        SasgSecondCategoryBean bean = categories.get(position);
        String name = bean.getPtname();
        holder.nameView.setText(name);

        // Both branches set the text color explicitly, because the chosen row is marked by color
        // rather than by background.
        if (selectedPosition == position) {
            holder.nameView.setSelected(true);
            holder.nameView.setPressed(true);
            holder.nameView
                    .setTextColor(ContextCompat.getColor(context,R.color.app_color_0c8ee8));

        } else {
            holder.nameView.setSelected(false);
            holder.nameView.setPressed(false);
            holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.app_color_333333));
        }
        return convertView;
    }

    private final class ViewHolder {
        LinearLayout portalLayout;

        TextView nameView;
    }
}
