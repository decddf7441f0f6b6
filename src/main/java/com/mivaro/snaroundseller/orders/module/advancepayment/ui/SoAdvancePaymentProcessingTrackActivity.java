/*
 * Shows the processing track of one advance-payment claim and lets the seller reply to it.
 * initViews reads the store code and the claim passed in the "orderData" extra, then loadTrackData
 * queries the track, and trackCallback either fills PaymentTrackAdapter or switches the loading
 * view to its error state. The adapter calls back into replyListener, which stamps the shop code,
 * records replyType and sends the reply. replyCallback reads replyType for the E003 dialog button
 * and, on success, closes the page and posts AdvancePaymentTask(1).
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.advancepayment.adapter.PaymentTrackAdapter;
import com.mivaro.snaroundseller.orders.module.advancepayment.api.AdvancePaymentApi;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackDataBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackDataModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackListBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.task.AdvancePaymentTask;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

public class SoAdvancePaymentProcessingTrackActivity extends AbsSnaroundsellerActivity {

    private OpenplatFormLoadingView loadingView;
    private PaymentTrackAdapter adapter;
    private RecyclerViewMore recyclerView;

    /**
     * The adapter is built with this list, but the callback later replaces the reference with the
     * server list, so the new records reach the adapter only through setData.
     */
    private List<AdvancePaymentProcessingTrackDataBody> trackRecords = new ArrayList<>();
    /**
     * Read from the "orderData" extra; if it is missing, loadTrackData throws on getClaimCode.
     */
    public AdvancePaymentDataBody advancePaymentData;//申请信息

    /**
     * The store code from SellerPrefs, copied onto every track request and reply request.
     */
    private String shopCode;

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_advance_payment_processing_track;
    }

    @Override
    protected void initData() {
        // The caller-supplied title goes to the HeaderBar as given, even if the extra is absent.
        String title = getIntent().getStringExtra("title");
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(title);
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Reload and retry both repeat the whole track query; neither keeps earlier results.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadTrackData();
            }

            @Override
            public void onRetry() {
                loadTrackData();
            }
        });

        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        // The "isDetailActivity" extra defaults to false when absent and is handed to the adapter
        // unchanged.
        adapter = new PaymentTrackAdapter(trackRecords, this, replyListener,
                getIntent().getBooleanExtra("isDetailActivity", false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(false);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();

        // 调整列表的条目动画
        itemAnimator.setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        SellerPrefs.getInstance();
        shopCode = SellerPrefs.getStoreCode(this);
        advancePaymentData = (AdvancePaymentDataBody) getIntent().getSerializableExtra("orderData");
        loadTrackData();
    }


    /**
     * Needs loadingView, so initData must have run first; it shows the loading state, then sends
     * the shop code and the claim code of the passed-in claim.
     */
    private void loadTrackData() {
        loadingView.showLoading();
        AdvancePaymentProcessingTrackRequestBody requestBody = new AdvancePaymentProcessingTrackRequestBody();
        requestBody.setShopCode(shopCode);
        requestBody.setClaimCode(advancePaymentData.getClaimCode());
        AdvancePaymentApi.getInstance(this).queryProcessingTrack(requestBody, trackCallback);
    }


    private AjaxCallBackWrapper trackCallback = new AjaxCallBackWrapper<AdvancePaymentProcessingTrackDataModel>(this) {
        @Override
        public void handleData(AdvancePaymentProcessingTrackDataModel dataModel) {

            // Any exception here, such as a null dataModel, lands in the catch and is shown as an
            // error plus a network tip.
            try {
                AdvancePaymentProcessingTrackListBody trackListBody = dataModel.getComplain();
                // The track is accepted only when the return flag equals flagYes and both the
                // complain body and its record list are non-null; an empty list is still accepted
                // and shown.
                if (!OrderUrls.flagYes.equals(dataModel.getReturnFlag()) ||
                        trackListBody == null || trackListBody.getRecordInfos() == null) {
                    loadingView.showError();
                } else {
                    trackRecords = trackListBody.getRecordInfos();

                    loadingView.hideLoading();
                    // The claim code comes from the response, while the claim status comes from
                    // the intent data.
                    adapter.setData(trackRecords, trackListBody.getClaimCode(), advancePaymentData.getBusiClaimStatus());
                }
            } catch (Exception e) {
                loadingView.showError();
                showTip(R.string.so_network_warn);
            }
        }

        @Override
        public void handleError(int errCode) {
            loadingView.showError();
            showTip(R.string.so_network_warn);
        }
    };


    private PaymentTrackAdapter.AppealReplyListener replyListener = new PaymentTrackAdapter.AppealReplyListener() {
        @Override
        public void onAcceptPayment(ReplyAppealPaymentDataRequestBody requestBody) {
            // "1" marks accept and "2" marks reapply; replyCallback reads this shared field later,
            // so the last reply sent decides the E003 button text.
            replyType = "1";
            requestBody.setShopCode(shopCode);
            // The blocking loading is dismissed in both replyCallback paths before anything else
            // runs.
            showLoading();
            AdvancePaymentApi.getInstance(SoAdvancePaymentProcessingTrackActivity.this).replyAppealPayment(requestBody, replyCallback);
        }

        @Override
        public void onReapply(ReplyAppealPaymentDataRequestBody requestBody) {
            replyType = "2";
            requestBody.setShopCode(shopCode);
            showLoading();
            AdvancePaymentApi.getInstance(SoAdvancePaymentProcessingTrackActivity.this).replyAppealPayment(requestBody, replyCallback);
        }
    };

    private AjaxCallBackWrapper<ReplyAppealPaymentDataModel> replyCallback = new AjaxCallBackWrapper<ReplyAppealPaymentDataModel>(this) {
        @Override
        public void handleData(ReplyAppealPaymentDataModel dataModel) {
            dismissLoading();
            dataModel.getReturnFlag();
            boolean isSuccess = false;
            // Success is judged by the inner complain flag, not the outer one; a null complain
            // gives "", which matches neither flag and falls through to the error tip.
            String realReturnFlag = dataModel.getComplain() == null ? "" : dataModel.getComplain().getReturnFlag();
            if (OrderUrls.flagYes.equals(realReturnFlag)) {
                isSuccess = true;
            } else if (OrderUrls.flagNo.equals(realReturnFlag) &&
                    dataModel.getComplain() != null) {

                // E001 only informs the seller and leaves the page open; any other error code
                // under flagNo falls through to the tip.
                if ("E001".equals(dataModel.getComplain().getErrorCode())) {
                    showDialog(null, getString(R.string.so_advance_payment_reply_error_e001_message),
                            null, null, getString(R.string.so_commit), null);
                    return;
                } else if ("E003".equals(dataModel.getComplain().getErrorCode())) {
                    // For E003 the button reads the close message after an accept ("1") and commit
                    // otherwise, and tapping it ends the page the same way a success does.
                    showDialog(null, getString(R.string.so_advance_payment_reply_error_e003_message),
                            null, null, "1".equals(replyType) ? getString(R.string.so_advance_payment_reply_close_message) : getString(R.string.so_commit), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishActivity();
                                    EventBus.getDefault().post(new AdvancePaymentTask(1));
                                }
                            });
                    return;
                }
            }

            if (isSuccess) {
                finishActivity();
                EventBus.getDefault().post(new AdvancePaymentTask(1));
            }else {
                // The message comes from the outer model's error text, mapped by
                // ErrorMessageUtils.
                String msg = ErrorMessageUtils.getErrorMessage(SoAdvancePaymentProcessingTrackActivity.this, dataModel.getErrorMsg());
                showTip(msg);
            }
        }

        @Override
        public void handleError(int errCode) {
            // Transport failures only dismiss the loading and show the network tip; the page stays
            // open for another try.
            dismissLoading();
            showTip(R.string.so_network_warn);
        }
    };

    public String replyType;

    ///////////////////////////////
    // begin: 针对于公共事件的处理 //
    ///////////////////////////////
    public void onSuningEvent(AdvancePaymentTask advancePaymentTask) {
        // Only type 2 closes this page; the type 1 event that this page posts after a reply leaves
        // it open.
        if (2 == advancePaymentTask.type) {
            finishActivity();
        }
    }
    ///////////////////////////////
    // end: 针对于公共事件的处理   //
    ///////////////////////////////


    @Override
    public String getPageTitle() {
        // Returns null; the visible title is set on the HeaderBar in initData instead.
        return null;
    }
}
