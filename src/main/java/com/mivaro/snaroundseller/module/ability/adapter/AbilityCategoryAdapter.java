/*
 * Turns a list of AbilityResponse objects into category rows. Each row takes its text from
 * getErrorMsg and its checked state from isSuccess. setCategories swaps the whole list and
 * redraws, and getView reuses rows through a holder kept in each row's tag.
 */
package com.mivaro.snaroundseller.module.ability.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.ability.model.AbilityResponse;

import java.util.List;

/**
 * 类描述：分类列表适配器
 */
public final class AbilityCategoryAdapter extends BaseAdapter {

    /**
     * 分类列表
     */
    private List<AbilityResponse> categories = null;

    /**
     * LayoutInflater
     */
    private LayoutInflater inflater = null;

    /**
     * Activity
     */
    private Activity activity = null;

    /**
     * The inflater is taken from the activity once. The activity is also kept so that getView can
     * resolve text colours.
     */
    public AbilityCategoryAdapter(List<AbilityResponse> categories, Activity activity) {
        this.activity = activity;
        this.categories = categories;
        inflater = activity.getLayoutInflater();
    }

    /**
     * 刷新数据项的方法
     */
    public void setCategories(List<AbilityResponse> categories) {
        // Only the reference is replaced. notifyDataSetChanged then makes the list view ask
        // getCount and getView again, against the new list.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the element, so callers look items up in their
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder viewHolder = new CategoryViewHolder();
        // A reused row already carries its holder in the tag set at the end of this method. The
        // new holder is dropped and no view lookups are repeated.
        if (convertView != null) {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        else {
            convertView = inflater.inflate(
                    R.layout.app_pop_recycle_item_ability_category_list, null);
            viewHolder.checkView = convertView.findViewById(R.id.tv_ability_list_category_check);
            viewHolder.nameView = (TextView) convertView.findViewById(
                    R.id.tv_ability_list_category_name);
        }

        AbilityResponse category = categories.get(position);
        viewHolder.nameView.setText(category.getErrorMsg());
        // A checked row shows the check view and uses the 0c8ee8 colour. Other rows hide it with
        // INVISIBLE, which keeps its space in the layout, and use 333333.
        if (category.isSuccess()) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(activity.getResources().getColor(
                    R.color.app_color_0c8ee8));
        }
        else {
            viewHolder.checkView.setVisibility(View.INVISIBLE);
            viewHolder.nameView.setTextColor(activity.getResources().getColor(
                    R.color.app_color_333333));
        }

        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * 类描述：CategoryViewHolder
     */
    final class CategoryViewHolder {
        public View checkView;
        public TextView nameView;
    }
}
