/*
 * Shows a title-less dialog that fills refund amounts, the order number, an optional reason alert
 * and optional tips from an AgreeRefundBean, with two buttons that hand control back to the
 * caller. The bean goes into the arguments in newInstance, is read back in onCreate and is bound
 * to views in onCreateView. Callers set the button listeners on the instance. Each button runs its
 * listener, if one is set, and then dismisses. onStart sizes the window whenever the dialog
 * starts.
 */
package com.mivaro.snaroundseller.orders.widget;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.GoodsOrderConstants;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.AgreeRefundBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreerefund.AgreeRefundInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;

/**
 * 同意退单弹窗
 */
public final class AgreeRefundDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreate, so it is rebuilt from the saved Bundle when the
     * fragment is recreated.
     */
    private AgreeRefundBean agreeRefundBean;

    /**
     * The framework recreates the fragment through this public no-argument constructor, which is
     * why data goes through newInstance and the arguments Bundle instead.
     */
    public AgreeRefundDialog() {
    }

    /**
     * 获取DialogFragment的实例对象
     * @return 实例
     */
    public static AgreeRefundDialog newInstance(AgreeRefundBean bean) {
        AgreeRefundDialog dialogFragment = new AgreeRefundDialog();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, and the bean type has to be Serializable
        // for putSerializable to accept it.
        args.putSerializable("agreeRefundBean", bean);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
        if (getArguments() != null) {
            agreeRefundBean = (AgreeRefundBean) getArguments().getSerializable("agreeRefundBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must run before the content view is attached to the dialog, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.so_dialog_agree_refund, container, false);
        final Button btnLeft = (Button) dialogView.findViewById(R.id.btn_left);
        final Button btnRight = (Button) dialogView.findViewById(R.id.btn_right);
        TextView tvPrice = (TextView) dialogView.findViewById(R.id.tv_dialog_price);
        TextView tvPdd = (TextView) dialogView.findViewById(R.id.tv_dialog_b2corderno);
        TextView tvSubjuctMoney = (TextView) dialogView.findViewById(R.id.tv_dialog_order_money);
        TextView tvCoupon = (TextView) dialogView.findViewById(R.id.tv_dialog_coupon_money);
        TextView tvAlertMsg = (TextView) dialogView.findViewById(R.id.tv_refund_reason_alert);
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_dialog_tips);
        AgreeRefundInfo agreeRefundInfo = agreeRefundBean.getAgreeRefundTrial();
        if (agreeRefundInfo != null) {
            OrderOperationHelper.getInstance();
            getActivity();
            tvPrice.setText(OrderOperationHelper.formatMoney(agreeRefundInfo.getCanMaxReturnTotalMoney()));
            // A null or empty order number is shown as empty text.
            tvPdd.setText(
                    TextUtils.isEmpty(agreeRefundInfo.getOrderNo()) ? "" : agreeRefundInfo.getOrderNo());
            OrderOperationHelper.getInstance();
            getActivity();
            tvSubjuctMoney.setText(OrderOperationHelper.formatMoney(agreeRefundInfo.getDealPayMoney()));
            OrderOperationHelper.getInstance();
            getActivity();
            tvCoupon.setText(OrderOperationHelper.formatMoney(agreeRefundInfo.getCouponTotalMoney()));
            if (agreeRefundBean != null) {
                String code = agreeRefundBean.getRefundReasonCode();
                // The constant is the receiver of equals, so a null reason code falls to the else
                // branch and hides the alert. Only code001 and code006 show an alert, and each has
                // its own message.
                if (GoodsOrderConstants.StatusCodes.code001.equals(code)) {  //商家缺货
                    tvAlertMsg.setVisibility(View.VISIBLE);
                    tvAlertMsg.setText(R.string.so_goods_order_refund_merchant_no_goods_alert);
                } else if (GoodsOrderConstants.StatusCodes.code006.equals(code)) {    //部分缺货
                    tvAlertMsg.setVisibility(View.VISIBLE);
                    tvAlertMsg.setText(R.string.so_goods_order_refund_part_no_goods_alert);
                } else {
                    tvAlertMsg.setVisibility(View.GONE);
                }
            }
            // The tips view is only touched when there is text, so with empty or null tips it
            // keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(agreeRefundBean.getOrderTips())) {
                tvTips.setText(agreeRefundBean.getOrderTips());
                tvTips.setVisibility(View.VISIBLE);
            }
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                // Dismisses after the listener, so the caller's handler runs first. The state-loss
                // variant does not throw if the host has already saved its state.
                dismissAllowingStateLoss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
        setCancelable(true);
        return dialogView;
    }

    /**
     * These are plain fields, not arguments, so a fragment recreated by the system comes back
     * without listeners and its buttons only dismiss.
     */
    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 85% of the display width, truncated: on a 1080 px wide display it is 918 px,
        // while the height follows the content.
        lp.width = (int) (point.x * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

}
