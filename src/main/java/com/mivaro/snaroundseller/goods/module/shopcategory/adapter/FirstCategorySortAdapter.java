/*
 * Binds first-level categories into the same item layout as the manager list, with the option
 * buttons hidden and the sort handle shown. Touching a handle asks SasgFirstCategorySortActivity
 * to start a drag for that row. The drag callback then reports each step through onItemMove. That
 * method swaps entries in the list the adapter holds, which is the same list passed in, so the
 * caller reads the new order directly from it.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback.ItemMoveListener;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgFirstCategorySortActivity;

import java.util.Collections;
import java.util.List;

/**
 * 文件描述：店内一级分类排序列表适配器
 */

public class FirstCategorySortAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    /**
     * Package-private, so FirstCategoryDragHandleListener can call startDrag on it.
     */
    SasgFirstCategorySortActivity activity;
    private List<SasgFirstCategoryBean> categories;

    /**
     * 构造函数
     *
     * @param categories 分类信息
     * @param activity   上下文
     */
    public FirstCategorySortAdapter(List<SasgFirstCategoryBean> categories,
                                    SasgFirstCategorySortActivity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    public void setCategories(List<SasgFirstCategoryBean> categories) {
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .sasg_recycle_item_shop_category_manager, parent, false);
        return new FirstSortViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FirstSortViewHolder viewHolder = (FirstSortViewHolder) holder;
        final SasgFirstCategoryBean sasgFirstCategoryBean = categories.get(position);
        viewHolder.nameText.setText(sasgFirstCategoryBean.getPtname());
        // A new listener is attached on every bind and captures this holder, which is what the
        // activity's startDrag receives.
        viewHolder.sortButton.setOnTouchListener(new FirstCategoryDragHandleListener(this, viewHolder));

        viewHolder.optionsLayout.setVisibility(View.GONE);
        viewHolder.sortButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the data and then notifies the move. Dragging a row from 2 to 3 swaps entries 2
        // and 3. Returning true reports that the move was applied.
        Collections.swap(categories, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Holds the row views. The option area is looked up only so that binding can hide it.
     */
    final class FirstSortViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View sortButton;

        View optionsLayout;

        public FirstSortViewHolder(View rootView) {
            super(rootView);
            nameText = (TextView) rootView.findViewById(R.id.sasg_tv_list_category_name);

            optionsLayout = rootView.findViewById(R.id.ll_shop_category_opt);
            sortButton = rootView.findViewById(R.id.btn_shop_category_sort);
        }

    }
}
