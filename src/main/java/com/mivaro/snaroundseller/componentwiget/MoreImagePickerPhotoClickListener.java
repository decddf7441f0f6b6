/*
 * Click handler for a photo item: it first stores the holder's adapter position as the outer
 * picker's selectedPosition, then calls MoreImagePicker.refreshPhotos on that picker.
 */
package com.mivaro.snaroundseller.componentwiget;

import android.view.View;

/**
 * 记录点击的位置并刷新
 */
final class MoreImagePickerPhotoClickListener implements View.OnClickListener {
       final MoreImagePicker.ItemHolder holder;

    MoreImagePickerPhotoClickListener(MoreImagePicker.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.outer.selectedPosition = holder.getAdapterPosition();
        MoreImagePicker.refreshPhotos(holder.outer);
    }
}
