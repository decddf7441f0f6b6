/*
 * Feeds the order list to a RecyclerView, with each row an OrderInfoViewHolder bound to one
 * OrderInfoBean. All rows share one SparseArray of countdown timers, which is handed to every bind
 * so that cancelTimers can stop them all at once. The display mode, the order number from
 * setHeadAuth and the operation callback are adapter-wide settings passed to each holder.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.orderlist.OrderInfoViewHolder;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OperationCallback;

import java.util.List;

/**
 * 商品订单adapter
 *
 */

public final class GoodsOrderAdapter extends RecyclerView.Adapter {
    private List<OrderInfoBean> orderList;
    // 各条目的倒计时器，便于统一取消
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    private LayoutInflater inflater;

    private Context context = null;

    private OperationCallback callback;
    private int displayMode;
    private String orderNo;

    public GoodsOrderAdapter(Context context, List<OrderInfoBean> orderList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.orderList = orderList;
    }

    public void setHeadAuth(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The callback is given to a holder only when that holder is created, so holders made before
     * this call keep the earlier value.
     */
    public void setCallback(OperationCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancels every timer in the array but leaves the entries in place.
     */
    public void cancelTimers() {
        if (countDownTimers == null) {
            return;
        }

        int count = countDownTimers.size();
        for (int i = 0; i < count; i++) {
            CountDownTimer temp = countDownTimers.get(countDownTimers.keyAt(i));
            if (temp != null) {
                temp.cancel();
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderInfoViewHolder holder = new OrderInfoViewHolder(inflater.inflate(R.layout.so_item_goods_order, parent, false), context);
        holder.setListener(callback);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderInfoViewHolder orderViewHolder = (OrderInfoViewHolder) holder;
        // Clears the holder's running flag before each bind, because holders are reused across
        // positions.
        orderViewHolder.setTimerRunning(false);
        orderViewHolder.bind(orderList.get(position), countDownTimers, displayMode, orderNo);
    }
}
