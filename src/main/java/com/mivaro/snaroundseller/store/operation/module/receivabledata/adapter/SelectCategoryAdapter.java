/*
 * ListView adapter that shows typeItemMenu entries as rows with a category name and a check
 * marker. A checked entry shows the marker and draws its name in one colour, and an unchecked
 * entry hides the marker and uses another. Rows are reused through convertView, with the
 * ViewHolder kept in the view's tag.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.typeItemMenu;

import java.util.List;

/**
 * 类目Adapter
 *
 * @类名:SelectCategoryAdapter
 */
public final class SelectCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<typeItemMenu> menus;
    private Context context;

    public SelectCategoryAdapter(List<typeItemMenu> list, Activity activity) {
        context = activity;
        menus = list;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the typeItemMenu entry, so callers that want the entry
        // must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is only used on first inflation and is replaced by the tagged one when
        // a view is reused.
        ViewHolder holder = new ViewHolder();
        View view;
        if (null != convertView) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.saso_list_item_select_category, null);
            holder.checkView = view.findViewById(R.id.saso_tv_list_category_check);
            holder.nameView = (TextView) view.findViewById(R.id.saso_tv_list_category_name);
        }
        typeItemMenu menu = menus.get(position);

        holder.nameView.setText(menu.getCategoryName());
        if (menu.isChecked()) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.saso_color_0C8EE8));
        } else {
            // INVISIBLE keeps the marker's space, so the row layout does not shift between the
            // checked and unchecked states.
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.saso_color_333333));
        }
        // Setting the tag is what lets a later call with this convertView find its holder.
        view.setTag(holder);
        return view;
    }

    final class ViewHolder {
        View checkView;
        TextView nameView;
    }
}
