/*
 * Shows a list of SPEnterListBodySub entries as rows inflated from sp_item_item_enter_list, with
 * each row's text set to the entry's activity name. Taps on a row's ll_item_list layout go to an
 * optional OnItemClickListener, along with the row's adapter position. The adapter keeps the
 * caller's list reference rather than a copy.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBodySub;

import java.util.List;

/**
 * 活动列表适配器
 *
 */
public final class ItemEnterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SPEnterListBodySub> items;
    private OnItemClickListener listener;

    public ItemEnterListAdapter(Context context, List<SPEnterListBodySub> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_item_enter_list, parent, false);
        return new EnterListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates EnterListViewHolder.
        EnterListViewHolder enterListViewHolder = (EnterListViewHolder) holder;
        try {
            if (items != null && items.size() > 0) {
                SPEnterListBodySub itemsData = items.get(position);
                if (itemsData == null) {
                    return;
                }

                // A null or empty name becomes "", so setText always runs and a recycled row does
                // not keep the previous row's name.
                String name = (TextUtils.isEmpty(itemsData.getActivityName())) ? "" : itemsData.getActivityName();
                enterListViewHolder.nameText.setText(name);

            }
        } catch (Exception e) {
        }
    }

    /**
     * The holder reads the listener at click time, so it can be set before or after rows are
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    public final class EnterListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private LinearLayout itemLayout;

        public EnterListViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_name);
            itemLayout = itemView.findViewById(R.id.ll_item_list);
            // Only the ll_item_list layout gets this holder as its click listener; the id check in
            // onClick matches it.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ItemEnterListAdapter.this.listener != null && v.getId() == R.id.ll_item_list) {
                // getAdapterPosition is read at click time, so it reflects the row's current place
                // after inserts or moves. RecyclerView returns NO_POSITION while the row is being
                // removed.
                ItemEnterListAdapter.this.listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
