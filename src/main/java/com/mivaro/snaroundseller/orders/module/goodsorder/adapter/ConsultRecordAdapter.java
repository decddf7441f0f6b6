/*
 * Binds each OCRecordItem in the supplied list to a row showing its operateTime and operateDesc;
 * rows have no click handling. The list reference is kept as passed, so the owner must call the
 * adapter's notify methods after changing it. A null list yields zero rows.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.consultrecord.OCRecordItem;

import java.util.List;

/**
 * 协商记录列表: 每行显示时间与内容
 */
public final class ConsultRecordAdapter extends RecyclerView.Adapter<ConsultRecordAdapter.RecordViewHolder> {
    private final LayoutInflater inflater;
    private final List<OCRecordItem> records;

    public ConsultRecordAdapter(Context context, List<OCRecordItem> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflater.inflate(R.layout.so_item_goods_order_consult_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // Each entry must be non-null, since its getters are called directly.
        OCRecordItem item = records.get(position);
        holder.timeView.setText(item.getOperateTime());
        holder.descView.setText(item.getOperateDesc());
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Holds the two text views, found once per inflated row, so binding does not look them up
     * again.
     */
    static final class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView timeView;
        final TextView descView;

        RecordViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_consult_record_time);
            descView = (TextView) itemView.findViewById(R.id.tv_consult_record_desc);
        }
    }
}
