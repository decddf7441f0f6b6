/*
 * Lets the seller pick goods and a refund reason for one order, then submits a refund application.
 * The order and its goods arrive as a serialized ApplyRefundBean in the launching intent. Its
 * items fill goodsItems, the same list the GoodsOrderRefundAdapter edits and the header's submit
 * handler reads back. Reason rules are fetched from the server into reasonRules and shown in a
 * picker when the reason view is tapped; the chosen rule's code is kept in refundReasonCode.
 * Submitting needs at least one selected item and a reason code, and on a success flag it posts an
 * OrderModule event and closes.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.GoodsOrderConstants;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.GoodsOrderRefundAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.ApplyRefundBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundRequestItem;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.RefundReasonBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.RefundReasonBeanResult;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.order.OrderModule;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the reason view and as the adapter's listener for the
 * refundable total.
 */
public class GoodsOrderRefundApplyActivity extends AbsSnaroundsellerActivity implements View.OnClickListener, GoodsOrderRefundAdapter.OnRefundMoneyChangeListener {


    private RecyclerView recyclerView;


    /**
     * The adapter gets this list itself, not a copy, so selections made in the list are what
     * buildRefundRequestItems sees at submit time.
     */
    private List<ApplyRefundGoodsItem> goodsItems = new ArrayList<>();

    private ApplyRefundBean applyRefundBean;

    /**
     * Taken from the intent and passed unchanged to the reason request; it stays null when the
     * extra is absent.
     */
    private String reasonType;

    private TextView maxMoneyView;

    /**
     * Its text is both what the picker shows and the reason description sent with the refund, and
     * it is only set from a picked option.
     */
    TextView refundReasonView;
    //售后类型
    String refundReasonCode = "";
    //售后原因
    final List<RefundReasonBean.Rule> reasonRules = new ArrayList<>();

