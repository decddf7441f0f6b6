/*
 * Collects a seller's reason for rejecting a refund request and submits it for the order and
 * request ids passed in the intent. initData reads orderNo and returnQuestId from the intent, and
 * the header's submit text sends them with the typed reason through
 * OrderRequest.applyRejectRefund. On a success flag it posts an OrderModule event and finishes;
 * otherwise it shows an error and stays on the page.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.snaroundseller.orders.module.order.OrderModule;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public class GoodsOrderRejectRefundActivity extends AbsSnaroundsellerActivity
{
    private String orderNo;

    /**
     * Identifies which refund request is being rejected; it stays null when the intent lacks the
     * extra and is sent as is.
     */
    private String returnQuestId;

    private Intent intent;

    private EditText reasonEdit;

    @Override
    protected int getLayoutId()
    {
        return R.layout.so_activity_goods_order_reject_refund;
    }

    @Override
    protected void initViews()
    {
        reasonEdit = (EditText) findViewById(R.id.edit_reject_refund_reason);
        com.mivaro.snaroundseller.componentwiget.title.HeaderBar headerBar =  new com.mivaro.snaroundseller.componentwiget.title.HeaderBar(this);
        headerBar.setTitle(getString(R.string.so_order_reject_refund_title));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        headerBar.addRightText(getString(R.string.so_order_reject_refund_submit), ContextCompat.getColor(this, R.color.so_color_0C8EE8),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only checks for zero length, so a reason made only of spaces
                // passes this check and is submitted.
                if (TextUtils.isEmpty(reasonEdit.getText().toString())) {
                    showTip(getString(R.string.so_order_reject_refund_tip));
                    return;
                }
                showLoading();
                OrderRequest.getInstance(GoodsOrderRejectRefundActivity.this);
                // The reason is read from the edit field again here, so the submitted text matches
                // what was just checked.
                OrderRequest.applyRejectRefund(orderNo, returnQuestId, reasonEdit.getText().toString(), new AjaxCallBackWrapper<BaseResponseBean>(GoodsOrderRejectRefundActivity.this) {
                    @Override
                    public void handleData(BaseResponseBean bean) {
                        dismissLoading();
                        // Compared with the yes flag ignoring case; on any other flag
                        // ErrorMessageUtils maps the error message for display, and the typed
                        // reason is kept for another try.
                        if(OrderUrls.flagYes.equalsIgnoreCase(bean.getReturnFlag()))
                        {
                            EventBus.getDefault().post(new OrderModule());//通知orders模块更新
                            finish();
                        }
                        else
                            showTip(ErrorMessageUtils.getErrorMessage(GoodsOrderRejectRefundActivity.this, bean.getErrorMsg()));
                    }
                    @Override
                    public void handleError(int errStatus) {
                        dismissLoading();
                        showTip(getString(R.string.network_error_openplatform));
                    }
                });
            }
        });
    }

    @Override
    protected void initData()
    {
        // Extras are copied only when present, so a missing one leaves its field null.
        intent = getIntent();
        if (intent.hasExtra("orderNo"))
        {
            orderNo = intent.getStringExtra("orderNo");
        }
        if (intent.hasExtra("returnQuestId"))
        {
            returnQuestId = intent.getStringExtra("returnQuestId");
        }
    }

    @Override
    public String getPageTitle() {
        // Returns null; the visible title comes from the HeaderBar set up in initViews.
        return null;
    }
}
