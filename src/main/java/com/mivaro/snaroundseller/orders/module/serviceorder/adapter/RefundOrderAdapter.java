/*
 * Lists refund-order source items, one row each showing the product name, and forwards taps on a
 * row's count view to a RefundOrderClickListener with the item and the view. It reuses the
 * cancelled-order row layout and view IDs. Lists come from the constructor or setItems, and a null
 * list is replaced by an empty one so getItemCount never dereferences null.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundOrderCountResultBean;

import java.util.ArrayList;
import java.util.List;

public final class RefundOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent each time a holder is created and used for inflation.
     */
    private Context context;
    private List<RefundOrderCountResultBean.DataBean.SourceOrderItemListBean> items;
    RefundOrderClickListener listener;

    public RefundOrderAdapter(List<RefundOrderCountResultBean.DataBean.SourceOrderItemListBean> items,
                              RefundOrderClickListener listener) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<RefundOrderCountResultBean.DataBean.SourceOrderItemListBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        // Notifies a full data change because the entire list reference is swapped, not individual
        // rows.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.so_recycle_item_operation_review, parent, false);
        return new RefundOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RefundOrderViewHolder viewHolder = (RefundOrderViewHolder) holder;
        if (items == null || items.isEmpty()){
            return;
        }
        final RefundOrderCountResultBean.DataBean.SourceOrderItemListBean bean = items.get(position);
        viewHolder.productName.setText(bean.getSrvCmmdtyName());
        // Registered again on each bind because holders are recycled; the captured bean ties a tap
        // to the item most recently bound to this row.
        viewHolder.cancelCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps do nothing.
                if (listener!=null){
                    listener.onItemClick(bean,viewHolder.cancelCountView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class RefundOrderViewHolder extends RecyclerView.ViewHolder{
        public TextView productName;
        public TextView cancelCountView;

        RefundOrderViewHolder(View itemView) {
            super(itemView);
            // Views are found once when the holder is created, so binding only fills them.
            productName = (TextView) itemView.findViewById(R.id.tv_productName);
            cancelCountView = (TextView) itemView.findViewById(R.id.tv_cancelOrdersCount);
        }
    }

    public interface RefundOrderClickListener {
        void onItemClick(RefundOrderCountResultBean.DataBean.SourceOrderItemListBean bean,
                         TextView cancelCountView);
    }
}
