/*
 * Shows a read-only list of strings, one per row, each in a single text view. There are no click
 * handlers, and the list is only read. A null list is replaced by an empty one, so the row count
 * is then zero.
 */
package com.mivaro.snaroundseller.login.settle.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.login.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : ShowTimeAdapter. </p>
 */
public final class ShowTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List.
     */
    private List<String> timeList;

    private Context context;

    public ShowTimeAdapter(List<String> list, Context ctx) {
        this.timeList = list == null ? new ArrayList<>() : list;
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowTimeViewHolder(LayoutInflater.from(context).inflate(R.layout.login_item_store_show_fill_in_store_info_time,
                parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, as the other adapters here do.
        holder.setIsRecyclable(false);
        ShowTimeViewHolder viewHolder = (ShowTimeViewHolder) holder;
        if (timeList != null && !timeList.isEmpty()) {
            final String body = timeList.get(position);
            // The string is shown as given, with no parsing or formatting.
            viewHolder.timeText.setText(body);
        }
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    /**
     * 开店时长.
     */
    public final class ShowTimeViewHolder extends RecyclerView.ViewHolder {
        /**
         * 时长 TextView.
         */
        private TextView timeText;

        public ShowTimeViewHolder(View itemView) {
            super(itemView);
            // Finds the tv_selectTime text view, the only child view this row uses.
            timeText = (TextView) itemView.findViewById(R.id.tv_selectTime);
        }
    }
}
