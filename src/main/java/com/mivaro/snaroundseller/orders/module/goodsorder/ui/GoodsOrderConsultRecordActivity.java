/*
 * Fetches the negotiation records of one refund request through OrderRequest.sideRefundRecord and
 * lists them. initViews reads the order number and the return request id from the intent and sends
 * the request only when both are non-empty. The loading view's retry and reload hooks resend it
 * with the same stored ids. The shared callback appends the returned items to the list the adapter
 * wraps and refreshes it, or moves the loading view to its error or no-data state.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.ConsultRecordAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.OCRecordListBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.consultrecord.OCRecordItem;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderConsultRecordActivity extends AbsSnaroundsellerActivity {

    /**
     * 协商记录列表控件
     */
    private RecyclerView recyclerView;


    /**
     * 协商记录适配器
     */
    private ConsultRecordAdapter adapter;

    /***
     * 页面加载控件
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * b2c 订单号
     */
    private String b2cOrderNo;

    /**
     * 退货申请单ID
     */
    private String returnQuestId;

    /**
     * 查询记录信息
     */
    private List<OCRecordItem> records = new ArrayList<>();

    /**
     * One callback instance serves the first load and every retry or reload, so each reply goes
     * through the same state changes of loadingView.
     */
    private AjaxCallBackWrapper<OCRecordListBean> callback = new AjaxCallBackWrapper<OCRecordListBean>(this) {
        @Override
        public void handleData(OCRecordListBean recordList) {
            // Resets the error text on every server reply, because handleError swaps in the
            // network message; a server failure that follows a network failure therefore shows the
            // load-fail text again.
            loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
            if (recordList == null) {
                loadingView.showError();
                return;
            }
            // Success needs a non-empty return flag equal to OrderUrls.flagYes, ignoring case; a
            // null bean or an empty flag shows the error state without a tip.
            String retFlag = recordList.getReturnFlag();
            if (TextUtils.isEmpty(retFlag)) {
                loadingView.showError();
                return;
            }
            if (OrderUrls.flagYes.equalsIgnoreCase(retFlag)) {
                loadingView.hideLoading();
                List<OCRecordItem> data = recordList.getSideRefundRecord().getRecordItems();
                // A null or empty record list shows the no-data state; otherwise the loading view
                // is simply hidden and the rows appear.
                if (data == null || data.size() == 0) {
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                }
                if (data != null) {
                    // Records are appended, never cleared, into the list the adapter holds, so
                    // notifyDataSetChanged below redraws from this same list.
                    records.addAll(data);
                }

                //刷新数据
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showError();
                // Any other flag value is a server-side refusal: the error state shows, and the
                // tip carries the server message passed through ErrorMessageUtils.
                showTip(ErrorMessageUtils.getErrorMessage(GoodsOrderConsultRecordActivity.this, recordList.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorNo) {
            // The fail text shows the network message until the next server response arrives.
            loadingView.setErrorText(getString(R.string.network_error_openplatform));
            loadingView.showError();
            showTip(getString(R.string.network_error_openplatform));
        }
    };

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.so_order_consult_record_title));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loadingView);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));

        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                // Both retry and reload resend only when both ids are non-empty; otherwise the tap
                // does nothing and the error state remains.
                if (!TextUtils.isEmpty(b2cOrderNo)
                        && !TextUtils.isEmpty(returnQuestId)) {
                    loadingView.showLoading();
                    loadConsultRecords(b2cOrderNo, returnQuestId);
                }
            }

            @Override
            public void onReload() {
                if (!TextUtils.isEmpty(b2cOrderNo)
                        && !TextUtils.isEmpty(returnQuestId)) {
                    loadingView.showLoading();
                    loadConsultRecords(b2cOrderNo, returnQuestId);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycle_list_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initViews() {

        if (getIntent().hasExtra("b2cOrderNo")) {
            b2cOrderNo = getIntent().getStringExtra("b2cOrderNo");
        }
        if (getIntent().hasExtra("returnQuestId")) {
            returnQuestId = getIntent().getStringExtra("returnQuestId");
        }

        // The request needs both the order number and the return request id; if either extra is
        // missing or empty, no request is sent and the error state shows at once.
        if (!TextUtils.isEmpty(b2cOrderNo)
                && !TextUtils.isEmpty(returnQuestId)) {
            loadConsultRecords(b2cOrderNo, returnQuestId);
        } else {
            loadingView.showError();
        }

        // The adapter is built around the records list itself, which the callback fills in place.
        adapter = new ConsultRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_goods_order_consult_record;
    }

    private void loadConsultRecords(String b2cOrderNo, String returnQuestId) {
        OrderRequest  mOrderRequest = OrderRequest.getInstance(this);
        mOrderRequest.sideRefundRecord(b2cOrderNo, returnQuestId, callback);
    }
}
