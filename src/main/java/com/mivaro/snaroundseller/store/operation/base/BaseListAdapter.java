/*
 * Generic list adapter base: subclasses supply a row layout id and a convert method. getView gets
 * a new or recycled ViewHolder for that layout and passes it to convert together with the item at
 * that position. A null item list means zero rows, and setItems swaps the list and asks the view
 * to redraw.
 */
package com.mivaro.snaroundseller.store.operation.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 运营模块的 BaseListAdapter
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Held by reference, not copied; null is allowed and makes getCount return 0.
     */
    protected List<T> items;
    private int layoutId;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference and notifies observers so the attached list re-queries the count
     * and rebinds visible rows.
     */
    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get handles recycling, so convert must set every shown field, since a
        // recycled row still displays the previous item's values.
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

    public abstract void convert(ViewHolder viewHolder, T item);
}
