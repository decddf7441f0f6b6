/*
 * Shows the given goods list as rows of name and sale quantity. A row tap passes that row's
 * current adapter position to the registered IndexCallback; with no callback set, taps do nothing.
 * The list is used as given, and a null list shows no rows.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.IndexCallback;

import java.util.List;

/**
 * 可退货商品列表; 点一行把它的位置交给 IndexCallback
 */
public final class ChooseGoodsAdapter extends RecyclerView.Adapter<ChooseGoodsAdapter.GoodsViewHolder> {
    private final LayoutInflater inflater;
    private final List<OrderGoodsInfo> goods;
    /**
     * May stay null. onBindViewHolder checks it at click time, so a callback set after binding
     * still takes effect.
     */
    private IndexCallback indexCallback;

    public ChooseGoodsAdapter(Context context, List<OrderGoodsInfo> goods) {
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    public void setIndexCallback(IndexCallback indexCallback) {
        this.indexCallback = indexCallback;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(inflater.inflate(R.layout.so_item_goods_order_choose_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, int position) {
        OrderGoodsInfo info = goods.get(position);
        holder.nameView.setText(info.getCmmdtyName());
        holder.qtyView.setText(info.getSaleQty());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexCallback != null) {
                    // The position is read when the row is clicked, not captured at bind time, so
                    // it follows later moves. It can be RecyclerView.NO_POSITION (-1) if the row
                    // is being removed, and is passed on as is.
                    indexCallback.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView qtyView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_choose_goods_name);
            qtyView = (TextView) itemView.findViewById(R.id.tv_choose_goods_qty);
        }
    }
}
