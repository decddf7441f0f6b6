/*
 * Lets the seller look up the shop's complaints by order number. A tap on the search button trims
 * the input and calls search, which builds a first-page request for the stored shop code and sends
 * it. searchCallback then refills orders, refreshes the adapter and switches the loading view to
 * content, no-data or error. Nothing is fetched when the screen opens, because initData is empty.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.complaintmanage.adapter.ComplaintManageAdapter;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataModel;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.request.ComplaintRequests;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉单搜索: 按订单号查询本店的投诉单 (首页)
 */
public class SoComplaintManageSearchActivity extends AbsSnaroundsellerActivity {
    private EditText searchEdit;
    private OpenplatFormLoadingView loadingView;
    private ComplaintManageAdapter adapter;
    /**
     * Handed to the adapter once in initViews, and afterwards only cleared and refilled, never
     * reassigned.
     */
    private final List<SoComplaintManageDataBody> orders = new ArrayList<>();

    private AjaxCallBackWrapper<SoComplaintManageDataModel> searchCallback = new AjaxCallBackWrapper<SoComplaintManageDataModel>(this) {
        @Override
        public void handleData(SoComplaintManageDataModel model) {
            // Clearing first means a reply with a non-success flag, or a missing complain node or
            // list, leaves the screen empty and shows the no-data view instead of stale rows.
            orders.clear();
            if (model != null && OrderUrls.flagYes.equalsIgnoreCase(model.getReturnFlag()) && model.getComplain() != null
                    && model.getComplain().getComplainOrders() != null) {
                orders.addAll(model.getComplain().getComplainOrders());
            }
            // The adapter is notified before the empty check so the list and the state view change
            // together.
            adapter.notifyDataSetChanged();
            if (orders.isEmpty()) {
                loadingView.showNoData();
            } else {
                loadingView.hideLoading();
            }
        }

        @Override
        public void handleError(int errorNo) {
            // Unlike handleData, this path leaves orders untouched, so rows from an earlier
            // successful search stay in the adapter under the error view.
            loadingView.showError();
            showTip(R.string.so_network_warn);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_complaint_manage_search;
    }

    @Override
    protected void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_complaint_search);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_complaint_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplaintManageAdapter(orders, this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_complaint_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void search(String orderNo) {
        // Blank input (after the trim in onClick) shows the hint tip and sends no request, leaving
        // the loading view as it was.
        if (TextUtils.isEmpty(orderNo)) {
            showTip(R.string.so_complaint_search_hint);
            return;
        }
        loadingView.showLoading();
        SoComplaintManageDataRequestBody body = new SoComplaintManageDataRequestBody();
        body.setShopCode(SellerPrefs.getStoreCode(this));
        body.setOrderNo(orderNo);
        // Only page 1 with a page size of 10 is ever requested; this screen has no way to load
        // further pages.
        body.setPageNo("1");
        body.setPageSize("10");
        ComplaintRequests.getInstance(this).submitComplaint(body, searchCallback);
    }
}
