/*
 * Ties an inflated row view to a cache of its child views. A new holder inflates the layout and
 * stores itself as the row's tag, and get reuses that holder when the list hands back a recycled
 * row, updating only its position. getView finds each child id once and returns the cached view
 * afterwards.
 */
package com.mivaro.snaroundseller.store.operation.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 封装对应ListView的每一条Item的控制
 */

public final class ViewHolder {

    private SparseArray<View> views;
    private View itemView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the tag is what lets get recover it from a recycled convertView.
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // layoutId is not checked on this path, so a convertView must come from the same
            // layout and carry a ViewHolder tag, or this cast throws.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.position = position;
            return viewHolder;
        }
    }

    public final <T extends View> T getView(int id) {
        View v = views.get(id);

        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }

        // Unchecked cast: the caller's target type must match the child's real class, or the
        // assignment throws ClassCastException.
        return (T) v;
    }

    /**
     * 为防止每次getView都去重新初始化刷新，因此保持对应的View的引用，
     * 不会每次去重新实例化
     *
     * @return
     */
    public final View getItemView() {
        return itemView;
    }

    public final int getPosition() {
        return position;
    }

}
