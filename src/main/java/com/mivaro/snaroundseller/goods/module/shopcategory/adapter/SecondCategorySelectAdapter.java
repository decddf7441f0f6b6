/*
 * Shows second-level categories in a plain list. Checked rows show a check icon and blue text, and
 * other rows hide the icon and use grey text. The next arrow is always hidden. Checked state comes
 * only from each bean's isChecked, so callers change the beans and then call setCategories or
 * notifyDataSetChanged to redraw.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;

import java.util.List;

/**
 * 文件描述：店内二级分类选择列表适配器
 */

public class SecondCategorySelectAdapter extends BaseAdapter {
    private List<SasgSecondCategoryBean> categories;
    private LayoutInflater inflater;
    private Context context;

    /**
     * 构造函数
     *
     * @param categories 店内分类信息
     * @param activity   上下文
     */
    public SecondCategorySelectAdapter(List<SasgSecondCategoryBean> categories, Activity activity) {
        this.context = activity;
        this.categories = categories;
        // The inflater is taken once from the activity and reused for every new row.
        inflater = activity.getLayoutInflater();
    }

    public void setCategories(List<SasgSecondCategoryBean> categories) {
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder = new SelectViewHolder();
        // A recycled view already carries its holder in its tag, set at the end of an earlier
        // getView call.
        if (convertView != null) {
            holder = (SelectViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.sasg_recycle_item_select_category, null);
            holder.checkIcon = convertView.findViewById(R.id.sasg_tv_list_category_check);
            holder.nextIcon = convertView.findViewById(R.id.sasg_tv_list_category_next);
            holder.nameText = (TextView) convertView.findViewById(R.id.sasg_tv_list_category_name);
        }
        holder.nextIcon.setVisibility(View.GONE);

        SasgSecondCategoryBean categoryGroup = this.categories.get(position);
        holder.nameText.setText(categoryGroup.getPtname());
        if (categoryGroup.isChecked()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color
                    .sasg_color_0C8EE8));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names line up whether a row is
            // checked or not.
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color
                    .sasg_color_333333));
        }

        // The tag is set on every call, so newly inflated views get their holder stored for reuse.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Caches the row's check icon, next icon and name text.
     */
    final class SelectViewHolder {
        View checkIcon;
        View nextIcon;
        TextView nameText;
    }
}
