/*
 * Fills one order-list row from an OrderInfoBean and runs the countdowns it shows. The constructor
 * looks up every child view once. Each bind call rewires the click handlers to
 * OrderOperationHelper with fixed operation codes, then fills the row: customer, delivery mode,
 * reminders, rider, goods, refund request, payment, invoice and order number and times. Type 0
 * runs a take-order countdown and type 5 a refund countdown, both through the single
 * countDownTimer field reused across binds. Each new timer is also put into the caller's
 * SparseArray so the owner can cancel it. The allOrderReturnRefundTime string is searched for
 * operation codes to decide which buttons appear.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.orderlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderRiderInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OperationCallback;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;

import java.text.MessageFormat;
import java.util.List;

/**
 * Rows are recycled, so every bind must set each view's text and visibility again; a view skipped
 * by a branch keeps what the previous order left on it.
 */
public final class OrderInfoViewHolder extends RecyclerView.ViewHolder {
    //倒计时控制类
    private CountDownTimer countDownTimer;
    private ImageView locationButton;
    private ImageView callButton;
    private LinearLayout expressLayout;
    private TextView checkExpressButton;
    private ImageView callExpressButton;
    private LinearLayout goodsLayout;
    private TextView checkGoodsButton;
    private TextView totalPayView;
    private LinearLayout invoiceLayout;
    private TextView invoiceTypeView;
    private TextView invoiceHeaderView;
    private LinearLayout applyLayout;
    private LinearLayout refundApplyLayout;
    private LinearLayout newButtonsLayout;
    private TextView cancelOrderButton;
    TextView takeOrderButton;
    /**
     * Background read from the layout in the constructor, so it can be put back after an expired
     * countdown swapped it for bg_shape_1a030303 on a row that is now reused.
     */
    private Drawable takeOrderBackground;
    private LinearLayout buttonLayout;
    private TextView orderIdShapeView;
    private TextView orderIdView;
    private TextView postStateView;
    /**
     * Package-visible, like takeOrderButton, so code in this package can reach the countdown views
     * directly.
     */
    TextView refundLeftTimeView;
    private TextView remindNumView;
    private TextView orderStateView;
    private TextView customNameView;
    private TextView customAddressView;
    private TextView expressPreInfoView;
    private TextView expressDateView;
    private TextView goodsNumView;
    private TextView goodsOrderNoView;
    private TextView goodsOrderTimeView;
    private TextView goodsOrderFinishTimeView;
    Context context;
    /**
     * Read when a button is clicked and when the operation buttons are built, so it should be set
     * before bind.
     */
    OperationCallback listener;

    public final void setListener(OperationCallback operationCallback) {
        this.listener = operationCallback;
    }

