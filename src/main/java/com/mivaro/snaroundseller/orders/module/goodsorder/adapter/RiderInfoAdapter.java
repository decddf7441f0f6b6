/*
 * Lists delivery tracking nodes, one row per OrderRiderInfo, with the node time split into date
 * and time lines and the description beside it. The first row is drawn in the highlight colour and
 * all others in the normal text colour. Views are recycled through a holder kept in the view's
 * tag.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderRiderInfo;

import java.util.List;

/**
 * 物流信息适配器
 *
 */

public final class RiderInfoAdapter extends BaseAdapter {

    private List<OrderRiderInfo> riderInfos = null;

    private Context context = null;

    private LayoutInflater inflater = null;

    static final class ExpressViewHolder {
        TextView expressDate;
        TextView expressInfo;
    }

    public RiderInfoAdapter(Context context, List<OrderRiderInfo> riderInfos) {
        this.riderInfos = riderInfos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Assumes a non-null list.
        return riderInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return riderInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view brings its own holder from the tag, and the freshly made holder is then
        // discarded.
        ExpressViewHolder hodler = new ExpressViewHolder();
        if (view != null) {
            hodler = (ExpressViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.so_item_goods_order_express_info, null);
            hodler.expressDate = (TextView) view.findViewById(R.id.tv_express_date);
            hodler.expressInfo = (TextView) view.findViewById(R.id.tv_express_info);
        }
        OrderRiderInfo rider = riderInfos.get(i);
        // Colours are set on every call, because a recycled view may still carry the first row's
        // highlight.
        if (i == 0) {
            hodler.expressDate.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
            hodler.expressInfo.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
        } else {
            hodler.expressDate.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
            hodler.expressInfo.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
        }
        // A null or empty time or description becomes an empty string, so the split below and
        // setText never receive null.
        String date = TextUtils.isEmpty(rider.getLogisNodeTime()) ? "" : rider.getLogisNodeTime();
        String info = TextUtils.isEmpty(rider.getLogisNodeDesc()) ? "" : rider.getLogisNodeDesc();
        // Splitting on single spaces puts the first part on one line and the second below it; any
        // parts after the second are dropped.
        String[] dateParts = date.split(" ");
        String tempDate = dateParts[0];
        // 没有时间部分时只显示日期
        String expressDate = dateParts.length > 1 ? tempDate + "\n" + dateParts[1] : tempDate;
        String expressInfo = info;
        hodler.expressDate.setText(expressDate);
        hodler.expressInfo.setText(expressInfo);
        view.setTag(hodler);
        return view;
    }
}
