package com.mivaro.snaroundseller.componentwiget;

import android.view.View;

/**
 * 点击后显示菜单
 */
final class MoreImagePicker$ItemHolder$2 implements View.OnClickListener {

    final MoreImagePicker.ItemHolder holder;

    MoreImagePicker$ItemHolder$2(MoreImagePicker.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not bind time, so it is the item's current place.
        holder.outer.showMenu(holder.getAdapterPosition());
    }
}
