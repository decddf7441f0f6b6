/*
 * Shows the handling history of one complaint in a list. initData sets up the header, the loading
 * view and the RecyclerView with its adapter. initViews then reads the store code and the
 * complaint passed as the "orderData" extra, and starts loadRecords. loadRecords sends a track
 * request through ComplaintRequests. trackCallback either hands the returned records to the
 * adapter or switches the loading view to its error state, and from that state retry or reload
 * call loadRecords again. Because loadRecords uses loadingView as well as orderData, initData and
 * initViews both have to run before it.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.complaintmanage.adapter.ComplaintTrackAdapter;
import com.mivaro.snaroundseller.orders.module.complaintmanage.request.ComplaintRequests;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackListBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackModel;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

public class SoComplaintRecordTrackActivity extends AbsSnaroundsellerActivity {


    private String shopCode;
    private SoComplaintManageDataBody orderData;

    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recordList;
    private ComplaintTrackAdapter adapter;
    /**
     * Starts empty and is the list the adapter is built with; a successful response replaces this
     * field with the server's list.
     */
    private List<SoComplainTrackDataBody> records = new ArrayList<>();

    private AjaxCallBackWrapper trackCallback = new AjaxCallBackWrapper<SoComplainTrackModel>(this){
        @Override
        public void handleData(SoComplainTrackModel complainTrackDataModel) {
            try {
                SoComplainTrackListBody trackListBody = complainTrackDataModel.getComplain();
                // The load fails if any one of three checks fails: the return flag is not
                // OrderUrls.flagYes, there is no complain body, or there is no record list. A list
                // that is present but empty still counts as success.
                if (!OrderUrls.flagYes.equals(complainTrackDataModel.getReturnFlag()) || trackListBody == null || trackListBody.getRecordInfos() == null) {
                    loadingView.showError();
                    return;
                }
                records = trackListBody.getRecordInfos();
                loadingView.hideLoading();
                // Reassigning the records field does not change what the adapter holds, so
                // setTracks is the step that puts the new records on screen.
                adapter.setTracks(records);
            } catch (Exception e) {
                loadingView.showError();
                showTip(R.string.so_network_warn);
            }
        }

        @Override
        public void handleError(int errorNo) {
            loadingView.showError();
            showTip(R.string.so_network_warn);
        }
    };


    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        HeaderBar headerView = new HeaderBar(this);
        headerView.setTitle(getString(R.string.so_complaint_record_track_title));
        headerView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Retry and reload do the same thing: show the loading state again and send a fresh
        // request.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadRecords();
            }

            @Override
            public void onReload() {
                loadRecords();
            }
        });
        recordList = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        adapter = new ComplaintTrackAdapter(records,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recordList.setLayoutManager(manager);
        recordList.setLoading(false);
        ((SimpleItemAnimator) recordList.getItemAnimator()).setSupportsChangeAnimations(false);
        recordList.setAdapter(adapter);

    }

    @Override
    protected void initViews() {
        shopCode = SellerPrefs.getInstance().getStoreCode(this);
        orderData = (SoComplaintManageDataBody) getIntent().getSerializableExtra("orderData");
        // Called only after shopCode and orderData are assigned, since loadRecords reads both.
        loadRecords();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_complaint_record_track;
    }

    private void loadRecords() {
        loadingView.showLoading();
        SoComplainTrackDataRequestBody requestBody = new SoComplainTrackDataRequestBody();
        // The starting intent must carry a SoComplaintManageDataBody under "orderData"; its
        // complain code, together with the store code, identifies the complaint to track. Each
        // call builds a new request body.
        requestBody.setComplainCode(orderData.getComplainCode());
        requestBody.setShopCode(shopCode);
        ComplaintRequests.getInstance(this).trackComplaint(requestBody,trackCallback);
    }

}
