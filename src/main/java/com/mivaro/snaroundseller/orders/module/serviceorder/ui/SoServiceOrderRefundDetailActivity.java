/*
 * Shows the details of one refunded service order. initViews takes the merchant code and order
 * number from the request body in the launching intent. loadOrderDetail then sends them through an
 * AuditOrderDetailTask, and its callback fills the text views from the first entry at each level
 * of the nested reply: detail data, then source order item, then service order item. The loading
 * view is shown when a request starts, hidden when data arrives, and switched to its error state
 * on a failed or empty reply, where its retry reruns the same request. Three phone numbers kept
 * from the reply back the tap handlers, which confirm, then ask for call permission, before
 * dialing.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.AuditOrderDetailTask;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderDetailBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderDetailResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderDetailResultBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundDetailAsomOrderItemBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundSourceOrderItemBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.net.AbsSnaroundsellerNetActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;
import java.util.List;

/**
 * The layout supplies every view found in initData, and the network base class drives the
 * lifecycle hooks that are overridden here.
 */
public class SoServiceOrderRefundDetailActivity extends AbsSnaroundsellerNetActivity implements View.OnClickListener {

    private HeaderBar titleBar;
    private OpenplatFormLoadingView loadingView;

    /**
     * Read from the intent in initViews and never replaced, so each load, whether first, retried
     * or event-driven, asks for the same order; it must be present, because loadOrderDetail reads
     * it without a null check.
     */
    private SoServiceOrderDetailRequestBody requestBody;

    private TextView statusText;

    private TextView orderNoText;
    private TextView saleTimeText;
    private TextView asomOrderIdText;
    private TextView commodityNameText;

    private TextView workTypeText;
    private TextView serviceTimeText;
    private TextView speedStarText;
    private TextView serviceStarText;

    private TextView consigneeNameText;
    private TextView consigneeAddressText;
    private TextView consigneeMemoText;
    private TextView merchantNameText;
    private TextView bp1NameText;
    private TextView operateOrderText;

