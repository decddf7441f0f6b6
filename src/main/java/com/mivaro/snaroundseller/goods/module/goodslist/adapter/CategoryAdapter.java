/*
 * Shows first-level shop categories as a list of names and marks a row selected when its bean is
 * checked. Clicks are passed by position to an OnCategoryClickListener set through
 * setOnCategoryClickListener. Until one is set, clicks do nothing.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
	private List<SasgFirstCategoryBean> categories;

	private Context context;

	OnCategoryClickListener listener;

	public CategoryAdapter(Context context, List<SasgFirstCategoryBean> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public final int getItemCount() {
		// A null list is treated as empty instead of failing.
		if (this.categories == null) {
			return 0;
		}
		return this.categories.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
		holder.nameView.setText(this.categories.get(position).getPtname());
		// The selected state mirrors the bean's checked flag on each bind. The adapter never
		// changes that flag itself, so a new selection appears only after the beans are updated
		// and the adapter is notified.
		holder.nameView.setSelected(this.categories.get(position).isChecked());
		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if (CategoryAdapter.this.listener != null) {
					// Reports the position captured at bind time, not the row's current adapter
					// position.
					CategoryAdapter.this.listener.onCategoryClick(position);

				}
			}
		});
	}

	public final void setOnCategoryClickListener(OnCategoryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.sasg_item_category, null));
	}

	public interface OnCategoryClickListener {
		void onCategoryClick(int position);
	}

	public final class CategoryViewHolder extends RecyclerView.ViewHolder {
		private TextView nameView;

		public CategoryViewHolder(View view) {
			super(view);
			this.nameView = (TextView) view.findViewById(R.id.textview_categoryname);
		}
	}
}
