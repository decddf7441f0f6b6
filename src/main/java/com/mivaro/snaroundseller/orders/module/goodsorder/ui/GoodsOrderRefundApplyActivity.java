package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.picktime.OnPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.PickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickItem;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.GoodsOrderConstants;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.GoodsOrderAction;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.RefundGoodsAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.ApplyRefundBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.RefundReasonBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.RefundReasonBeanResult;
import com.mivaro.snaroundseller.orders.module.goodsorder.util.GoodsOrderUtil;
import com.mivaro.snaroundseller.orders.module.order.OrderRefreshEvent;
import com.mivaro.snaroundseller.orders.url.OrderUrlConstants;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMsgHelper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for applying a refund on goods. Submitting sends the selected goods, the chosen reason
 * code and the reason text shown on screen.
 */
public class GoodsOrderRefundApplyActivity extends AbsSnaroundsellerActivity implements View.OnClickListener, RefundGoodsAdapter.OnRefundMoneyChangeListener {


    private RecyclerView recyclerView;


    private List<ApplyRefundGoodsItem> goodsItems = new ArrayList<>();

    private ApplyRefundBean applyRefundBean;

    private String reasonType;

    private TextView maxMoneyView;

    TextView refundReasonView;
    //售后类型
    String refundReasonCode = "";
    //售后原因
    final List<RefundReasonBean.Rule> reasonRules = new ArrayList<>();

