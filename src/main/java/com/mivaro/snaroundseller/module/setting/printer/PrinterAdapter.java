/*
 * RecyclerView adapter over a list of "name#mac" strings that shows each name in a one-line row
 * and passes a tapped row's current position to the listener.
 */
package com.mivaro.snaroundseller.module.setting.printer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of found printers ("name#mac", the name is shown); a tap reports the row's position.
 */
public class PrinterAdapter extends RecyclerView.Adapter<PrinterAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener listener;
    private final Context context;
    /**
     * The caller's list itself, not a copy, so addItem and clear change it for the caller too.
     */
    private final List<String> items;

    public PrinterAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public void addItem(String item) {
        items.add(item);
        // The new item is last, so its position is size - 1.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // "Printer#00:11" shows "Printer"; a string with no # is shown whole.
        holder.name.setText(items.get(position).split("#")[0]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition reflects inserts made after binding, and it is
                    // RecyclerView.NO_POSITION (-1) while the row has no position, so the listener
                    // can receive -1.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
