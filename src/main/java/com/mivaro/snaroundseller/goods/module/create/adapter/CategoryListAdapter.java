/*
 * Shows SasgSelectCategoryData entries in a ListView, one row per category with its name, and
 * marks rows whose checked flag is set with a visible check icon and the sasg_color_0C8EE8 text
 * colour instead of sasg_color_333333. It shares the row layout and view ids of the brand adapter;
 * setCategories replaces the held list and asks the list view to redraw.
 */
package com.mivaro.snaroundseller.goods.module.create.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.create.model.SasgSelectCategoryData;

import java.util.List;

/**
 * 类目列表适配器
 */
public final class CategoryListAdapter extends BaseAdapter {

    private LayoutInflater           inflater;
    private List<SasgSelectCategoryData> categories;
    private Activity                 activity;

    /**
     * 构造适配器
     */
    public CategoryListAdapter(List<SasgSelectCategoryData> categoryList, Activity activity) {

        this.activity = activity;
        categories = categoryList;
        inflater = activity.getLayoutInflater();
    }

    public void setCategories(List<SasgSelectCategoryData> categories) {
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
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

        CategoryViewHolder categoryViewHolder = new CategoryViewHolder();

        if (convertView != null) {
            // Reuse path: the holder stored in the tag by an earlier call supplies the child
            // views.
            categoryViewHolder = (CategoryViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.sasg_recycle_item_select_category, null);
            categoryViewHolder.checkIcon = convertView.findViewById(R.id.sasg_tv_list_category_check);
            categoryViewHolder.nextIcon = convertView.findViewById(R.id.sasg_tv_list_category_next);
            categoryViewHolder.name = (TextView) convertView.findViewById(R.id.sasg_tv_list_category_name);
        }

        // The shared row layout includes a forward arrow that this list never shows, so it is
        // hidden on every bind, including for recycled rows.
        categoryViewHolder.nextIcon.setVisibility(View.GONE);

        // position comes from the list view and stays below getCount, so it indexes the current
        // list directly.
        SasgSelectCategoryData currentCategory = categories.get(position);

        categoryViewHolder.name.setText(currentCategory.getCategoryName());

        if (currentCategory.isChecked()) {

            categoryViewHolder.checkIcon.setVisibility(View.VISIBLE);
            categoryViewHolder.name.setTextColor(activity.getResources().getColor(R.color.sasg_color_0C8EE8));

        } else {

            // INVISIBLE keeps the icon's space, so checked and unchecked names start at the same
            // offset.
            categoryViewHolder.checkIcon.setVisibility(View.INVISIBLE);
            categoryViewHolder.name.setTextColor(activity.getResources().getColor(R.color.sasg_color_333333));
        }

        convertView.setTag(categoryViewHolder);

        return convertView;
    }

    /**
     * 类目viewHolder
     */
    final class CategoryViewHolder {

        View      checkIcon;
        View      nextIcon;
        TextView  name;
    }
}
