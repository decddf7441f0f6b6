/*
 * Binds a list of goods to checkable rows for batch selection. onBindViewHolder fills the name,
 * stock, price and picture from each SasgGoodsListBody, and it enables the check box only when the
 * item has operate buttons. A click flips the body's own checked flag and reports the new state to
 * the OnItemCheckedListener given at construction. It then rebinds the whole list, so the bodies
 * in the shared list hold the selection state.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsBtn;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;

import java.util.List;

public final class BatchGoodsAdapter extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Held by reference, not copied, so it must be non-null because getItemCount reads its size
	 * directly.
	 */
	private List<SasgGoodsListBody> goods;
	OnItemCheckedListener listener;

	public BatchGoodsAdapter(List<SasgGoodsListBody> goods, Context context, OnItemCheckedListener listener) {
		this.context = context;
		this.goods = goods;
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		return this.goods.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final BatchViewHolder holder = (BatchViewHolder) viewHolder;

		try {
			final SasgGoodsListBody body = this.goods.get(position);
			if (body == null) {
				return;
			}

			// Stock is hidden up front, so a recycled row that fails later in
			// this try block never keeps another item's stock.
			holder.stockView.setVisibility(View.INVISIBLE);
			// The display name falls back in order: cmTitle when non-empty, then productName, then
			// an empty string. For example, an empty cmTitle with productName "Tea" shows "Tea".
			String name="";
			if(TextUtils.isEmpty(body.getCmTitle())){
				name="";
			}else {
				name=body.getCmTitle();
			}

			if(TextUtils.isEmpty(name)){
				if(TextUtils.isEmpty(body.getProductName())){
					name="";
				}else {
					name=body.getProductName();
				}
			}

			holder.nameView.setText(name);


			String stock = body.getStock();
			String price = TextUtils.isEmpty(body.getSellPrice()) ? "" : body.getSellPrice();
			String picUrl = body.getPicUrl();

			List<SasgGoodsBtn> btns = body.getOperateBtn();

			// Items with no operate buttons get a disabled, unclickable box with the disabled
			// drawable, but setChecked below still shows their stored flag.
			if (btns == null || btns.size() == 0) {
				holder.checkBox.setEnabled(false);
				holder.checkBox.setClickable(false);
				holder.checkBox.setButtonDrawable(R.drawable.sasg_disable);
			} else {
				holder.checkBox.setEnabled(true);
				holder.checkBox.setClickable(true);
				holder.checkBox.setPadding(20,7,0,7);
				holder.checkBox.setButtonDrawable(R.drawable.sasg_selecter_checkbok);
			}

			// Stock shows only when it is non-empty and getCmmdtyType() is not "01". Its text
			// comes from the sasg_stock format string.
			if (TextUtils.isEmpty(body.getStock()) || "".equals(stock) || "01".equals(body.getCmmdtyType())) {
				holder.stockView.setVisibility(View.INVISIBLE);
			} else {

				holder.stockView.setVisibility(View.VISIBLE);
				holder.stockView.setText(String.format(this.context.getResources().getString(R.string.sasg_stock), new Object[] { stock }));

			}

			if("01".equals(body.getCmmdtyType())){

				// The price text is still set below for these rows.
				holder.priceView.setVisibility(View.GONE);

			}else{
				holder.priceView.setVisibility(View.VISIBLE);

			}

			// An empty sellPrice was turned into "" above, so such rows read just "¥".
			holder.priceView.setText("¥" + String.valueOf(price));

			GlideImageLoader.loadImageWithPlaceholder(this.context, holder.picView, picUrl, R.drawable.sasg_default_small_pic);

			holder.checkBox.setChecked(body.isChecked());

			// The listener is replaced on every bind and captures this bind's body, so a recycled
			// row always toggles the item it currently shows.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					body.setChecked(!body.isChecked());
					holder.checkBox.setChecked(body.isChecked());
					if (BatchGoodsAdapter.this.listener != null) {
						BatchGoodsAdapter.this.listener.onItemChecked(body, holder.checkBox.isChecked());
					}
					// Rebinds every visible row from the model after the toggle.
					BatchGoodsAdapter.this.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			// Any exception while binding is printed, and the row keeps whatever was set before
			// the failure.
			e.printStackTrace();
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sasg_item_batch, parent, false));
	}

	public interface OnItemCheckedListener {
		void onItemChecked(SasgGoodsListBody goodsBody, boolean checked);
	}

	public final class BatchViewHolder extends RecyclerView.ViewHolder {
		CheckBox checkBox;

		private ImageView picView;

		private TextView nameView;

		private TextView priceView;

		private TextView stockView;

		public BatchViewHolder(View view) {
			super(view);
			this.nameView = (TextView) view.findViewById(R.id.tv_food_name_batch);
			this.stockView = (TextView) view.findViewById(R.id.tv_good_stock_batch);
			this.priceView = (TextView) view.findViewById(R.id.tv_good_price_batch);
			this.picView = (ImageView) view.findViewById(R.id.iv_food_batch);
			this.checkBox = (CheckBox) view.findViewById(R.id.cb_batch);
		}
	}
}
