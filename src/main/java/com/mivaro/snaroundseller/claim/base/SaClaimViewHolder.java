/*
 * Caches the child views of one inflated row so that repeated lookups skip findViewById. The
 * holder stores itself as the row view's tag. When the list recycles that view, get reads the
 * holder back from the tag and only updates the position.
 */
package com.mivaro.snaroundseller.claim.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SaClaimViewHolder {

    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    public SaClaimViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Passing false for attachToRoot lets the list add the row itself, while the row's layout
        // params still come from the parent.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        mConvertView.setTag(this);

    }

    public static SaClaimViewHolder get(Context context, View convertView,
                                        ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {

            return new SaClaimViewHolder(context, parent, layoutId, position);
        }

        // Assumes every recycled view was created by this class; a view with any other tag fails
        // this cast.
        SaClaimViewHolder holder = (SaClaimViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the row caches null, so the lookup is repeated on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast; if a caller asks for the wrong view type, the failure shows up at the
        // caller's assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getmPosition(){
        return mPosition;
    }


}
