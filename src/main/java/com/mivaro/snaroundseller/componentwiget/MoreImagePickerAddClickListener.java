/*
 * Click handler for the add slot of a MoreImagePicker item: it asks the holder's outer picker to
 * show its menu at the holder's current adapter position.
 */
package com.mivaro.snaroundseller.componentwiget;

import android.view.View;

/**
 * 点击后显示菜单
 */
final class MoreImagePickerAddClickListener implements View.OnClickListener {

    final MoreImagePicker.ItemHolder holder;

    MoreImagePickerAddClickListener(MoreImagePicker.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.outer.showMenu(holder.getAdapterPosition());
    }
}
