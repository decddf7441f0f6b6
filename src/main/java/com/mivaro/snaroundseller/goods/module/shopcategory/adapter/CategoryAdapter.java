/*
 * Binds the shop's second-level categories to RecyclerView rows and routes each row's edit and
 * delete taps back to SasgCategoryModifyActivity through small listener classes in this package.
 * The adapter keeps the list it is given, not a copy, so removeItem changes the caller's list too.
 * The isZYAuto flag is read on each bind to decide whether the edit and delete controls show.
 * setZYAuto does not redraw by itself, so rows already on screen need a refresh afterwards.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgCategoryModifyActivity;

import java.util.List;

/**
 * 二级分类列表适配器：每行可修改名称、删除；智云优化开启时只显示名称
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so the click listener classes in this package can reach them.
     */
    SasgCategoryModifyActivity activity;
    List<SasgSecondCategoryBean> categories;
    /**
     * When true, bound rows hide the option area and both buttons, leaving only the name.
     */
    private boolean isZYAuto;

    public CategoryAdapter(SasgCategoryModifyActivity activity, List<SasgSecondCategoryBean> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setZYAuto(boolean isZYAuto) {
        this.isZYAuto = isZYAuto;
    }

    public List<SasgSecondCategoryBean> getItems() {
        return categories;
    }

    /**
     * Removes by index and redraws the whole list, so visible rows are bound again and their
     * listeners get the new positions.
     */
    public void removeItem(int position) {
        categories.remove(position);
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
        return new CategoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.nameText.setText(categories.get(position).getPtname());
        // The sort button is hidden on every row; this adapter offers no reordering.
        viewHolder.sortButton.setVisibility(View.GONE);
        viewHolder.optionsLayout.setVisibility(isZYAuto ? View.GONE : View.VISIBLE);
        viewHolder.editButton.setVisibility(isZYAuto ? View.GONE : View.VISIBLE);
        viewHolder.deleteButton.setVisibility(isZYAuto ? View.GONE : View.VISIBLE);
        // Listeners are created anew on each bind with the current position, which is why any
        // change to the list has to be followed by a notify call.
        viewHolder.editButton.setOnClickListener(new CategoryRenameClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new CategoryDeleteClickListener(this, position));
    }

    final class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        Button editButton;
        Button deleteButton;
        View optionsLayout;
        View sortButton;

        CategoryViewHolder(View rootView) {
            super(rootView);
            nameText = (TextView) rootView.findViewById(R.id.sasg_tv_list_category_name);
            editButton = (Button) rootView.findViewById(R.id.btn_shop_category_edit);
            deleteButton = (Button) rootView.findViewById(R.id.btn_shop_category_delete);
            optionsLayout = rootView.findViewById(R.id.ll_shop_category_opt);
            sortButton = rootView.findViewById(R.id.btn_shop_category_sort);
        }
    }
}
