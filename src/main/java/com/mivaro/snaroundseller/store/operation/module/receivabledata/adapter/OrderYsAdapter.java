/*
 * Lists the goods of one order and nests under each item a second list built from its
 * getOrderItemYsList entries. Each bind formats the item's name and direction into the row texts.
 * It then hands the item's nested list to a fresh OrderDetailYsAdapter on the row's inner
 * RecyclerView. The holder sets up that inner list once per created row, so binding only swaps its
 * adapter.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailItemBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailItemYsBody;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.List;

/**
 * 订单商品列表，每项内嵌其明细列表
 *
 */

public final class OrderYsAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private List<orderDataDetailItemBody> items;

    public OrderYsAdapter(Context context, List<orderDataDetailItemBody> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saso_item_daily_aummary_data_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        try {
            itemViewHolder.nameView.setText(String.format(context.getResources().getString(R.string.saso_cmmdty_name), OperationUtils.nullToEmpty(items.get(position).getCmmdtyName())));
            itemViewHolder.directionView.setText(String.format(context.getResources().getString(R.string.saso_order_direction), OperationUtils.nullToEmpty(items.get(position).getOrderDirection())));
            // A new inner adapter is built on every bind, so a recycled row drops the previous
            // item's nested list instead of reusing it.
            List<orderDataDetailItemYsBody> itemBodyList = items.get(position).getOrderItemYsList();
            OrderDetailYsAdapter orderDetailAdapter = new OrderDetailYsAdapter(context, itemBodyList);
            itemViewHolder.recyclerView.setAdapter(orderDetailAdapter);
        } catch (Resources.NotFoundException e) {
            // A missing string resource is only logged. Because it is thrown before setAdapter,
            // the inner list keeps the adapter of whatever item the row showed last.
            e.printStackTrace();
        }

    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView directionView;
        private RecyclerView recyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_cmmdty_name);
            directionView = (TextView) itemView.findViewById(R.id.tv_order_direction);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);

            // Set once here because the holder outlives many binds: a vertical linear layout, a
            // fixed size and no focus in touch mode. The context comes from the enclosing adapter.
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }
}
