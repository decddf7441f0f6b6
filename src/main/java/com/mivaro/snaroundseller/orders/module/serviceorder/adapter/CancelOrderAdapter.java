/*
 * Shows a RecyclerView list of cancelled-order count bodies, one row per item with its product
 * name, and reports taps on a row's count view to a CancelOrderClickListener along with that row's
 * body and view. The list comes from the constructor or from setItems, and both replace a null
 * list with an empty one so getItemCount can always call size().
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount.SoGetCancelOrderCountBody;

import java.util.ArrayList;
import java.util.List;

public final class CancelOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used to get the inflater.
     */
    private Context context;
    private List<SoGetCancelOrderCountBody> items;
    CancelOrderClickListener listener;

    /**
     * 取消单
     */
    public CancelOrderAdapter(List<SoGetCancelOrderCountBody> items,
                              CancelOrderClickListener listener) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.listener = listener;
    }


    public void setItems(List<SoGetCancelOrderCountBody> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        // Redraws every row, because the whole list reference has changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.so_recycle_item_operation_review, parent, false);
        return new CancelOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CancelOrderViewHolder viewHolder = (CancelOrderViewHolder) holder;
        if (items == null || items.isEmpty()) {
            return;
        }
        final SoGetCancelOrderCountBody body = items.get(position);
        viewHolder.productName.setText(body.getSrvCmmdtyName());
        // The listener is set again on every bind because holders are recycled; capturing the
        // final body makes a tap report the item now shown in that row, not one from an earlier
        // bind.
        viewHolder.cancelCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when no listener was given.
                if (listener != null) {
                    listener.onItemClick(body, viewHolder.cancelCountView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class CancelOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public TextView cancelCountView;

        public CancelOrderViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding only sets text and listeners.
            productName = (TextView) itemView.findViewById(R.id.tv_productName);
            cancelCountView = (TextView) itemView.findViewById(R.id.tv_cancelOrdersCount);
        }
    }

    public interface CancelOrderClickListener {
        /**
         *  产品的订单个数点击
         * item click 点击
         */
         void onItemClick(SoGetCancelOrderCountBody body, TextView cancelCountView);
    }

}
