/*
 * Shows a list of WeekBody entries as day-name rows with a selection icon, and lets the user
 * toggle a day by tapping its row. The toggle writes isSelected straight onto the WeekBody objects
 * of the list passed in. That list is kept by reference, so its holder reads the choices from it
 * directly. Every row is redrawn after each tap.
 */
package com.mivaro.snaroundseller.login.settle.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.entity.selectsaletime.WeekBody;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : SelectWeekAdapter. </p>
 */
public final class SelectWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List.
     */
    private List<WeekBody> weekList;

    private Context context;

    public SelectWeekAdapter(List<WeekBody> list, Context ctx) {
        // A null list becomes an empty one so that getItemCount can return its size, which is
        // zero.
        this.weekList = list == null ? new ArrayList<>() : list;
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekViewHolder(LayoutInflater.from(context).inflate(R.layout.login_item_choose_week,
                parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, as the editable time adapter does.
        holder.setIsRecyclable(false);
        WeekViewHolder viewHolder = (WeekViewHolder) holder;
        if (weekList != null && !weekList.isEmpty()) {
            final WeekBody body = weekList.get(position);
            viewHolder.weekNameView.setText(body.weekName);
            // INVISIBLE rather than GONE keeps the icon's space, so the rows line up whether they
            // are selected or not.
            viewHolder.selectedIcon.setVisibility(body.isSelected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared body and redraws every row so that the icon
                    // follows it.
                    body.isSelected = !body.isSelected;
                    SelectWeekAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return weekList.size();
    }

    /**
     * 星期条目.
     */
    public final class WeekViewHolder extends RecyclerView.ViewHolder {
        /**
         * 星期名称 TextView.
         */
        private TextView weekNameView;
        /**
         * 选中图标.
         */
        private ImageView selectedIcon;

        public WeekViewHolder(View itemView) {
            super(itemView);
            weekNameView = (TextView) itemView.findViewById(R.id.tv_week_name);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ic_is_choosed);
        }
    }
}
