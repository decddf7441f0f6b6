/*
 * Handles a tap on one store-operation function tile. It picks a branch by the tile's title, puts
 * any arguments the next page needs into a Bundle, and opens the model's next page through the
 * adapter's context. Most branches then log the click with ClickTracker. The listener reads its
 * state from the view holder's adapter (context, cityCode, epayUrl, refresh). For the two
 * complaint tiles it also rewrites the complaintManageDataModel held by MainActivity.
 */
package com.mivaro.snaroundseller.module.storeoperation.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.module.storeoperation.model.FunctionModel;
import com.mivaro.snaroundseller.module.storeoperation.model.complaintmanage.ComplaintManageDataModel;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

/**
 * Item点击事件
 */
final class ItemClickListener implements View.OnClickListener {
    /**
     * The same FunctionModel instance the adapter draws from, so clearing its badge flag here
     * shows up after refresh().
     */
    final FunctionModel model;
    /**
     * Decides the branch by exact equals(). Some branches compare it to literals and others to
     * string resources, so a title that matches neither falls through to the generic branch.
     */
    final String title;
    final FunctionListAdapter.ItemViewHolder holder;

    /**
     * There are no null checks here, and onClick dereferences all three references.
     */
    ItemClickListener(FunctionListAdapter.ItemViewHolder holder, FunctionModel fucModel, String title) {
        this.holder = holder;
        this.model = fucModel;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        // This check comes first so that every branch below can pass getNextActivity() to
        // startPage. A null class only shows the tip and opens nothing.
        if (model.getNextActivity() == null) {
            ((AbsSnaroundsellerActivity) holder.adapter.context).showTip("暂不支持");
            return;
        }
        if ("门店管理".equals(title)) {
            // With no city code the tap is dropped silently: no page opens and nothing is tracked.
            if (TextUtils.isEmpty(holder.adapter.cityCode)) {
                return;
            }
            Bundle bundle = new Bundle();

            // Passes the adapter's city code to the next page under the key "cityCode".
            bundle.putString("cityCode", holder.adapter.cityCode);
            ((AbsSnaroundsellerActivity) holder.adapter.context).startPage(model.getNextActivity(), bundle);
            // Each branch shares the same page and module ids and differs only in the element id.
            // Logging comes after startPage, so only taps that opened a page are counted.
            ClickTracker.trackClick(holder.adapter.context.getString(R.string.app_page_id_ucth005), holder.adapter.context.getString(R.string.app_mod_id_ucth005002),
                    holder.adapter.context.getString(R.string.app_ele_id_ucth0050020101));
        } else if ("易付宝".equals(title)) {
            // As with the city code, an empty epayUrl ignores the tap. A non-empty one is passed
            // under the key "url".
            if (TextUtils.isEmpty(holder.adapter.epayUrl)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", holder.adapter.epayUrl);
            ((AbsSnaroundsellerActivity) holder.adapter.context).startPage(model.getNextActivity(), bundle);
            ClickTracker.trackClick(holder.adapter.context.getString(R.string.app_page_id_ucth005), holder.adapter.context.getString(R.string.app_mod_id_ucth005002),
                    holder.adapter.context.getString(R.string.app_ele_id_ucth0050020601));
        } else if ("投诉管理".equals(title)) {
            // The cast requires the adapter's context to be a MainActivity; any other activity
            // throws ClassCastException here.
            ComplaintManageDataModel complaintManageDataModel = ((MainActivity) holder.adapter.context).complaintManageDataModel;

            // The count is stored as the string "0" and then handed back through
            // updateComplaintData, so the activity holds the reset value.
            complaintManageDataModel.setToDoComplain("0"); // 点击投诉管理后，待办投诉置为0
            ((MainActivity) holder.adapter.context).updateComplaintData(complaintManageDataModel);

            // The flag is cleared before refresh() and before leaving the page, so the badge is
            // already gone when the list redraws.
            model.setShowMessageIcon(false);
            holder.adapter.refresh();
            ((AbsSnaroundsellerActivity) holder.adapter.context).startPage(model.getNextActivity(), null);
            ClickTracker.trackClick(holder.adapter.context.getString(R.string.app_page_id_ucth005), holder.adapter.context.getString(R.string.app_mod_id_ucth005002),
                    holder.adapter.context.getString(R.string.app_ele_id_ucth0050020401));
        } else if ("先行赔付".equals(title)) {
            ComplaintManageDataModel complaintManageDataModel = ((MainActivity) holder.adapter.context).complaintManageDataModel;
            // Follows the same steps as the complaint branch, but resets the compensation to-do
            // count and uses a different tracking id.
            complaintManageDataModel.setToDoPayfor("0");
            ((MainActivity) holder.adapter.context).updateComplaintData(complaintManageDataModel);
            model.setShowMessageIcon(false);
            holder.adapter.refresh();
            ((AbsSnaroundsellerActivity) holder.adapter.context).startPage(model.getNextActivity(), null);
            ClickTracker.trackClick(holder.adapter.context.getString(R.string.app_page_id_ucth005), holder.adapter.context.getString(R.string.app_mod_id_ucth005002),
                    holder.adapter.context.getString(R.string.app_ele_id_ucth0050020501));
        } else if (holder.adapter.context.getString(R.string.app_store_operation_evaluation_management).equals(title)) {
            SellerPrefs.getInstance();
            // The store code is appended straight onto EVALUATION_URL with no separator. For
            // example, code "S01" gives EVALUATION_URL + "S01".
            String storeCode = SellerPrefs.getStoreCode(holder.adapter.context);
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiConstants.EVALUATION_URL + storeCode);
            ((AbsSnaroundsellerActivity) holder.adapter.context).startPage(model.getNextActivity(), bundle);
            ClickTracker.trackClick(holder.adapter.context.getString(R.string.app_page_id_ucth005), holder.adapter.context.getString(R.string.app_mod_id_ucth005002),
                    holder.adapter.context.getString(R.string.app_ele_id_ucth0050020301));
        } else if (holder.adapter.context.getString(R.string.app_store_operation_request_payfor).equals(title)) {
            ((AbsSnaroundsellerActivity) holder.adapter.context).startPage(model.getNextActivity(), null);
        } else {
            ((AbsSnaroundsellerActivity) holder.adapter.context).startPage(model.getNextActivity(), null);

            // The page is already open at this point, and only these two titles are tracked. Any
            // other title opens with no click logged.
            if (holder.adapter.context.getString(R.string.app_store_operation_account_center).equals(title)) {
                // 账户中心
                ClickTracker.trackClick(holder.adapter.context.getString(R.string.app_page_id_ucth005), holder.adapter.context.getString(R.string.app_mod_id_ucth005002),
                        holder.adapter.context.getString(R.string.app_ele_id_ucth0050020201));
            } else if (holder.adapter.context.getString(R.string.app_store_ability_management).equals(title)) {
                ClickTracker.trackClick(holder.adapter.context.getString(R.string.app_page_id_ucth005), holder.adapter.context.getString(R.string.app_mod_id_ucth005002),
                        holder.adapter.context.getString(R.string.app_ele_id_ucth0050020701));
            }
        }
    }
}
