/*
 * Shows activity pages in the manage screen's row layout with the drag handle shown and the edit
 * and delete buttons hidden, so the user can reorder them. Pressing a handle makes
 * SortTouchListener ask StoreOperationActivitySortActivity to start a drag. After that,
 * CategoryDragCallback reports each move to onItemMove, which swaps entries in the held list. The
 * caller's list is reordered in place, so it reflects the new order directly.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityBean;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.Collections;
import java.util.List;

/**
 * 排序界面适配器
 */

public final class SortCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CategoryDragCallback.ItemMoveListener {
    /**
     * Declared with the base type, but SortTouchListener casts it to
     * StoreOperationActivitySortActivity, so the adapter must be built with that activity.
     */
    AbsSnaroundsellerActivity activity;
    private List<StoreActivityBean> activities;

    public SortCategoryAdapter(List<StoreActivityBean> activities, AbsSnaroundsellerActivity activity) {
        this.activities = activities;
        this.activity = activity;

    }

    public void updateList(List<StoreActivityBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sasg_recycle_item_shop_category_manager, parent, false);
        RecyclerView.ViewHolder holder = new SortCategoryHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SortCategoryHolder itemHolder = (SortCategoryHolder) holder;
        final StoreActivityBean page = activities.get(position);
        itemHolder.nameText.setText(page.getPageName());
        // The holder is passed instead of the position, so a drag starts from wherever the row
        // currently sits.
        itemHolder.sortView.setOnTouchListener(new SortTouchListener(this, itemHolder));
        itemHolder.optView.setVisibility(View.GONE);
        itemHolder.sortView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries and then reports the move, so [A,B,C] moved from 0 to 1 becomes
        // [B,A,C]. The method returns true in every case.
        Collections.swap(activities, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Holds the name, the sort handle and the hidden operation container, each looked up once per
     * inflated row.
     */
    final class SortCategoryHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public View sortView;
        public View optView;


        public SortCategoryHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.sasg_tv_list_category_name);
            optView = v.findViewById(R.id.ll_shop_category_opt);
            sortView = v.findViewById(R.id.btn_shop_category_sort);
        }

    }
}
