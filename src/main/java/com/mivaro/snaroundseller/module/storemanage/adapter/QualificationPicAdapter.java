/*
 * Adapter for one qualification's picture links. Each row inflates an image view and hands its
 * link to GlideImageLoader, and the row count is taken straight from the list.
 */
package com.mivaro.snaroundseller.module.storemanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;

import java.util.List;

public final class QualificationPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> pictureUrls;

    public QualificationPicAdapter(Context context, List<String> pictureUrls) {
        this.context = context;
        this.pictureUrls = pictureUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_store_manage_item_imageview, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PicViewHolder picViewHolder = (PicViewHolder) holder;
        // Loads with the adapter's stored context, not the row's, and passes the link exactly as
        // split, including any surrounding spaces.
        GlideImageLoader.loadImage(context, picViewHolder.pictureView, pictureUrls.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes the caller makes to it appear only after a
        // notify call on this adapter.
        return pictureUrls.size();
    }

    final class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;

        public PicViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_store_picture);
        }
    }
}
