/*
 * Base for adapters that keep their own data and inflate their own rows: it stores the context and
 * an inflater and returns empty defaults (zero count, null item, id 0, null view) for subclasses
 * to override. The static findView caches child lookups in a SparseArray stored as the row's tag,
 * so repeated binds of a recycled row skip findViewById.
 */
package com.mivaro.snaroundseller.store.operation.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 运营模块 BaseAdapter
 */

public class BaseOperationAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    public BaseOperationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public static <T extends View> T findView(View convertView, int resId) {
        // Assumes the row's tag is unset or is already this cache; a row whose tag holds another
        // object, such as a ViewHolder, makes this cast throw.
        SparseArray<View> tag = (SparseArray<View>) convertView.getTag();
        if (tag == null) {
            tag = new SparseArray<>();
            convertView.setTag(tag);
        }
        View view = tag.get(resId);
        // A child id that is not found caches null, so the next call for that id searches again.
        if (view == null) {
            view = convertView.findViewById(resId);
            tag.put(resId, view);
        }
        @SuppressWarnings("unchecked")
        T t = (T) view;
        return t;
    }

}
