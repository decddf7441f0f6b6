/*
 * Hides the fragment's gray overlay whenever the date popup closes: by a second calendar tap, the
 * overlay, confirm, or the fragment being hidden.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.view.View;

/**
 * <p>功能描述：弹窗消失监听类</p> 
 *
 */


final class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

    final ServiceOrderManageFragment fragment;

    PopupDismissListener(ServiceOrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.grayLayout.setVisibility(View.GONE);
    }

}