    @Override
    protected void initView() {
        final com.mivaro.snaroundseller.componentwiget.titlebar.TitleBar headerBar = new com.mivaro.snaroundseller.componentwiget.titlebar.TitleBar(this);
        headerBar.setTitle(getString(R.string.so_order_refund_apply_title));
        headerBar.showBack();
        headerBar.setRightText(R.string.so_submit_text);
        headerBar.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        headerBar.showRight();
        headerBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOrderUtil.getInstance();
                // Only selected goods are sent, and nothing is submitted when none are selected.
                final List<ApplyRefundGoodsItem> selectedItems = GoodsOrderUtil.getSelectedItems(goodsItems, false);
                //未选中商品不提交
                if (selectedItems.size() == 0) {
                    showToast(R.string.so_order_refund_apply_tip);
                    return;
                }
                //售后类型为空不提交
                if (TextUtils.isEmpty(refundReasonCode)) {
                    showToast(getString(R.string.so_goods_order_refund_reason));
                    return;
                }
                //退款类型为  退款（不退货）则显示提示语
                boolean needReturnPop = GoodsOrderConstants.RefundRule.code011.equals(refundReasonCode);
                if (needReturnPop){
                    // The first listener does nothing. Only the second one sends the request.
                    showConfirmDialog(getString(R.string.so_goods_order_refund_no_goods_tips), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            GoodsOrderAction.with(GoodsOrderRefundApplyActivity.this);
                            // The reason text is read from the view at submit time, so it matches
                            // the last pick. The third argument is always an empty string.
                            GoodsOrderAction.applyRefund(applyRefundBean.getMaxRefund().getOrderNo(), selectedItems, "", refundReasonCode, refundReasonView.getText().toString(),
                                    new TaskCallback(GoodsOrderRefundApplyActivity.this) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            BaseResponseBean bean = (BaseResponseBean) o;
                                            hideLoading();
                                            // Success is decided by the return flag, compared
                                            // ignoring case. Any other flag shows the server
                                            // message and keeps the screen open.
                                            if (OrderUrlConstants.RETURN_FLAG_SUCCESS.equalsIgnoreCase(bean.getReturnFlag()))
                                            {
                                                // The refresh event is posted before finish() so
                                                // order lists reload with the new state.
                                                EventBus.getDefault().post(new OrderRefreshEvent());
                                                finish();
                                            }
                                            else
                                                showToast(ErrorMsgHelper.getErrorMsg(GoodsOrderRefundApplyActivity.this, bean.getErrorMsg()));
                                        }
                                        @Override
                                        public void onFailure(int errStatus) {
                                            hideLoading();
                                            // On network failure the screen stays open with its
                                            // selections, so the user can submit again.
                                            showToast(getString(R.string.network_error_openplatform));
                                        }
                                    });
                        }
                    });

                }else{
                    showLoading();
                    GoodsOrderAction.with(GoodsOrderRefundApplyActivity.this);
                    // Same request and handling as the confirmed branch, just without the dialog.
                    GoodsOrderAction.applyRefund(applyRefundBean.getMaxRefund().getOrderNo(), selectedItems, "", refundReasonCode, refundReasonView.getText().toString(),
                            new TaskCallback(GoodsOrderRefundApplyActivity.this) {
                                @Override
                                public void onSuccess(Object o) {
                                    BaseResponseBean bean = (BaseResponseBean) o;
                                    hideLoading();
                                    if (OrderUrlConstants.RETURN_FLAG_SUCCESS.equalsIgnoreCase(bean.getReturnFlag()))
                                    {
                                        EventBus.getDefault().post(new OrderRefreshEvent());
                                        finish();
                                    }
                                    else
                                        showToast(ErrorMsgHelper.getErrorMsg(GoodsOrderRefundApplyActivity.this, bean.getErrorMsg()));
                                }
                                @Override
                                public void onFailure(int errStatus) {
                                    hideLoading();
                                    showToast(getString(R.string.network_error_openplatform));
                                }
                            });
                }

            }
        });

        // Goods come only from this extra. Without it the list stays empty.
        if (getIntent().hasExtra("applyRefundBean"))
        {
            applyRefundBean = (ApplyRefundBean) getIntent().getSerializableExtra("applyRefundBean");
            if (applyRefundBean != null)
                goodsItems.addAll(applyRefundBean.getMaxRefund().getItemNoItems());
        }

        // Stays null when the extra is absent. It is passed unchanged to the reason query.
        if (getIntent().hasExtra("reasonType"))
        {
            reasonType = getIntent().getStringExtra("reasonType");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycle_list_view);
        maxMoneyView = (TextView) findViewById(R.id.tv_refund_apply_max_money);
        recyclerView.b();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ar) recyclerView.k()).j();

        refundReasonView = (TextView) findViewById(R.id.tv_goods_order_refund_reason);
        refundReasonView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter gets the same list instance that submit reads selections from.
        loadRefundReasons();
        RefundGoodsAdapter adapter = new RefundGoodsAdapter(this, this, goodsItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.so_activity_goods_order_refund_apply;
    }

    @Override
    public void onRefundMoneyChanged(double maxMoney) {
        GoodsOrderUtil.getInstance();
        maxMoneyView.setText(GoodsOrderUtil.formatMoney(String.valueOf(maxMoney)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_goods_order_refund_reason) {
            // If reasons are not loaded yet, or the earlier load failed, a tap reloads them
            // instead of opening the picker. The user has to tap again afterwards.
            if(reasonRules.isEmpty()){
                loadRefundReasons();
                return;
            }
            // Options are built in reasonRules order, so index i maps back to the rule with the
            // same index.
            final PickItem[] pickOptions = new PickItem[reasonRules.size()];

            for (int i = 0; i < reasonRules.size(); i++) {
                PickItem option = new PickItem();
                option.setText(reasonRules.get(i).getRuleDesc());
                pickOptions[i] = option;
            }

            final PickerDialog pickerDialog = new PickerDialog(this, pickOptions, (byte) 0);
            pickerDialog.setOnPickListener(new OnPickListener() {
                @Override
                public void onPick(PickItem option) {
                    refundReasonView.setText(option.getText());
                    for (int i = 0; i < pickOptions.length; i++) {
                        // Matching is by reference. If no option is the same instance, the label
                        // changes but refundReasonCode keeps its earlier value.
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
    /**
     * Loads reasons with the fixed type "01". The list is replaced only when a bean is returned,
     * so a failed reload keeps earlier rules. refundReasonCode is never reset here.
     */
    private void loadRefundReasons() {
        showLoading();
        GoodsOrderAction.with(GoodsOrderRefundApplyActivity.this);
        GoodsOrderAction.queryRefundReasons("01", reasonType,
                new TaskCallback(GoodsOrderRefundApplyActivity.this) {
                    @Override
                    public void onSuccess(Object o) {
                        RefundReasonBeanResult result = (RefundReasonBeanResult) o;
                        hideLoading();
                        RefundReasonBean bean  = result.getBean();
                        if (bean!=null){
                            reasonRules.clear();
                            reasonRules.addAll(bean.getRuleList());
                        }else  {
                            showToast(result.getErrorMsg());
                        }
                    }
                    @Override
                    public void onFailure(int errStatus) {
                        hideLoading();
                        showToast(R.string.so_network_warn);
                    }
                });
    }

    @Override
    public String getPageName() {
        return null;
    }
}