    /**
     * With false, stops the countdown this holder is running, so a rebound holder starts clean.
     */
    public final void setTimerRunning(boolean running) {
        // Passing true does nothing; only a stop request acts, and only when a timer was created
        // by an earlier bind.
        if (!running && countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public OrderInfoViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        locationButton = itemView.findViewById(R.id.btn_goods_order_location);
        callButton = itemView.findViewById(R.id.btn_goods_order_call);
        expressLayout = itemView.findViewById(R.id.lin_express);
        checkExpressButton = itemView.findViewById(R.id.btn_goods_order_check_express_info);
        callExpressButton = itemView.findViewById(R.id.btn_goods_order_call_express);
        goodsLayout = itemView.findViewById(R.id.lin_goods);
        checkGoodsButton = itemView.findViewById(R.id.btn_goods_order_check_goods_list);
        totalPayView = itemView.findViewById(R.id.tv_total_pay);
        invoiceLayout = itemView.findViewById(R.id.lin_invoice);
        invoiceTypeView = itemView.findViewById(R.id.tv_invoice_type);
        invoiceHeaderView = itemView.findViewById(R.id.tv_invoice_header);
        applyLayout = itemView.findViewById(R.id.lin_apply);
        refundApplyLayout = itemView.findViewById(R.id.lin_refund_apply);
        newButtonsLayout = itemView.findViewById(R.id.lin_order_new_btns);
        cancelOrderButton = itemView.findViewById(R.id.btn_goods_order_check_cancel_order);
        takeOrderButton = itemView.findViewById(R.id.btn_goods_order_check_take_order);
        // Must run right after the lookup, while the button still has its layout background.
        takeOrderBackground = takeOrderButton.getBackground();
        buttonLayout = itemView.findViewById(R.id.lin_buttons);
        orderIdShapeView = itemView.findViewById(R.id.tv_order_id_shape);
        orderIdView = itemView.findViewById(R.id.tv_order_id);
        postStateView = itemView.findViewById(R.id.tv_post_state);
        refundLeftTimeView = itemView.findViewById(R.id.tv_refund_left_time);
        remindNumView = itemView.findViewById(R.id.tv_remind_num);
        orderStateView = itemView.findViewById(R.id.tv_order_state);
        customNameView = itemView.findViewById(R.id.tv_custom_name);
        customAddressView = itemView.findViewById(R.id.tv_custom_address);
        expressPreInfoView = itemView.findViewById(R.id.tv_express_pre_info);
        expressDateView = itemView.findViewById(R.id.tv_express_date);
        goodsNumView = itemView.findViewById(R.id.tv_goods_num);
        goodsOrderNoView = itemView.findViewById(R.id.tv_goods_order_no);
        goodsOrderTimeView = itemView.findViewById(R.id.tv_goods_order_time);
        goodsOrderFinishTimeView = itemView.findViewById(R.id.tv_goods_order_finish_time);
    }

    /**
     * 显示或影藏订单操作按钮
     */
    private void refreshOperationButtons(final OrderInfoBean data, String allOrderReturnRefundTime) {
        // A null or empty list hides the row. Otherwise the old children are removed first,
        // because the holder is reused and the helper's buttons would otherwise pile up after
        // those of the previous order.
        if (data.getOperationBtnList() != null && data.getOperationBtnList().size() > 0) {
            buttonLayout.setVisibility(View.VISIBLE);
            buttonLayout.removeAllViews();
            OrderOperationHelper.getInstance().addOperationButtons(context, buttonLayout, data, listener, allOrderReturnRefundTime);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * type picks the countdown: 0 for take order, 5 for refund. Every type except 0 also hides the
     * new-order buttons and rebuilds the generic operation row. allOrderReturnRefundTime is passed
     * through to the helper and searched for operation codes.
     */
    public final void bind(final OrderInfoBean data, SparseArray<CountDownTimer> countDownTimers, final int type, String allOrderReturnRefundTime) {
        // Listeners are set again on every bind so each closure captures the current data rather
        // than an order shown earlier in this holder.
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderOperationHelper.getInstance().handleOperationClick(context, "EC005", data);
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderOperationHelper.getInstance().handleOperationClick(context, "EC006", data);
            }
        });
        checkGoodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderOperationHelper.getInstance().handleOperationClick(context, "EC001", data);
            }
        });
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The cancel and take buttons use dispatchOperation, which also gets the listener
                // and the code string. The other buttons only pass a context and a fixed code to
                // handleOperationClick.
                OrderOperationHelper.getInstance().dispatchOperation("MSNASC01C03", data, listener, allOrderReturnRefundTime);
            }
        });
        takeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderOperationHelper.getInstance().dispatchOperation("MSNASC01C01", data, listener, allOrderReturnRefundTime);
            }
        });
        callExpressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderOperationHelper.getInstance().handleOperationClick(context, "EC007", data);
            }
        });
        checkExpressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderOperationHelper.getInstance().handleOperationClick(context, "EC002", data);
            }
        });
        refundApplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrderOperationHelper.getInstance().handleOperationClick(context, "EC011", data);
            }
        });
        // Both remaining times are strings of whole seconds, later multiplied by 1000 for
        // CountDownTimer.
        String takeOrderTime = data.getReceiveOrderRemainderTime();
        String refundLeftTime = data.getRefundRemainderTime();

        if (type == 0) {
            // Rejecting any value containing "-" keeps negative remainders out; "0" still passes
            // and ends up in the expired branch below.
            if (!TextUtils.isEmpty(takeOrderTime) && !takeOrderTime.contains("-")) {
                if (!TextUtils.isEmpty(allOrderReturnRefundTime)) {
                    newButtonsLayout.setVisibility(View.VISIBLE);
                } else {
                    newButtonsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Every other type swaps the two new-order buttons for the generic operation-button
            // row.
            newButtonsLayout.setVisibility(View.GONE);
            refreshOperationButtons(data, allOrderReturnRefundTime);
        }
        // The same guard is checked again so the countdown only starts where the new-order buttons
        // can be shown.
        if (0 == type && !TextUtils.isEmpty(takeOrderTime) && !takeOrderTime.contains("-")) {
            if (!TextUtils.isEmpty(allOrderReturnRefundTime)) {
                // Each button is shown only if its code appears in the string. For example, a
                // string holding MSNASC01C01 but not MSNASC01C03 shows take order and hides
                // cancel.
                if (allOrderReturnRefundTime.contains("MSNASC01C01")) {
                    takeOrderButton.setVisibility(View.VISIBLE);
                    try {
                        // Example: "90" becomes 90000 ms. A non-numeric value throws, is caught
                        // and stores 0, which shows the expired state.
                        data.setBetweenDate(Long.parseLong(takeOrderTime) * 1000);
                    } catch (Exception e) {
                        data.setBetweenDate(0);
                        e.printStackTrace();
                    }
                    long betweenDate = data.getBetweenDate();
                    // The old timer is cancelled before it is replaced, so a timer from a previous
                    // bind stops writing to this reused button.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (betweenDate > 0) {
                        // Puts back the layout background, because an earlier expiry on this
                        // recycled button may have replaced it.
                        ViewCompat.setBackground(takeOrderButton, takeOrderBackground);
                        // Ticks every 1000 ms. Each tick formats the remaining milliseconds with
                        // formatDuration and puts the result into the so_order_left_time
                        // placeholder.
                        countDownTimer = new CountDownTimer(betweenDate, 1000) {
                            @Override
                            public final void onTick(long millisUntilFinished) {
                                String takeOrderTip = MessageFormat.format(
                                        context.getString(R.string.so_order_left_time),
                                        OrderOperationHelper.getInstance().formatDuration(millisUntilFinished)
                                );
                                takeOrderButton.setText(takeOrderTip);
                            }

                            @Override
                            public final void onFinish() {
                                // On expiry the button gets bg_shape_1a030303 and the over-time
                                // text, and its click listener is removed so tapping no longer
                                // dispatches MSNASC01C01.
                                takeOrderButton.setBackgroundResource(R.drawable.bg_shape_1a030303);
                                takeOrderButton.setText(context.getString(R.string.so_order_over_left_time));
                                takeOrderButton.setOnClickListener(null);
                            }
                        }.start();
                        // Keyed by the button's hashCode, so a later bind of the same holder
                        // replaces its entry instead of adding a second timer.
                        countDownTimers.put(takeOrderButton.hashCode(), countDownTimer);
                    } else {
                        // A zero or unparseable remainder skips the timer and shows the expired
                        // state at once, just as onFinish would.
                        takeOrderButton.setBackgroundResource(R.drawable.bg_shape_1a030303);
                        takeOrderButton.setText(context.getString(R.string.so_order_over_left_time));
                        takeOrderButton.setOnClickListener(null);
                    }
                } else {
                    // The take-order code is absent, so the button stays hidden and no timer is
                    // started for it.
                    takeOrderButton.setVisibility(View.GONE);
                }
                if (allOrderReturnRefundTime.contains("MSNASC01C03")) {
                    cancelOrderButton.setVisibility(View.VISIBLE);
                } else {
                    cancelOrderButton.setVisibility(View.GONE);
                }
            }
        } else if (5 == type && !TextUtils.isEmpty(refundLeftTime)) {
            refundLeftTimeView.setVisibility(View.VISIBLE);
            try {
                data.setBetweenDate(Long.parseLong(refundLeftTime) * 1000);
            } catch (Exception e) {
                data.setBetweenDate(0);
                e.printStackTrace();
            }
            long betweenDate = data.getBetweenDate();
            // Same cancel-before-replace rule as the take-order timer, because both share the
            // single countDownTimer field.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (betweenDate > 0) {
                countDownTimer = new CountDownTimer(betweenDate, 1000) {
                    @Override
                    public final void onTick(long millisUntilFinished) {
                        // Only the formatted duration is shown here, with no surrounding template.
                        refundLeftTimeView.setText(OrderOperationHelper.getInstance().formatDuration(millisUntilFinished));
                    }

                    @Override
                    public final void onFinish() {
                        // Writing "0" marks the refund as expired for later reads of this bean.
                        // The buttons are then rebuilt so the helper sees the new state, and the
                        // fixed overdue label replaces the countdown.
                        data.setRefundRemainderTime("0");
                        refreshOperationButtons(data, allOrderReturnRefundTime);
                        refundLeftTimeView.setText("已超期");
                    }
                }.start();
                // Keyed by the refund view's hashCode, which is separate from the take-order
                // button's key.
                countDownTimers.put(refundLeftTimeView.hashCode(), countDownTimer);
            } else {
                // Already expired: the same three steps as onFinish, run at once.
                data.setRefundRemainderTime("0");
                refreshOperationButtons(data, allOrderReturnRefundTime);
                refundLeftTimeView.setText("已超期");
            }
        }
        String custom = data.getUserName();
        String address = data.getAddress();
        // Only non-empty values are written; an empty name or address leaves the view's current
        // text.
        if (!TextUtils.isEmpty(custom)) {
            customNameView.setText(custom);
        }
        if (!TextUtils.isEmpty(address)) {
            customAddressView.setText(address);
        }
        String cusLng = data.getReceiverLongitude();
        String cusLat = data.getReceiverLatitude();
        // The location button needs both coordinates; with only one of them it is hidden.
        if (!TextUtils.isEmpty(cusLng) && !TextUtils.isEmpty(cusLat)) {
            locationButton.setVisibility(View.VISIBLE);
        } else {
            locationButton.setVisibility(View.GONE);
        }
        String customTel = data.getMobphoneNum();
        if (!TextUtils.isEmpty(customTel)) {
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }
        // read again: the refund countdown above may have reset it to "0"
        String currentRefundLeftTime = data.getRefundRemainderTime();
        String postType = data.getSrvMode();
        String hopeArrivalTime = data.getHopeArrivalTime();
        String remindNum = data.getRemindshipNum();
        // The "#" prefix and the serial number are colored together with the delivery-mode label
        // below.
        orderIdShapeView.setText("#");
        orderIdView.setText(data.getOrderSerialNumber());
        orderStateView.setText(data.getOrderStatusDesc());
        // Only "01" and "02" set text and colors. Any other non-empty mode shows the label with
        // whatever text and color it already had.
        if (!TextUtils.isEmpty(postType)) {
            postStateView.setVisibility(View.VISIBLE);
            if ("01".equals(postType)) {// 即时达
                postStateView.setText(context.getString(R.string.so_order_state_one));
                orderIdShapeView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
                orderIdView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
                postStateView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
            } else if ("02".equals(postType)) { // 预约达
                // The expected arrival time fills the template only when no refund time is pending
                // (empty or "0"). Otherwise the placeholder gets an empty string.
                if (TextUtils.isEmpty(currentRefundLeftTime) || "0".equals(currentRefundLeftTime)) {
                    if (!TextUtils.isEmpty(hopeArrivalTime)) {
                        postStateView.setText(MessageFormat.format(context.getString(R.string.so_order_state_two), hopeArrivalTime));
                    } else {
                        postStateView.setText(MessageFormat.format(context.getString(R.string.so_order_state_two), ""));
                    }
                } else {
                    postStateView.setText(MessageFormat.format(context.getString(R.string.so_order_state_two), ""));
                }
                orderIdShapeView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
                orderIdView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
                postStateView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
            }
        } else {
            postStateView.setVisibility(View.GONE);
        }
        // The reminder count shows only with no pending refund time and a count above zero. For
        // example, "3" shows the so_order_state_remind text and "0" hides it.
        if (TextUtils.isEmpty(currentRefundLeftTime) || "0".equals(currentRefundLeftTime)) {
            if (!TextUtils.isEmpty(remindNum)) {
                if (Integer.parseInt(remindNum) > 0) {
                    remindNumView.setVisibility(View.VISIBLE);
                    remindNumView.setText(MessageFormat.format(context.getString(R.string.so_order_state_remind), remindNum));
                } else {
                    remindNumView.setVisibility(View.GONE);
                }
            } else {
                remindNumView.setVisibility(View.GONE);
            }
        } else {
            remindNumView.setVisibility(View.GONE);
        }
        List<OrderRiderInfo> riderInfoList = data.getRiderLogisNodeList();
        String riderName = data.getRiderName();
        String riderMobile = data.getRiderMobile();
        // Hidden first; shown only when there is a rider name or mobile and at least one logistics
        // node.
        expressLayout.setVisibility(View.GONE);
        if ((!TextUtils.isEmpty(riderName) || !TextUtils.isEmpty(riderMobile)) && riderInfoList != null && riderInfoList.size() > 0) {
            expressLayout.setVisibility(View.VISIBLE);
            // Only the first node in the list is displayed, so its time and description stand for
            // the whole delivery track.
            OrderRiderInfo riderInfo = riderInfoList.get(0);
            String postDate = TextUtils.isEmpty(riderInfo.getLogisNodeTime()) ? "" : riderInfo.getLogisNodeTime();
            String postStatus = TextUtils.isEmpty(riderInfo.getLogisNodeDesc()) ? "" : riderInfo.getLogisNodeDesc();
            if (!TextUtils.isEmpty(postDate)) {
                expressDateView.setText(postDate);
                expressDateView.setVisibility(View.VISIBLE);
            } else {
                expressDateView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(postStatus)) {
                if (!TextUtils.isEmpty(riderName)) {
                    // Example: a status "picked up" with rider "Li" becomes "picked up（骑手：Li）".
                    // Without a rider name, the status alone is shown.
                    expressPreInfoView.setText(postStatus + "（骑手：" + riderName + "）");
                } else {
                    expressPreInfoView.setText(postStatus);
                }
                expressPreInfoView.setVisibility(View.VISIBLE);
            } else {
                expressPreInfoView.setVisibility(View.GONE);
            }
            // The call button needs the rider's mobile; a name alone shows the text but not the
            // button.
            if (!TextUtils.isEmpty(riderMobile)) {
                callExpressButton.setVisibility(View.VISIBLE);
            } else {
                callExpressButton.setVisibility(View.GONE);
            }
        } else {
            expressLayout.setVisibility(View.GONE);
        }
        String goodsNum = data.getCommdityNum();
        goodsLayout.setVisibility(View.GONE);
        // The goods row shows only for a count above zero, so "0" or empty hides it.
        if (!TextUtils.isEmpty(goodsNum) && Integer.parseInt(goodsNum) > 0) {
            goodsLayout.setVisibility(View.VISIBLE);
            goodsNumView.setText(goodsNum);
        } else {
            goodsLayout.setVisibility(View.GONE);
        }
        String returnGood = data.getReturnOrderFlag();
        String returnGoodQuestId = data.getReturnQuestId();
        // The refund-request row needs the flag equal to "1" and a non-empty request id. Either
        // one missing hides it.
        if (!TextUtils.isEmpty(returnGood) && "1".equals(returnGood) && !TextUtils.isEmpty(returnGoodQuestId)) {
            applyLayout.setVisibility(View.VISIBLE);
        } else {
            applyLayout.setVisibility(View.GONE);
        }
        String totalPay = data.getPayAmount();
        // The payment amount is always written, formatted by the helper; an empty amount is passed
        // through unchanged.
        totalPayView.setText(OrderOperationHelper.getInstance().formatMoney(totalPay));
        // Only the exact value "Y" shows the invoice block; any other value hides it.
        if (!TextUtils.isEmpty(data.getNeedInvoiceFlag()) && "Y".equals(data.getNeedInvoiceFlag())) {
            invoiceLayout.setVisibility(View.VISIBLE);
            // A type code is turned into a display name by the helper, and an empty code shows an
            // empty string.
            invoiceTypeView.setText(TextUtils.isEmpty(data.getInvoiceType()) ? "" : OrderOperationHelper.getInstance().getInvoiceTypeName
                    (data.getInvoiceType()));
            invoiceHeaderView.setText(TextUtils.isEmpty(data.getInvoiceHead()) ? "" : data.getInvoiceHead());
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }
        String goodsOrderNo = data.getOrderCode();
        // An empty order code still shows the so_order_id label, with an empty placeholder.
        goodsOrderNoView.setText(TextUtils.isEmpty(goodsOrderNo) ? MessageFormat.format(context.getString(R.string.so_order_id), "") :
                MessageFormat.format(context.getString(R.string.so_order_id), goodsOrderNo));
        String goodsOrderTime = data.getOrderTime();
        goodsOrderTimeView.setText(TextUtils.isEmpty(goodsOrderTime) ? MessageFormat.format(context.getString(R.string.so_order_place_time), "") :
                MessageFormat.format(context.getString(R.string.so_order_place_time), goodsOrderTime));
        String goodsOrderFinishTime = data.getCompleteTime();
        // The completion time row is hidden when empty, unlike the order number and order time,
        // which always show their label.
        if (TextUtils.isEmpty(goodsOrderFinishTime)) {
            goodsOrderFinishTimeView.setVisibility(View.GONE);
        } else {
            goodsOrderFinishTimeView.setVisibility(View.VISIBLE);
            goodsOrderFinishTimeView.setText(MessageFormat.format(context.getString(R.string.so_order_finish_time), goodsOrderFinishTime));
        }
    }
}
