/*
 * Adapts a list of T items to an AdapterView, using one row layout for every row. getView gets a
 * new or recycled SaClaimViewHolder for the row view and then passes that holder and the row's
 * item to the subclass's convert. Subclasses therefore only fill in views and never inflate rows
 * themselves.
 */
package com.mivaro.snaroundseller.claim.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SaClaimBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    private  int layoutId;

    public SaClaimBaseAdapter(Context context, List<T> datas, int layoutId){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas=datas;
        this.layoutId=layoutId;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Throws for a position outside the list, like List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Keeps the given list reference and redraws the rows; later edits to that same list show up
     * on the next refresh.
     */
    public void setmDatas(List<T> mAllDatas) {
        this.mDatas = mAllDatas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SaClaimViewHolder holder= SaClaimViewHolder.get(mContext,convertView,parent,layoutId,position);
        convert(holder,getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(SaClaimViewHolder holder,T t);
}
