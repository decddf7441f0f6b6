/*
 * Runnable that the goods page posts to its refresh frame; running it calls autoRefresh on that
 * frame after the event handler's clear.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

final class SPGoodsSelectAutoRefreshTask implements Runnable {
    final SPGoodsSelectActivity owner;

    SPGoodsSelectAutoRefreshTask(SPGoodsSelectActivity activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        owner.refreshFrame.autoRefresh();
    }
}
