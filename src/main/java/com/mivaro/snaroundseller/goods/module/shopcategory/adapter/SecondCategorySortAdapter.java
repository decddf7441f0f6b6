/*
 * Binds second-level categories into the shared item layout, with the option buttons hidden and
 * the sort handle shown. Pressing a handle asks SasgSecondCategorySortActivity to start a drag for
 * that row. The drag callback then reports each step through onItemMove. That method swaps entries
 * in the held list, which is the same list passed in, so the caller reads the final order directly
 * from it.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback.ItemMoveListener;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgSecondCategorySortActivity;

import java.util.Collections;
import java.util.List;

/**
 * 文件描述：店内二级分类排序列表适配器
 */

public class SecondCategorySortAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    /**
     * Package-private, so SecondCategoryDragHandleListener can call startDrag on it.
     */
    SasgSecondCategorySortActivity activity;
    private List<SasgSecondCategoryBean> categories;

    /**
     * 构造函数
     *
     * @param categories 分类信息
     * @param activity   上下文
     */
    public SecondCategorySortAdapter(List<SasgSecondCategoryBean> categories, SasgSecondCategorySortActivity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    public void setCategories(List<SasgSecondCategoryBean> categories) {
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
        return new SecondSortViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondSortViewHolder viewHolder = (SecondSortViewHolder) holder;
        final SasgSecondCategoryBean sasgSecondCategoryBean = categories.get(position);
        viewHolder.nameText.setText(sasgSecondCategoryBean.getPtname());
        // A new listener is attached on every bind and captures this holder, which is what the
        // activity's startDrag receives.
        viewHolder.sortButton.setOnTouchListener(new SecondCategoryDragHandleListener(this, viewHolder));

        viewHolder.optionsLayout.setVisibility(View.GONE);
        viewHolder.sortButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the data and then notifies the move. Dragging from 0 to 1 swaps the first two
        // entries. Returning true reports that the move was applied.
        Collections.swap(categories, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Holds the row views. The option area is looked up only so that binding can hide it.
     */
    final class SecondSortViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View sortButton;

        View optionsLayout;

        public SecondSortViewHolder(View rootView) {
            super(rootView);
            nameText = (TextView) rootView.findViewById(R.id.sasg_tv_list_category_name);

            optionsLayout = rootView.findViewById(R.id.ll_shop_category_opt);
            sortButton = rootView.findViewById(R.id.btn_shop_category_sort);
        }

    }
}
