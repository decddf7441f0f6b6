/*
 * Binds goods rows to a RecyclerView: a title that falls back from one name field to another, a
 * picture, a price, an optional stock line and one action button whose label comes from the data.
 * Commodity type "01" hides both stock and price. The holder routes three kinds of tap (edit, the
 * action button and the whole row) to a FoodListAdapterListener by adapter position, and the
 * action tap also passes the button's current label so the listener knows which action was
 * offered.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsBtn;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The initial empty list is replaced by the constructor argument; the adapter then reads the
     * caller's list directly.
     */
    private List<SasgGoodsListBody> items = new ArrayList<>();
    private Context context;
    private FoodListAdapterListener listener;

    public FoodListAdapter(Context context,List<SasgGoodsListBody> list) {
        this.context = context;
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(FoodListAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root element's layout_ attributes from the XML are not
        // applied to the row.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sasg_item_food, null);
        return new FoodViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FoodViewHolder viewHolder = (FoodViewHolder) holder;
        try {
            // Empty list or null entry: nothing is bound and the recycled views keep their old
            // state.
            if (items == null || items.size() <= 0) {
                return;
            }
            SasgGoodsListBody goodsListBody = items.get(position);
            if (goodsListBody == null) {
                return;
            }
            // Stock starts hidden for each bind so a recycled row does not carry over a visible
            // stock line.
            viewHolder.stockText.setVisibility(View.INVISIBLE);
            String productName = TextUtils.isEmpty(goodsListBody.getCmTitle()) ? "" : goodsListBody.getCmTitle();
            // The cm title wins when present; e.g. cm title "" and product name "Tea" shows "Tea",
            // and both empty shows "".
            if(TextUtils.isEmpty(productName)){
                productName = TextUtils.isEmpty(goodsListBody.getProductName()) ? "" : goodsListBody.getProductName();
            }
            String goodsStock = goodsListBody.getStock();
            String goodsPrice = TextUtils.isEmpty(goodsListBody.getSellPrice()) ? "" : goodsListBody.getSellPrice();
            String goodsPicUrl = goodsListBody.getPicUrl();
            viewHolder.nameText.setText(productName);

            List<SasgGoodsBtn> operateBtn = goodsListBody.getOperateBtn();
            // Only the first operate button is used; its description becomes the button text, and
            // a null or empty list hides the button entirely.
            if(operateBtn != null && operateBtn.size() != 0){
                SasgGoodsBtn sasgGoodsBtn = operateBtn.get(0);
                String btnDesc = sasgGoodsBtn.getBtnDesc();
                viewHolder.offShelfButton.setText(btnDesc);
                viewHolder.offShelfButton.setVisibility(View.VISIBLE);
            }else{
                viewHolder.offShelfButton.setVisibility(View.GONE);
            }

            // Stock is shown only when it is non-empty and the type is not "01"; e.g. stock "5"
            // with type "02" shows the formatted stock text.
            if(TextUtils.isEmpty(goodsListBody.getStock()) || "".equals(goodsStock) || "01".equals(goodsListBody.getCmmdtyType())){
                viewHolder.stockText.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.stockText.setVisibility(View.VISIBLE);
                viewHolder.stockText.setText(String.format(context.getResources().getString(R.string.sasg_stock), goodsStock));
            }
            // Type "01" removes the price view from layout; any other type makes it visible again
            // after recycling.
            if("01".equals(goodsListBody.getCmmdtyType())){
                viewHolder.priceText.setVisibility(View.GONE);
            }
            else{
                viewHolder.priceText.setVisibility(View.VISIBLE);
            }
            // The price text is set even when hidden, so switching visibility later shows current
            // data.
            viewHolder.priceText.setText(""+goodsPrice);
            GlideImageLoader.loadImageWithPlaceholder(this.context, viewHolder.picImage, goodsPicUrl, R.drawable.sasg_default_small_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row views plus the click dispatch that turns view ids into listener calls.
     */
    public final class FoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private TextView stockText;
        private TextView priceText;
        private Button offShelfButton;
        private Button editButton;
        private ImageView picImage;
        private LinearLayout itemLayout;

        public FoodViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_food_name);
            picImage = (ImageView) view.findViewById(R.id.iv_food);
            stockText = (TextView) view.findViewById(R.id.tv_good_stock);
            priceText = (TextView) view.findViewById(R.id.tv_good_price);
            editButton = (Button) view.findViewById(R.id.btn_edit);
            offShelfButton = (Button) view.findViewById(R.id.btn_off_shelf);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_food);

            editButton.setOnClickListener(this);
            offShelfButton.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener every tap is ignored.
            if (listener != null) {
                int itemId = v.getId();
                if (itemId == R.id.btn_edit) {
                    listener.onEditClick(getAdapterPosition());
                } else if (itemId == R.id.btn_off_shelf) {
                    // The label read here is whatever onBindViewHolder set from the first operate
                    // button.
                    listener.onOffShelfClick(getAdapterPosition(),offShelfButton.getText().toString());
                } else if (itemId == R.id.ll_item_food) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    /**
     * 页面事件监听
     */
    public interface FoodListAdapterListener {
        /**
         * 编辑按钮
         */
        void onEditClick(int position);

        /**
         * 列表项点击
         */
        void onItemClick(int position);

        /**
         * 上下架
         */
        void onOffShelfClick(int position,String btnDesc);
    }
}
