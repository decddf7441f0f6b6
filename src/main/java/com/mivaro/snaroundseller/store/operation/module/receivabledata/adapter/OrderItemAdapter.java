/*
 * Lists the goods of one order and formats each item's name and direction into the row's two
 * texts. It shares its row layout with OrderYsAdapter but hides that layout's nested list, because
 * it shows only the two texts. Rows come from the list given at construction, which must be
 * non-null because getItemCount reads its size directly.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailItemBody;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.List;

/**
 * 订单号对应不同子商品类型
 *
 */

public final class OrderItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<orderDataDetailItemBody> items;

    public OrderItemAdapter(Context context, List<orderDataDetailItemBody> items) {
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
            // This is reset on every bind because the row layout carries a nested list that this
            // adapter never fills.
            itemViewHolder.recyclerView.setVisibility(View.GONE);
            itemViewHolder.nameView.setText(String.format(context.getResources().getString(R.string.saso_cmmdty_name), OperationUtils.nullToEmpty(items.get(position).getCmmdtyName())));
            itemViewHolder.directionView.setText(String.format(context.getResources().getString(R.string.saso_order_direction), OperationUtils.nullToEmpty(items.get(position).getOrderDirection())));
        } catch (Resources.NotFoundException e) {
            // A missing string resource is only logged. Visibility is set first, so the nested
            // list stays hidden even then. A failing name format, however, leaves the direction
            // text from the row's previous binding.
            e.printStackTrace();
        }

    }

    /**
     * Looks up the three views once per created row, so binding does not search the view tree
     * again.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView directionView;
        private RecyclerView recyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_cmmdty_name);
            directionView = (TextView) itemView.findViewById(R.id.tv_order_direction);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
        }
    }


}
