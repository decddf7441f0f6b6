/*
 * Shows the detail of one service order and lets the seller act on it. The request body comes from
 * the launching intent, and loadOrderDetail sends it through OrderDetailRequest. The answer lands
 * in detailCallback, which turns the response into a one-item list for ServiceOrderDetailAdapter
 * or shows the loading view's error state. Buttons in the adapter report back through
 * adapterListener, which forwards each click to the ServiceOrderActions presenter. Events handled
 * by the onSuningEvent overloads either reload the detail or close the page.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.adapter.ServiceOrderDetailAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.network.detail.OrderDetailRequest;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderDefaultEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailDataBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderActions;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.PermissionHelper;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

public class SoServiceOrderDetailActivity extends AbsSnaroundsellerActivity{

    /**
     * The adapter gets this same list instance in initData, and handleData clears and refills it
     * on every response. As built, each response adds at most one entry.
     */
    private List<SoServiceOrderDetailDataBody> dataList = new ArrayList<SoServiceOrderDetailDataBody>();
    /**
     * Handed to the adapter in initData with its initial value; nothing in this class assigns it
     * afterwards.
     */
    private String orderNo = "";

    private HeaderBar headerView;
    private RecyclerView recyclerView;

    private OpenplatFormLoadingView loadingView;
    private ServiceOrderDetailAdapter detailAdapter;
    /**
     * Read once in initViews and sent unchanged on every load: first open, retry, reload and item
     * events.
     */
    private SoServiceOrderDetailRequestBody requestBody;
    private ServiceOrderActions presenter;

    @Override
    protected final void initData() {

        headerView = new HeaderBar(this);
        headerView.setTitle(R.string.so_service_order_details_title_text);
        headerView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Retry and reload behave the same: show the spinner and repeat the same query.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadOrderDetail();
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadOrderDetail();
            }
        });

        // The list stays hidden behind the loading view until handleData makes it visible.
        loadingView.showLoading();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        detailAdapter = new ServiceOrderDetailAdapter(this, dataList, orderNo, adapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(detailAdapter);
        recyclerView.setVisibility(View.GONE);

    }

    @Override
    protected final void initViews() {
        presenter = new ServiceOrderActions(this);
        // The caller must put the body under ServiceOrderHelper.requestBodyKey; without it,
        // requestBody is null and that null is what queryDetail receives.
        requestBody = (SoServiceOrderDetailRequestBody) getIntent().getSerializableExtra(ServiceOrderHelper.requestBodyKey);
        loadOrderDetail();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_service_order_detail;
    }

    /**
     * Every load path ends here with the same body and detailCallback, so results always come back
     * through handleData or handleError.
     */
    private void loadOrderDetail(){
        OrderDetailRequest.getInstance().queryDetail(requestBody, detailCallback);
    }

    /**
     * Both the denial path and the "don't ask again" path show the same settings tip. The caller's
     * callback goes to PermissionHelper as it was given.
     */
    @Override
    public final void requestCallPermission(PermissionCallback callback) {
        PermissionCallback denyCallback = new PermissionCallback() {
            @Override
            public void run() {
                showTip(R.string.permissions_tip_call_setting_open);
            }
        };

        PermissionCallback noAsk = new PermissionCallback() {
            @Override
            public void run() {
                showTip(R.string.permissions_tip_call_setting_open);
            }
        };

        PermissionHelper.getInstance().requestCallPermission(this, callback, denyCallback, noAsk);
    }

    /**
     * The dispatch page posts a ServiceOrderItemEntity after a successful submit, and this handler
     * then refreshes the detail, hiding the list just as on first open.
     */
    public void onSuningEvent(ServiceOrderItemEntity entity){
        loadingView.showLoading();
        recyclerView.setVisibility(View.GONE);
        loadOrderDetail();
    }

    /**
     * Only type 1 closes the page; entities with any other type are ignored.
     */
    public void onSuningEvent(ServiceOrderDefaultEntity entity){
        if(1 == entity.type){
            finishActivity();
        }
    }

    /**
     * Runs for each reply that arrives. It reveals the list first, then either switches back to
     * the error view or rebuilds the list from serverOrderDetail.
     */
    private AjaxCallBackWrapper<SoServiceOrderDetailModel> detailCallback = new AjaxCallBackWrapper<SoServiceOrderDetailModel>(this) {
        @Override
        public void handleData(SoServiceOrderDetailModel model) {
            loadingView.hideLoading();
            recyclerView.setVisibility(View.VISIBLE);
            String returnFlag = model.getReturnFlag();//先判断resultFlag是否为FLAG_NO

            model.getServerOrderDetail();//再获取serverOrderDetail
            if(null != dataList){
                dataList.clear();
            }

            // Example: if returnFlag equals OrderUrls.flagNo, the mapped error message is shown as
            // a tip, the list is hidden again and the retry view appears. dataList has already
            // been emptied, but the adapter is not told.
            if(OrderUrls.flagNo.equals(returnFlag)){
                String errorMsg = ErrorMessageUtils.getErrorMessage(SoServiceOrderDetailActivity.this, model.getErrorMsg());
                showTip(errorMsg);
                recyclerView.setVisibility(View.GONE);
                loadingView.showError();
                return;
            }

            // Any exception while building the item or updating the adapter shows the error view
            // and network tip. The list visibility set above is left as it is.
            try {
                SoServiceOrderDetailBody detailBody = model.getServerOrderDetail();
                if(null != detailBody && null != detailBody.getData()){
                    if(null != detailBody.getData()){
                        dataList.add(detailBody.getData());
                    }
                }
                // The model's head_auth value goes to the adapter together with the list.
                detailAdapter.updateData(dataList,model.getHead_auth());
            }catch (Exception e){
                loadingView.showError();
                showTip(R.string.so_network_warn);
            }
        }

        // Transport failures show the error view, which offers retry. Recycler visibility is not
        // changed, so on first load it stays GONE.
        @Override
        public void handleError(int errorCode) {
            loadingView.showError();
            showTip(R.string.so_network_warn);
        }

    };

    /**
     * Maps each adapter button to one presenter call, taking ids, phone, consignee and card data
     * from the clicked row's model.
     */
    private ServiceOrderDetailAdapter.OrderOperationListener adapterListener = new ServiceOrderDetailAdapter.OrderOperationListener() {
        @Override
        public void onDispatchClick(SoServiceOrderDetailDataBody model) {
            // Dispatch and reassignment both call sendDispatch; they differ only in the "1"/"2"
            // code and the title string.
            presenter.sendDispatch(model.getAsomOrderItemId(),"1", getString(R.string.so_service_order_operation_dispatch_title_text));
        }

        @Override
        public void onReassignmentClick(SoServiceOrderDetailDataBody model) {
            presenter.sendDispatch(model.getAsomOrderItemId(),"2",getString(R.string.so_service_order_operation_change_dispatch_title_text));
        }

        @Override
        public void onSignInClick(SoServiceOrderDetailDataBody model) {
            presenter.sendSignIn(model.getAsomOrderItemId(),model.getSourceOrderItemId());
        }

        @Override
        public void onResendSmsClick(SoServiceOrderDetailDataBody model) {
            presenter.sendResendMsg(model.getAsomOrderItemId(),model.getMobPhoneNum(),model.getConsignee(),model.getSourceOrderItemId());
        }

        @Override
        public void onConfirmCompletionClick(SoServiceOrderDetailDataBody model) {
            presenter.sendComplete(model.getAsomOrderItemId());
        }

        @Override
        public void onModOrderClick(SoServiceOrderDetailDataBody model) {
            // Opens the modify flow with the service commodity code and name plus the row's order
            // item ids and member card id.
            presenter.openSecondSaleMod(model.getSrvCmmdtyCode(),model.getSrvCmmdtyName(),model.getAsomOrderItemId(),model.getSourceOrderItemId(),model.getMemCardId());
        }

        @Override
        public void onCancelModOrderClick(SoServiceOrderDetailDataBody model) {
            presenter.cancelSecondSale(model.getOrderId(),model.getMemCardId());
        }
    };

    @Override
    public final String getPageTitle(){
        return null;
    }

}
