/*
 * Shows the goods for a coupon as rows with code, title, price, sale status, picture, an optional
 * checkbox and a nested list of variants. Each bind builds a SonGoodsAdapter for the row's variant
 * list. Check state lives on each SpecifiedGoodsBody: a tap flips that flag, reports it through
 * SpecifiedGoodsSelectListener and redraws every row, and binding copies the flag back into the
 * recycled checkbox. During a fling, image loading is paused through GlideImageLoader, and it
 * resumes on any other scroll state.
 */
package com.mivaro.snaroundseller.module.coupon.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.module.coupon.model.SpecifiedGoodsBody;

import java.util.List;

public final class SpecifiedGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; the checkbox handler checks for null before calling it.
     */
    SpecifiedGoodsSelectListener listener;
    private Context context;
    private List<SpecifiedGoodsBody> goodsList;
    /**
     * Fixed at construction. When false, the checkboxes are hidden, but their checked state is
     * still bound from the model.
     */
    private boolean selectable;

    public SpecifiedGoodsAdapter(Context context, List<SpecifiedGoodsBody> goodsList,
            boolean selectable, SpecifiedGoodsSelectListener listener) {
        this.context = context;
        this.goodsList = goodsList;
        this.listener = listener;
        this.selectable = selectable;
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //滑动加载优化
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @TargetApi(17)
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The context must be an Activity, or this cast throws on the first scroll-state
                // change. On API 17 and up, a destroyed activity returns before any Glide call;
                // below 17, isDestroyed is not available, so the check is skipped.
                Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    GlideImageLoader.pauseRequests(context);
                } else {
                    GlideImageLoader.resumeRequests(context);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SpecifiedGoodsViewHolder viewHolder = (SpecifiedGoodsViewHolder) holder;

        final SpecifiedGoodsBody goodsBody = goodsList.get(position);

        // A null entry returns before any view is written.
        if (goodsBody == null) {
            return;
        }
        String codeString =
                String.format(context.getString(R.string.app_coupon_goods_code_point),
                        goodsBody.getProductCode());
        viewHolder.codeView.setText(codeString);
        viewHolder.nameView.setText(goodsBody.getProductTitle());
        String priceString =
                String.format(context.getString(R.string.app_coupon_goods_price_point),
                        goodsBody.getSellPrice());
        viewHolder.priceView.setText(priceString);

        String statusString;
        // Only the exact string "1" gives the listed label. Any other value, null included, gives
        // the off-shelf label, because equals is called on the literal.
        if ("1".equals(goodsBody.getSellStatus())) {
            statusString = "上架";
        } else {
            statusString = "下架";
        }
        viewHolder.statusView.setText(statusString);

        GlideImageLoader.loadImage(context, viewHolder.photoView, goodsBody.getProductPic());
        //加载子商品
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        viewHolder.sonGoodsList.setLayoutManager(layoutManager);
        if (goodsBody.getStandardList() != null) {
            SonGoodsAdapter sonGoodsAdapter =
                    new SonGoodsAdapter(context, goodsBody.getStandardList(),
                            goodsBody.getProductPic(), goodsBody.getSellStatus());
            viewHolder.sonGoodsList.setAdapter(sonGoodsAdapter);
        } else {
            viewHolder.sonGoodsList.setAdapter(null);
        }

        if (selectable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // Restores the check from the model on every bind, since a recycled checkbox still shows
        // the previous product's state.
        viewHolder.checkBox.setChecked(goodsBody.isChecked());

        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled itself. Flipping the
                // model and then copying it back keeps the view and the model equal. For example:
                // the flag is false, the user taps, the flag becomes true, the box is set to true
                // and the listener receives true.
                goodsBody.setChecked(!goodsBody.isChecked());
                viewHolder.checkBox.setChecked(goodsBody.isChecked());

                if (listener != null) {
                    listener.onItemChecked(goodsBody, viewHolder.checkBox.isChecked());
                }
                // Rebinds every row, so each checkbox is redrawn from its model flag.
                notifyDataSetChanged();
            }
        });

        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String photoUrl = goodsBody.getProductPic();
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_coupon_item_specified_goods, parent, false);
        return new SpecifiedGoodsViewHolder(view);
    }

    public interface SpecifiedGoodsSelectListener {
        void onItemChecked(SpecifiedGoodsBody goodsBody, boolean isChecked);
    }

    /**
     * sonGoodsList is a nested RecyclerView that receives its own layout manager and adapter on
     * each bind.
     */
    final class SpecifiedGoodsViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        private TextView codeView;
        private TextView statusView;
        private TextView nameView;
        private TextView priceView;
        private TextView stockView;
        private ImageView photoView;
        private RecyclerView sonGoodsList;

        public SpecifiedGoodsViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_goods_list);
            codeView = (TextView) itemView.findViewById(R.id.tv_goods_code);
            statusView = (TextView) itemView.findViewById(R.id.tv_goods_status);
            nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_goods_price);
            stockView = (TextView) itemView.findViewById(R.id.tv_goods_stock);

            photoView = (ImageView) itemView.findViewById(R.id.iv_goods_photo);
            sonGoodsList = (RecyclerView) itemView.findViewById(R.id.son_goods_list);

        }
    }
}
