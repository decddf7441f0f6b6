/*
 * Backs a RecyclerView with a list of items, counting a null list as empty and handing each
 * non-null item to its BaseViewHolder to draw.
 */
package com.mivaro.snaroundseller.login.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 简单列表适配器
 * @param <T> 数据
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    protected final List<T> items;

    public BaseListAdapter(final List<T> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Subclasses must create only BaseViewHolder instances, or this cast throws
        // ClassCastException.
        BaseViewHolder<T> itemHolder = (BaseViewHolder<T>) holder;
        T item = items.get(position);
        if (item != null) {
            itemHolder.bindData(item);
        }
    }
}