    /**
     * Stay null until a reply reaches the service order item level; a later reply that stops
     * earlier leaves the previous numbers in place.
     */
    private String mobPhoneNum, merchantTel, bp1Phone;

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_service_refund_order_detail;
    }

    @Override
    public final String getPageTitle() {
        // No page title comes from here; the HeaderBar built in initData sets the visible title
        // itself.
        return null;
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.so_service_order_details_title_text);
        // The back arrow closes the page through finishActivity rather than through the system
        // back handling.
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.refund_detail_loading);
        statusText = (TextView) findViewById(R.id.tv_refund_detail_status);
        orderNoText = (TextView) findViewById(R.id.tv_refund_detail_order_no);
        saleTimeText = (TextView) findViewById(R.id.tv_refund_detail_sale_time);
        asomOrderIdText = (TextView) findViewById(R.id.tv_refund_detail_asom_order_id);
        commodityNameText = (TextView) findViewById(R.id.tv_refund_detail_cmmdty_name);
        workTypeText = (TextView) findViewById(R.id.tv_refund_detail_work_type);
        serviceTimeText = (TextView) findViewById(R.id.tv_refund_detail_service_time);
        speedStarText = (TextView) findViewById(R.id.tv_refund_detail_speed_star);
        serviceStarText = (TextView) findViewById(R.id.tv_refund_detail_service_star);
        consigneeNameText = (TextView) findViewById(R.id.tv_refund_detail_consignee_name);
        consigneeAddressText = (TextView) findViewById(R.id.tv_refund_detail_consignee_address);
        consigneeMemoText = (TextView) findViewById(R.id.tv_refund_detail_consignee_memo);
        merchantNameText = (TextView) findViewById(R.id.tv_refund_detail_merchant_name);
        bp1NameText = (TextView) findViewById(R.id.tv_refund_detail_bp1Name);
        operateOrderText = (TextView) findViewById(R.id.tv_operateOrderList);

        // Retry reruns the whole request with the unchanged request body; reload is left empty, so
        // only the retry action does anything.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadOrderDetail();
            }

            @Override
            public void onReload() {

            }
        });

        // All three clickable views share onClick, which picks the stored number by view id.
        findViewById(R.id.tv_refund_detail_consignee_phone).setOnClickListener(this);
        findViewById(R.id.iv_refund_detail_tel).setOnClickListener(this);
        findViewById(R.id.tv_refund_detail_bp1Phone).setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        // The request body must be read before loadOrderDetail, which builds its task from it.
        requestBody = (SoServiceOrderDetailRequestBody) getIntent().getSerializableExtra(ServiceOrderHelper.requestBodyKey);

        loadOrderDetail();
    }

    /**
     * Builds a new task on every call, so each retry or event sends a fresh request; the loading
     * view is switched to loading right after the task starts.
     */
    private void loadOrderDetail() {
        final AuditOrderDetailTask<RefundAuditOrderDetailResult> task = new AuditOrderDetailTask<RefundAuditOrderDetailResult>(requestBody.getMerchantCode(), requestBody.getOrderNo(), "", "");
        task.setCallback(new AjaxCallBackWrapper<RefundAuditOrderDetailResult>(SoServiceOrderRefundDetailActivity.this) {
            @Override
            public void handleData(RefundAuditOrderDetailResult refundAuditOrderDetailResult) {
                // Loading is hidden first on every data reply, so the failure branch below only
                // has to switch the view to its error state.
                loadingView.hideLoading();
                RefundAuditOrderDetailResultBean orderDetailResultBean = refundAuditOrderDetailResult.getAuditOrderDetail();
                // A reply counts as failed when its return flag equals OrderUrls.flagNo, or when
                // there is no detail bean, or when that bean has null or empty data; any of these
                // shows the server error text through ErrorMessageUtils and the error state.
                if (OrderUrls.flagNo.equals(refundAuditOrderDetailResult.getReturnFlag()) || orderDetailResultBean == null || orderDetailResultBean.getData() == null || orderDetailResultBean.getData().isEmpty()) {
                    String errorMessage = ErrorMessageUtils.getErrorMessage(SoServiceOrderRefundDetailActivity.this, refundAuditOrderDetailResult.getErrorMsg());
                    showTip(errorMessage);
                    loadingView.showError();
                    return;
                }

                // Only the first detail entry is shown; any further entries in the list are
                // ignored.
                RefundAuditOrderDetailBean orderDetailBean = orderDetailResultBean.getData().get(0);

                orderNoText.setText(String.format(getString(R.string.so_source_order_item_id_name_format), orderDetailBean.getOrderNo()));
                saleTimeText.setText(String.format(getString(R.string.so_sale_time_name_format), orderDetailBean.getSaleTime()));

                List<RefundSourceOrderItemBean> sourceOrderItemList = orderDetailBean.getSourceOrderItemList();
                // With no source order item, only the order number and sale time change; every
                // other view keeps whatever it showed before.
                if (sourceOrderItemList == null || sourceOrderItemList.isEmpty()) {
                    return;
                }

                RefundSourceOrderItemBean sourceOrderItemBean = sourceOrderItemList.get(0);
                List<RefundDetailAsomOrderItemBean> asomOrderItemBeanList = sourceOrderItemBean.getAsomOrderItemListDesc();
                // With a source item but no service items, only the commodity name is added;
                // status, phones and the rest stay as they were.
                if (asomOrderItemBeanList == null || asomOrderItemBeanList.isEmpty()) {
                    commodityNameText.setText(sourceOrderItemBean.getCommodityName());
                    return;
                }

                // As above, only the first service order item is displayed.
                RefundDetailAsomOrderItemBean asomOrderItemBean = asomOrderItemBeanList.get(0);
                statusText.setText(asomOrderItemBean.getOrderStatusDesc());

                // Cached for the tap handlers, which read these fields rather than the views.
                mobPhoneNum = asomOrderItemBean.getMobPhoneNum();
                merchantTel = asomOrderItemBean.getMerchantTel();
                bp1Phone = asomOrderItemBean.getBp1Phone();

                asomOrderIdText.setText(asomOrderItemBean.getAsomOrderItemId());
                // The raw work type and star values are turned into display text by
                // ServiceOrderHelper, not shown as they arrive.
                workTypeText.setText(ServiceOrderHelper.getWorkTypeText(SoServiceOrderRefundDetailActivity.this, asomOrderItemBean.getWorkType()));

                serviceTimeText.setText(asomOrderItemBean.getServiceTime());

                speedStarText.setText(ServiceOrderHelper.getStarLevelText(SoServiceOrderRefundDetailActivity.this, asomOrderItemBean.getSpeedStar()));
                serviceStarText.setText(ServiceOrderHelper.getStarLevelText(SoServiceOrderRefundDetailActivity.this, asomOrderItemBean.getServiceStar()));

                consigneeNameText.setText(asomOrderItemBean.getConsignee());
                consigneeAddressText.setText(asomOrderItemBean.getStreet());
                consigneeMemoText.setText(asomOrderItemBean.getServiceMemo());
                merchantNameText.setText(asomOrderItemBean.getMerchantName());
                bp1NameText.setText(asomOrderItemBean.getBp1Name());

                // Each operation becomes one line of "time", three spaces, then "status", with
                // null parts turned into empty text; an entry with time T and no status gives "T
                // " plus a newline. A missing operation list gives an empty text.
                List<RefundDetailAsomOrderItemBean.OperateOrderBean> operateOrderBeanList = asomOrderItemBean.getOperateOrder();
                StringBuilder sb = new StringBuilder();
                if (operateOrderBeanList != null) {
                    for (RefundDetailAsomOrderItemBean.OperateOrderBean item : operateOrderBeanList) {
                        sb.append(StringUtils.nullToEmpty(item.getOperateTime()));
                        sb.append("   ").append(StringUtils.nullToEmpty(item.getOperateStatus()));
                        sb.append("\n");
                    }
                }
                operateOrderText.setText(sb.toString());

                // The commodity name is set both here and in the early-return branch, so it
                // appears whether or not service items exist.
                commodityNameText.setText(sourceOrderItemBean.getCommodityName());
            }

            @Override
            public void handleError(int i) {
                // A transport-level failure: the code passed in is not used, and the user sees the
                // generic network warning instead of a server message.
                loadingView.showError();
                showTip(R.string.so_network_warn);
            }
        });
        // The request is started before the loading state is shown.
        task.execute();
        loadingView.showLoading();
    }

    @Override
    protected final void onNetResult(int tag, CommonNetResult result) {

    }

    /**
     * Any ServiceOrderItemEntity triggers a full reload of the same order; the entity itself is
     * not read.
     */
    public void onSuningEvent(ServiceOrderItemEntity url) {
        loadOrderDetail();
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one, so a view without one of these ids does nothing.
        if (v.getId() == R.id.tv_refund_detail_consignee_phone) {
            dialPhone(mobPhoneNum);
        } else if (v.getId() == R.id.iv_refund_detail_tel) {
            dialPhone(merchantTel);
        } else if (v.getId() == R.id.tv_refund_detail_bp1Phone) {
            dialPhone(bp1Phone);
        }
    }

    /**
     * Puts the number into the confirmation text with MessageFormat. The first listener is empty,
     * so that button only closes the dialog. The second asks for call permission and dials only
     * from inside the permission callback, so nothing is dialed unless that callback runs.
     */
    private void dialPhone(final String phone) {
        showDialog(MessageFormat.format(getString(R.string.so_phone_number_dialog_message), phone), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCallPermission(new PermissionCallback() {
                    @Override
                    public void run() {
                        DensityUtils.callPhone(SoServiceOrderRefundDetailActivity.this, phone);
                    }
                });
            }
        });
    }

}
