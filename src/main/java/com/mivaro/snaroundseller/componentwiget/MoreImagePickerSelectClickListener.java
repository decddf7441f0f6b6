/*
 * Click handler for a menu row: it marks the row's adapter position as selected on the outer
 * picker, then passes the same position to the picker's listener, skipping the call when that
 * listener is null.
 */
package com.mivaro.snaroundseller.componentwiget;

import android.view.View;

/**
 * 处理点击的位置并通知监听
 */
final class MoreImagePickerSelectClickListener implements View.OnClickListener {
    final MoreImagePicker.ItemHolder holder;

    MoreImagePickerSelectClickListener(MoreImagePicker.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        holder.outer.setSelected(position);
        if (holder.outer.listener != null) {
            holder.outer.listener.onPhotoSourceSelected(position);
        }
    }
}
