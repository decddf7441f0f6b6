/*
 * Lists a product's variant entries inside one row of SpecifiedGoodsAdapter, showing each entry's
 * name and formatted price. SpecifiedGoodsAdapter creates a new instance on every bind, and only
 * when the product's standard list is non-null, so items is non-null when created from there.
 */
package com.mivaro.snaroundseller.module.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.coupon.model.StandardList;

import java.util.List;

public final class SonGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StandardList> items;
    private String productPic;
    private String sellStatus;

    public SonGoodsAdapter(Context context, List<StandardList> items, String productPic,
            String sellStatus) {
        this.context = context;
        this.items = items;
        this.productPic = productPic;
        this.sellStatus = sellStatus;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SonGoodsViewHolder.
        SonGoodsViewHolder viewHolder = (SonGoodsViewHolder) holder;

        StandardList standardList = items.get(position);

        // The price goes through the resource's format pattern, so the placeholder in that
        // resource must accept whatever getChoicePrice returns. String.format throws if they do
        // not match.
        String priceString =
                String.format(context.getString(R.string.app_coupon_goods_price_point),
                        standardList.getChoicePrice());
        viewHolder.priceView.setText(priceString);
        viewHolder.nameView.setText(standardList.getChoiceName());
    }


    @Override
    public int getItemCount() {
        // Sized from the list given at construction; the adapter keeps that reference.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_coupon_item_son_goods, parent, false);
        return new SonGoodsViewHolder(view);
    }

    final class SonGoodsViewHolder extends RecyclerView.ViewHolder {


        private TextView nameView;
        private TextView priceView;

        public SonGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_goods_price);

        }
    }
}
