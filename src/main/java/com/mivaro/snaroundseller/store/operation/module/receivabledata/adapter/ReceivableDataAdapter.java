/*
 * Shows a list of receivable entries, one row per entry with its count date and amount. updateData
 * swaps in a new list and rebinds every row. A tap on a row's line layout is reported with the
 * row's adapter position to the listener given through setListener.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata.receivableDataListBody;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.List;

/**
 * 应收账款Adapter
 *
 */

public final class ReceivableDataAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be non-null whenever the list is drawn, since getItemCount calls size on it, but single
     * entries may be null.
     */
    private List<receivableDataListBody> dataList;

    public ReceivableDataAdapter(Context context, List<receivableDataListBody> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void updateData(List<receivableDataListBody> dataList) {
        this.dataList = dataList;
        // The new list replaces the old reference. notifyDataSetChanged rebinds every visible row,
        // because nothing tells which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saso_item_receivable_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder dateViewHolder = (DateViewHolder) holder;
        try {
            receivableDataListBody bodyEntity = dataList.get(position);
            // A null entry clears the date and amount, so a recycled row shows nothing from
            // before.
            if (bodyEntity == null) {
                dateViewHolder.dateView.setText("");
                dateViewHolder.amountView.setText("");
                return;
            }

            dateViewHolder.dateView.setText(OperationUtils.nullToEmpty(bodyEntity.getCountDate()));
            dateViewHolder.amountView.setText(OperationUtils.nullToEmpty(bodyEntity.getAmount()));
        } catch (Exception e) {
            // Any exception while binding is caught and logged, so a bad entry leaves that row
            // with whatever text it already had.
            e.printStackTrace();
        }
    }

    public final class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView dateView;
        private TextView amountView;
        private LinearLayout lineLayout;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_countDate);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            lineLayout = (LinearLayout) itemView.findViewById(R.id.ll_line);
            // Only the line layout listens for taps, so touches elsewhere in the row report
            // nothing.
            lineLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_line) {
                // The listener must be set before the first tap, because it is called without a
                // check. getAdapterPosition gives -1 if the row was removed before the click ran.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    private OnDateClickListener listener;

    public interface OnDateClickListener {
        void onItemClick(int position);

    }

    public void setListener(OnDateClickListener listener) {
        this.listener = listener;
    }
}
