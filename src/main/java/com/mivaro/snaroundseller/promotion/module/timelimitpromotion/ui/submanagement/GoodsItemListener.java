/*
 * Receives row actions from PromotionGoodAdapter for SubPromotionManagementFragment. An exit tap
 * opens a confirm dialog, and a row tap opens the promotion detail screen; both read the tapped
 * row from the fragment's goodsList by index.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import android.os.Bundle;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionGoodAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPPromotionDetailActivity;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

final class GoodsItemListener implements PromotionGoodAdapter.OnGoodActionListener {

    final SubPromotionManagementFragment fragment;

    GoodsItemListener(SubPromotionManagementFragment subPromotionManagementFragment) {
        this.fragment = subPromotionManagementFragment;
    }

    @Override
    public final void onExitClick(int pos) {
        // Arguments are title, message, cancel text and listener, then confirm text and listener;
        // only the confirm listener keeps pos, so only it knows which row to remove.
        fragment.showDialog(fragment.getString(R.string.sp_goods_exit), 
        fragment.getString(R.string.sp_exit_activity),
                fragment.getString(R.string.sp_dialog_cancel_text),
                new CancelExitClickListener(this),
                fragment.getString(R.string.sp_dialog_confirm_text),
                new ConfirmExitClickListener(this, pos));
    }

    @Override
    public final void onItemClick(int pos) {
        String activityCodeProm = fragment.goodsList.get(pos).getActivityCode();
        Bundle bundle = new Bundle();
        // A null activity code is sent as an empty string, so the detail screen always finds the
        // key present.
        bundle.putString("activityCode", StringUtils.nullToEmpty(activityCodeProm));
        fragment.startPage(SPPromotionDetailActivity.class, bundle);
    }
}
