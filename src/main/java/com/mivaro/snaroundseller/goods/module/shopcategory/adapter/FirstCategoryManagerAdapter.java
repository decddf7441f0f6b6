/*
 * Binds first-level categories into manager rows and hides the sort handle. Each row shows a name
 * and edit and delete buttons. Rows whose ptkind is "1" get grey buttons with no click listeners.
 * Other rows get white buttons whose listeners call back into the activity with the bound
 * position. editMode hides only the delete button.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgCategoryManagerActivity;

import java.util.List;

/**
 * 文件描述：店内分类列表适配器
 */

public class FirstCategoryManagerAdapter extends RecyclerView.Adapter {
    /**
     * Package-private, so the edit and delete listeners can reach the activity's callbacks.
     */
    SasgCategoryManagerActivity activity;
    private List<SasgFirstCategoryBean> categories;
    private boolean editMode;

    /**
     * 构造函数
     *
     * @param categories 分类信息
     * @param activity   上下文
     */
    public FirstCategoryManagerAdapter(List<SasgFirstCategoryBean> categories,
                                       SasgCategoryManagerActivity activity) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Does not notify, so call setCategories or a notify method afterwards for the change to show.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCategories(List<SasgFirstCategoryBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .sasg_recycle_item_shop_category_manager, parent, false);
        return new ManagerViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ManagerViewHolder viewHolder = (ManagerViewHolder) holder;
        SasgFirstCategoryBean sasgFirstCategoryBean = categories.get(position);
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (sasgFirstCategoryBean == null) {
            return;
        }
        final String type = sasgFirstCategoryBean.getPtkind();
        viewHolder.nameText.setText(sasgFirstCategoryBean.getPtname());
        viewHolder.optionsLayout.setVisibility(View.VISIBLE);
        viewHolder.sortButton.setVisibility(View.GONE);
        viewHolder.editButton.setText("查看");
        //一级分类 自己的分组 不能编辑 不能删除
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
            viewHolder.editButton.setBackgroundResource(R.drawable.button_small_fillet_grey_bg);
            viewHolder.editButton.setTextColor(ContextCompat.getColor(activity, R.color.sasg_color_dddddd));

            viewHolder.deleteButton.setBackgroundResource(R.drawable.button_small_fillet_grey_bg);
            viewHolder.deleteButton.setTextColor(ContextCompat.getColor(activity, R.color.sasg_color_dddddd));
            viewHolder.editButton.setOnClickListener(null);
            viewHolder.deleteButton.setOnClickListener(null);
        } else {
            viewHolder.editButton.setBackgroundResource(R.drawable.button_small_fillet_white_bg);
            viewHolder.deleteButton.setBackgroundResource(R.drawable.button_small_fillet_white_bg);
            viewHolder.editButton.setTextColor(ContextCompat.getColor(activity, R.color.sasg_color_0C8EE8));
            viewHolder.deleteButton.setTextColor(ContextCompat.getColor(activity, R.color.sasg_color_0C8EE8));
            // Each listener captures the position at bind time. That number is what confirmDelete
            // or openModify receives.
            viewHolder.deleteButton.setOnClickListener(new FirstCategoryDeleteClickListener(this, position));
            viewHolder.editButton.setOnClickListener(new FirstCategoryEditClickListener(this, position));
        }

        // The edit button is visible in both modes. Only the delete button depends on editMode.
        if (!editMode) {
            viewHolder.editButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.editButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row views. The sort handle is looked up only so that binding can hide it.
     */
    final class ManagerViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        Button editButton;
        Button deleteButton;

        View optionsLayout;
        View sortButton;

        ManagerViewHolder(View rootView) {
            super(rootView);
            nameText = (TextView) rootView.findViewById(R.id.sasg_tv_list_category_name);
            editButton = (Button) rootView.findViewById(R.id.btn_shop_category_edit);
            deleteButton = (Button) rootView.findViewById(R.id.btn_shop_category_delete);

            optionsLayout = rootView.findViewById(R.id.ll_shop_category_opt);
            sortButton = rootView.findViewById(R.id.btn_shop_category_sort);
        }

    }
}
