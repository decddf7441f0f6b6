/*
 * Shows a list of stores in a RecyclerView with one row layout and one view type.
 * onCreateViewHolder inflates a row and finds its three text views once. onBindViewHolder fills
 * them from the store at that position and wires the row tap to itemClickListener.
 */
package com.mivaro.snaroundseller.module.storemanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.storemanage.model.ChooseStoreItem;

import java.util.List;

/**
 * The stores to choose from (ChooseStoreActivity): one row a store with its name, branch and code;
 * a tap on a row reports its position to itemClickListener.
 */
public final class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the owner after construction; while it is null, taps on rows do nothing.
     */
    public StoreItemClickListener itemClickListener;
    private Context context;
    /**
     * Held, not copied: the activity refills this list and notifies.
     */
    private List<ChooseStoreItem> stores;

    public StoreListAdapter(Context context, List<ChooseStoreItem> stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_item_choose_store, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever makes StoreViewHolder.
        StoreViewHolder storeHolder = (StoreViewHolder) holder;
        ChooseStoreItem item = stores.get(position);
        storeHolder.nameText.setText(item.getStoreName());
        storeHolder.branchText.setText(item.getBranchName());
        storeHolder.codeText.setText(item.getStoreCode());
        // Each bind sets a new listener, replacing the one a recycled row held. It reports the
        // position this row was bound at, so after the list changes the rows must be rebound
        // before that position matches the store again.
        storeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return stores == null ? 0 : stores.size();
    }

    public interface StoreItemClickListener {
        void onItemClick(int position);
    }

    final class StoreViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView branchText;
        private TextView codeText;

        StoreViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_choose_store_name);
            branchText = (TextView) itemView.findViewById(R.id.item_choose_store_branch);
            codeText = (TextView) itemView.findViewById(R.id.item_choose_store_code);
        }
    }
}
