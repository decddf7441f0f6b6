package com.mivaro.snaroundseller.orders.module.goodsorder.dialog;

/**
 * <p>Title:IndexCallback </p>
 * <p>Description:索引的监听回调</p>
 */

public interface IndexCallback {
    /**
     * 索引的点击回调
     * @param index 索引
     */
    void onItemSelected(int index);
}
