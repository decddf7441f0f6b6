/*
 * Binds today's order ranking rows into the shared ranking item layout, showing a one-based rank,
 * the goods name and amntNum. Unlike GoodsRankingAdapter it has no format flag and no updateData
 * of its own, so every value always goes through the amount-of-money format string.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseListAdapter;
import com.mivaro.snaroundseller.store.operation.base.ViewHolder;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.TodayGoodsRankingBean;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.List;

/**
 * @类描述：商品排行的数据显示适配器
 */
public final class TodayGoodsRankingAdapter extends BaseListAdapter {
    /**
     * 商品排序号
     **/
    private TextView mTxtShowGoodsSortSn;
    /**
     * 排行商品的价格(销售额)
     **/
    private TextView mTxtShowGoodsPrice;
    /**
     * 排行商品的名字
     **/
    private TextView mTxtShowGoodsName;
    private Context     mContext;

    public TodayGoodsRankingAdapter(Context context, List<TodayGoodsRankingBean.OrderRanking> items) {
        super(context, items, R.layout.saso_item_store_operation_data_today_data_commodity_ranking);
        mContext = context;
    }

    /**
     * Suppresses lint's NewApi check for convert only.
     */
    @SuppressLint("NewApi")
	@Override
    public void convert(ViewHolder holder, Object item) {
        TodayGoodsRankingBean.OrderRanking orderRanking = (TodayGoodsRankingBean.OrderRanking)item;
        mTxtShowGoodsSortSn = (TextView)holder.getView(R.id.tv_sort_sn);
        mTxtShowGoodsPrice = (TextView)holder.getView(R.id.tv_goods_price);
        mTxtShowGoodsName = (TextView)holder.getView(R.id.tv_goods_name);
        // The label is one-based, so position 2 shows 3.
        int number = holder.getPosition() + 1;
        mTxtShowGoodsSortSn.setText(String.valueOf(number));
        mTxtShowGoodsPrice.setText(String.format(mContext.getResources().getString(
                R.string.saso_operation_amount_of_money), orderRanking.amntNum));
        mTxtShowGoodsName.setText(orderRanking.gdsName);
        // Passed the zero-based position and the context stored in the constructor.
        OperationUtils.setRankingStyle(holder.getPosition(),mContext,mTxtShowGoodsSortSn);
    }

}