    @Override
    protected void initViews() {
        final com.mivaro.snaroundseller.componentwiget.title.HeaderBar headerBar = new com.mivaro.snaroundseller.componentwiget.title.HeaderBar(this);
        headerBar.setTitle(getString(R.string.so_order_refund_apply_title));
        headerBar.addEmptyRightText();
        headerBar.setRightText(R.string.so_submit_text);
        headerBar.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        headerBar.setRightVisibility(View.VISIBLE);
        headerBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderOperationHelper.getInstance();
                // Converts the currently selected goods into request items; an empty result means
                // nothing was chosen.
                final List<ApplyRefundRequestItem> selectedItems = OrderOperationHelper.buildRefundRequestItems(goodsItems, false);
                //未选中商品不提交
                if (selectedItems.size() == 0) {
                    showTip(R.string.so_order_refund_apply_tip);
                    return;
                }
                //售后类型为空不提交
                if (TextUtils.isEmpty(refundReasonCode)) {
                    showTip(getString(R.string.so_goods_order_refund_reason));
                    return;
                }
                //退款类型为  退款（不退货）则显示提示语
                boolean needReturnPop = GoodsOrderConstants.StatusCodes.code011.equals(refundReasonCode);
                // Only the code011 reason gets a confirmation dialog; every other code submits
                // straight away through the else branch.
                if (needReturnPop){
                    // The first listener is empty, so that button only dismisses the dialog; the
                    // second listener runs the same submission as the else branch.
                    showDialog(getString(R.string.so_goods_order_refund_no_goods_tips), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            OrderRequest.getInstance(GoodsOrderRefundApplyActivity.this);
                            // Sends the order number from the intent bean, the selected items, an
                            // empty string, the reason code and the reason text currently shown on
                            // screen.
                            OrderRequest.applyRefund(applyRefundBean.getMaxRefund().getOrderNo(), selectedItems, "", refundReasonCode, refundReasonView.getText().toString(),
                                    new AjaxCallBackWrapper<BaseResponseBean>(GoodsOrderRefundApplyActivity.this) {
                                        @Override
                                        public void handleData(BaseResponseBean bean) {
                                            dismissLoading();
                                            // The return flag is compared ignoring case; any other
                                            // flag is turned into a message by ErrorMessageUtils
                                            // and the page stays open.
                                            if (OrderUrls.flagYes.equalsIgnoreCase(bean.getReturnFlag()))
                                            {
                                                // Tells listeners of OrderModule events on the bus
                                                // that an order changed, before this page closes.
                                                EventBus.getDefault().post(new OrderModule());
                                                finish();
                                            }
                                            else
                                                showTip(ErrorMessageUtils.getErrorMessage(GoodsOrderRefundApplyActivity.this, bean.getErrorMsg()));
                                        }
                                        @Override
                                        public void handleError(int errStatus) {
                                            dismissLoading();
                                            // A network failure leaves the selections and the
                                            // reason in place, so the seller can press submit
                                            // again.
                                            showTip(getString(R.string.network_error_openplatform));
                                        }
                                    });
                        }
                    });

                }else{
                    showLoading();
                    OrderRequest.getInstance(GoodsOrderRefundApplyActivity.this);
                    // Same request and response handling as the confirmed path inside the dialog;
                    // a change to one should be mirrored in the other.
                    OrderRequest.applyRefund(applyRefundBean.getMaxRefund().getOrderNo(), selectedItems, "", refundReasonCode, refundReasonView.getText().toString(),
                            new AjaxCallBackWrapper<BaseResponseBean>(GoodsOrderRefundApplyActivity.this) {
                                @Override
                                public void handleData(BaseResponseBean bean) {
                                    dismissLoading();
                                    if (OrderUrls.flagYes.equalsIgnoreCase(bean.getReturnFlag()))
                                    {
                                        EventBus.getDefault().post(new OrderModule());
                                        finish();
                                    }
                                    else
                                        showTip(ErrorMessageUtils.getErrorMessage(GoodsOrderRefundApplyActivity.this, bean.getErrorMsg()));
                                }
                                @Override
                                public void handleError(int errStatus) {
                                    dismissLoading();
                                    showTip(getString(R.string.network_error_openplatform));
                                }
                            });
                }

            }
        });

        if (getIntent().hasExtra("applyRefundBean"))
        {
            // The cast assumes the extra was put as an ApplyRefundBean; its max-refund item list
            // seeds goodsItems.
            applyRefundBean = (ApplyRefundBean) getIntent().getSerializableExtra("applyRefundBean");
            if (applyRefundBean != null)
                goodsItems.addAll(applyRefundBean.getMaxRefund().getItemNoItems());
        }

        if (getIntent().hasExtra("reasonType"))
        {
            reasonType = getIntent().getStringExtra("reasonType");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycle_list_view);
        maxMoneyView = (TextView) findViewById(R.id.tv_refund_apply_max_money);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        refundReasonView = (TextView) findViewById(R.id.tv_goods_order_refund_reason);
        refundReasonView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reasons start loading during data setup, so the picker usually has rules ready by the
        // first tap.
        loadRefundReasons();
        // Handing over goodsItems itself keeps the adapter's edits and its total callback in step
        // with what the submit handler reads.
        GoodsOrderRefundAdapter adapter = new GoodsOrderRefundAdapter(this, this, goodsItems);
        ((RecyclerView) findViewById(R.id.recycle_list_view)).setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_goods_order_refund_apply;
    }

    @Override
    public void onTotalChanged(double maxMoney) {
        OrderOperationHelper.getInstance();
        // The double total goes through String.valueOf, so 12.5 becomes "12.5", before formatMoney
        // renders it in the max-money view.
        maxMoneyView.setText(OrderOperationHelper.formatMoney(String.valueOf(maxMoney)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_goods_order_refund_reason) {
            // If the reason fetch failed or has not finished, the tap only triggers another fetch
            // and opens no picker; the seller must tap again once rules arrive.
            if(reasonRules.isEmpty()){
                loadRefundReasons();
                return;
            }
            // pickOptions is built index for index with reasonRules, so position i in the picker
            // stands for rule i.
            final PickOption[] pickOptions = new PickOption[reasonRules.size()];

            for (int i = 0; i < reasonRules.size(); i++) {
                PickOption option = new PickOption();
                option.setText(reasonRules.get(i).getRuleDesc());
                pickOptions[i] = option;
            }

            final NumberPickerDialog pickerDialog = new NumberPickerDialog(this, pickOptions);
            pickerDialog.setOnPickListener(new NumberPickListener() {
                @Override
                public void onPick(PickOption option) {
                    refundReasonView.setText(option.getText());
                    for (int i = 0; i < pickOptions.length; i++) {
                        // Matches by reference rather than by text, so two rules with the same
                        // description still resolve to their own codes; picking the second option
                        // sets the code of reasonRules.get(1).
                        if (pickOptions[i] == option) {
                            refundReasonCode = reasonRules.get(i).getRuleCode();
                            return;
                        }
                    }
                }
            });
            pickerDialog.show();
        }
    }
    private void loadRefundReasons() {
        showLoading();
        OrderRequest.getInstance(GoodsOrderRefundApplyActivity.this);
        // Called from initData and again from a tap while no rules are loaded; the loading
        // indicator covers the request.
        OrderRequest.getRefundReason("01", reasonType,
                new AjaxCallBackWrapper<RefundReasonBeanResult>(GoodsOrderRefundApplyActivity.this) {
                    @Override
                    public void handleData(RefundReasonBeanResult result) {
                        dismissLoading();
                        RefundReasonBean bean  = result.getBean();
                        // A non-null bean replaces the whole rule list, so repeated loads never
                        // duplicate entries; a null bean keeps the old list and shows the server's
                        // message.
                        if (bean!=null){
                            reasonRules.clear();
                            reasonRules.addAll(bean.getRuleList());
                        }else  {
                            showTip(result.getErrorMsg());
                        }
                    }
                    @Override
                    public void handleError(int errStatus) {
                        dismissLoading();
                        showTip(R.string.so_network_warn);
                    }
                });
    }

    @Override
    public String getPageTitle() {
        // No page title is supplied here; the HeaderBar built in initViews sets the visible title.
        return null;
    }
}
