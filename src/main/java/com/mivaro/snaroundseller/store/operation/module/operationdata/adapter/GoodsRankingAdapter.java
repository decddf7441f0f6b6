/*
 * Binds goods ranking rows into the shared ranking item layout: convert fills a rank number, a
 * goods name and a KPI value for each GoodsRanking, and updateData swaps in a new list together
 * with the value format. The format flag is adapter-wide state, so it applies to every row bound
 * after updateData sets it, and any value other than 1 shows kpiVal unformatted.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseListAdapter;
import com.mivaro.snaroundseller.store.operation.base.ViewHolder;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationDataGoodsRankingBean;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.List;

/**
 * @类描述：商品排行榜的数据显示适配器
 */
public final class GoodsRankingAdapter extends BaseListAdapter {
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
    /**
     * Kept from the constructor and used in convert to load the money format string.
     */
    private Context mContext;
    /** 控制商品金额对应的价格的形式1表示钱形，2表示非钱型 **/
    private int             moneyOfForm = 1;

    public GoodsRankingAdapter(Context context, List<OperationDataGoodsRankingBean.GoodsRanking> items) {
        super(context, items, R.layout.saso_item_store_operation_data_today_data_commodity_ranking);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        OperationDataGoodsRankingBean.GoodsRanking goodsRanking = (OperationDataGoodsRankingBean.GoodsRanking)item;
        mTxtShowGoodsSortSn = (TextView)holder.getView(R.id.tv_sort_sn);
        mTxtShowGoodsPrice = (TextView)holder.getView(R.id.tv_goods_price);
        mTxtShowGoodsName = (TextView)holder.getView(R.id.tv_goods_name);
        // Rank labels are one-based: the row at position 0 shows 1, and position 4 shows 5.
        int number = holder.getPosition() + 1;
        mTxtShowGoodsSortSn.setText(String.valueOf(number));
        if(1==moneyOfForm){
            mTxtShowGoodsPrice.setText(String.format(mContext.getResources().getString(
                    R.string.saso_operation_amount_of_money), goodsRanking.kpiVal));
        }else{
            mTxtShowGoodsPrice.setText(goodsRanking.kpiVal);
        }
        mTxtShowGoodsName.setText(goodsRanking.gdsName);
        // Receives the zero-based position, not the one-based label, so the first row is passed as
        // 0.
        OperationUtils.setRankingStyle(holder.getPosition(), mContext, mTxtShowGoodsSortSn);
    }
    public void updateData(List<OperationDataGoodsRankingBean.GoodsRanking> goodsRankingList ,int moneyOfForm){
        this.moneyOfForm = moneyOfForm;
        setItems(goodsRankingList);
    }

}
