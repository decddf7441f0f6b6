/*
 * Lists store activity pages by name with edit and delete buttons, in a row layout that
 * SortCategoryAdapter also uses. Each bind attaches new EditClickListener and DeleteClickListener
 * instances that carry the row position. These listeners call back into
 * StoreOperationActivityManageActivity through the package-visible activity field. updateList
 * swaps in a new list and redraws every row.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivityManageActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityBean;

import java.util.List;

/**
 * 管理界面适配器
 */

public final class ManageCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so that the click listeners in this package can call the manage screen's
     * methods.
     */
    StoreOperationActivityManageActivity activity;
    private List<StoreActivityBean> activities;


    public ManageCategoryAdapter(List<StoreActivityBean> activities, StoreOperationActivityManageActivity activity) {
        this.activity = activity;
        this.activities = activities;
    }


    public void updateList(List<StoreActivityBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sasg_recycle_item_shop_category_manager, parent, false);
        RecyclerView.ViewHolder holder = new ManageCategoryHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ManageCategoryHolder itemHolder = (ManageCategoryHolder) holder;
        StoreActivityBean page = activities.get(position);
        itemHolder.nameText.setText(page.getPageName());
        // New listeners are created on every bind, so a recycled holder's buttons report the
        // current row's position rather than an earlier one.
        itemHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        itemHolder.editButton.setOnClickListener(new EditClickListener(this, position));
        // The edit button text is set on every bind instead of relying on the layout, because the
        // layout is shared with the sort screen.
        itemHolder.editButton.setText("修改");
        // Shows the edit and delete container and hides the drag handle, the reverse of what
        // SortCategoryAdapter does with the same layout.
        itemHolder.optView.setVisibility(View.VISIBLE);
        itemHolder.sortView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Caches the name, the two buttons, the sort handle and the operation container, all looked up
     * once per inflated row.
     */
    final class ManageCategoryHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        Button editButton;
        Button deleteButton;
        View sortView;
        View optView;


        public ManageCategoryHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.sasg_tv_list_category_name);
            editButton = (Button) v.findViewById(R.id.btn_shop_category_edit);
            deleteButton = (Button) v.findViewById(R.id.btn_shop_category_delete);
            optView = v.findViewById(R.id.ll_shop_category_opt);
            sortView = v.findViewById(R.id.btn_shop_category_sort);
        }
    }
}
