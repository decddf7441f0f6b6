/*
 * Keeps an ordered list of functions for a RecyclerView grid and lets its owner add, remove and
 * replace entries by name; every change ends in refresh, which redraws the whole grid. The list
 * passed to the constructor is held and changed in place, so it must be mutable and non-null. Each
 * bind sets the icon, name and badge and gives the cell a fresh click listener.
 */
package com.mivaro.snaroundseller.module.storeoperation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.storeoperation.model.FunctionModel;

import java.util.List;

/**
 * 门店运营功能宫格: one cell per function, its icon, name and a badge for pending items. A click
 * goes through ItemClickListener, which reads the store city and the EPP url kept here.
 */
public final class FunctionListAdapter extends RecyclerView.Adapter<FunctionListAdapter.ItemViewHolder> {
    final Context context;
    private final List<FunctionModel> functions;
    /**
     * Package-private so code in this package reads them directly; cityCode is set through
     * setStoreInCity.
     */
    String cityCode;
    String epayUrl;

    public FunctionListAdapter(Context context, List<FunctionModel> functions) {
        this.context = context;
        this.functions = functions;
    }

    public void addFunction(FunctionModel function) {
        functions.add(function);
        refresh();
    }

    /**
     * Removes the entries of that name; the EPP url goes with the EPP entry.
     */
    public void removeFunction(String name) {
        // Walks backwards so removing index i does not shift the entries still to visit: for [A,
        // B, A] and name A, index 2 and then index 0 are removed, leaving [B]. name must not be
        // null.
        for (int i = functions.size() - 1; i >= 0; i--) {
            if (name.equals(functions.get(i).getFucName())) {
                functions.remove(i);
                // epayUrl is cleared only when a matching entry was actually found and removed.
                if (name.equals(context.getString(R.string.app_store_operation_yify_pay))) {
                    epayUrl = null;
                }
            }
        }
        refresh();
    }

    /**
     * Replaces the entry of the same name.
     */
    public void updateFunction(FunctionModel function) {
        for (int i = 0; i < functions.size(); i++) {
            // Every entry of that name is replaced, not just the first. The function's name must
            // not be null, as equals is called on it.
            if (function.getFucName().equals(functions.get(i).getFucName())) {
                functions.set(i, function);
            }
        }
        refresh();
    }

    public String getEppUrl() {
        return epayUrl;
    }

    public void setEppUrl(String eppUrl) {
        this.epayUrl = eppUrl;
    }

    public void setStoreInCity(String storeInCity) {
        this.cityCode = storeInCity;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(this, LayoutInflater.from(context)
                .inflate(R.layout.app_item_store_operation_function, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FunctionModel model = functions.get(position);
        holder.iconView.setImageResource(model.getFucSrc());
        holder.nameView.setText(model.getFucName());
        // GONE rather than INVISIBLE, so a hidden badge takes no space.
        holder.messageView.setVisibility(model.isShowMessageIcon() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ItemClickListener(holder, model, model.getFucName()));
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    /**
     * Static, so it reaches the adapter through its own field rather than an implicit outer
     * reference.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final FunctionListAdapter adapter;
        final ImageView iconView;
        final TextView nameView;
        final View messageView;

        ItemViewHolder(FunctionListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            iconView = (ImageView) itemView.findViewById(R.id.iv_function_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_function_name);
            messageView = itemView.findViewById(R.id.iv_function_message);
        }
    }
}
