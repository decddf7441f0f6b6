/*
 * Binds store overview rows into the same ranking item layout the goods adapters use, filling a
 * one-based rank, the store name from strNm and a KPI value. updateData replaces the list and sets
 * the value format together. The format is one field for the whole adapter, so every row bound
 * afterwards uses it, and any value other than 1 shows kpiVal as plain text.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseListAdapter;
import com.mivaro.snaroundseller.store.operation.base.ViewHolder;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.StoreGeneralSituationBean;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.List;

/**
*@类描述：店铺概况适配器
*/
public final class StoreGeneralAdapter extends BaseListAdapter {
    /** 排序号 **/
    private TextView     mTxtShowGoodsSortSn;
    /** 排行店铺的指标值 **/
    private TextView     mTxtShowGoodsPrice;
    /** 排行店铺的名字 **/
    private TextView     mTxtShowGoodsName;
    /** 控制指标值对应的价格的形式1表示钱形，2表示非钱型 **/
    private int             moneyOfForm = 1;

    /**
     * Unlike the goods adapters, this constructor does not store the context. convert reads the
     * inherited context.
     */
    public StoreGeneralAdapter(Context context, List<StoreGeneralSituationBean.StoreGeneral> items) {
        super(context, items, R.layout.saso_item_store_operation_data_today_data_commodity_ranking);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        StoreGeneralSituationBean.StoreGeneral storeGeneral = (StoreGeneralSituationBean.StoreGeneral)item;
        mTxtShowGoodsSortSn = (TextView)holder.getView(R.id.tv_sort_sn);
        mTxtShowGoodsPrice = (TextView)holder.getView(R.id.tv_goods_price);
        mTxtShowGoodsName = (TextView)holder.getView(R.id.tv_goods_name);
        // Position 0 becomes label 1, and position 9 becomes 10.
        int number = holder.getPosition() + 1;
        mTxtShowGoodsSortSn.setText(String.valueOf(number));
        mTxtShowGoodsName.setText(storeGeneral.strNm);
        // With the default of 1 the value goes through the amount-of-money format string;
        // otherwise it is set directly.
        if(1==moneyOfForm){
            mTxtShowGoodsPrice.setText(String.format(context.getResources().getString(
                    R.string.saso_operation_amount_of_money), storeGeneral.kpiVal));
        }else{
            mTxtShowGoodsPrice.setText(storeGeneral.kpiVal);
        }
        OperationUtils.setRankingStyle(holder.getPosition(), context, mTxtShowGoodsSortSn);
    }

    /**
    *@方法描述：更新数据
    */
    public void updateData(List<StoreGeneralSituationBean.StoreGeneral> goodsRankingList ,int moneyOfForm){
        // Assigned before setItems so the new format is already in place when the new list is
        // bound.
        this.moneyOfForm = moneyOfForm;
        setItems(goodsRankingList);
    }

}
