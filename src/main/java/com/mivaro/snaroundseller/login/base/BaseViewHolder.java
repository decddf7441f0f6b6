/*
 * Wraps a RecyclerView row view; subclasses implement bindData, which BaseListAdapter calls for
 * each non-null item it binds.
 */
package com.mivaro.snaroundseller.login.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 包装基本的ViewHolder 增加bindData(T data)接口
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);
}
