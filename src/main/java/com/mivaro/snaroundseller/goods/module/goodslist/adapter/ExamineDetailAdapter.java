/*
 * Shows one row per field change in an update audit. Each row has the field name, the audit result
 * coloured by outcome, and the old and new values. When the field name equals the sasg_goods_pic
 * string, the values are treated as image lists. Each is split by ImageUrlSplitter into up to
 * three thumbnails, and tapping either strip opens SasgShowGoodsImageActivity with the unsplit
 * value. Any other field shows its old and new values as plain text. Matching uses the localized
 * resource strings, so the received text has to equal them exactly for the picture layout or the
 * pass colour to apply.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.create.ui.SasgShowGoodsImageActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.util.ImageUrlSplitter;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgExamineUpdateDetailBody;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;

import java.util.List;

public final class ExamineDetailAdapter extends RecyclerView.Adapter {
	/**
	 * Also used to start SasgShowGoodsImageActivity from row clicks.
	 */
	Context context;

	private List<SasgExamineUpdateDetailBody> details;

	public ExamineDetailAdapter(Context context, List<SasgExamineUpdateDetailBody> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public final int getItemCount() {
		// A null list shows no rows.
		if (this.details == null) {
			return 0;
		}
		return this.details.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ExamineDetailViewHolder holder = (ExamineDetailViewHolder) viewHolder;

		try {
			SasgExamineUpdateDetailBody body = this.details.get(position);
			if (body == null) {
				return;
			}

			// All four blocks are set to GONE first. A recycled row then shows only the block
			// chosen below.
			holder.oldPicLayout.setVisibility(View.GONE);
			holder.newPicLayout.setVisibility(View.GONE);
			holder.oldValueView.setVisibility(View.GONE);
			holder.newValueView.setVisibility(View.GONE);

			// An empty field name or audit status becomes "", so the string comparisons below
			// never see null.
			String fieldName = "";
			if (TextUtils.isEmpty(body.getFieldName())) {
				fieldName = "";
			} else {
				fieldName = body.getFieldName();
			}

			final String oldVal = body.getOldVal();
			final String newVal = body.getNewVal();
			String resultStr = "";
			if (TextUtils.isEmpty(body.getAudtiStatus())) {
				resultStr = "";
			} else {
				resultStr = body.getAudtiStatus();
			}

			ImageUrlSplitter.getInstance();
			// Both values are split even for text fields; only the picture branch uses the arrays.
			String[] oldPics = ImageUrlSplitter.split(oldVal);
			ImageUrlSplitter.getInstance();
			String[] newPics = ImageUrlSplitter.split(newVal);

			holder.fieldNameView.setText(fieldName);
			holder.resultView.setText(resultStr);

			// Only a result exactly equal to the sasg_examine_pass string gets sasg_color_14c15e.
			// Every other result, including "", gets sasg_color_ff6f00.
			if (this.context.getResources().getString(R.string.sasg_examine_pass).equals(resultStr)) {
				holder.resultView.setTextColor(this.context.getResources().getColor(R.color.sasg_color_14c15e));
			} else {
				holder.resultView.setTextColor(this.context.getResources().getColor(R.color.sasg_color_ff6f00));
			}

			if (this.context.getResources().getString(R.string.sasg_goods_pic).equals(fieldName)) {
				holder.oldPicLayout.setVisibility(View.VISIBLE);
				holder.newPicLayout.setVisibility(View.VISIBLE);
				// All six slots are reset first: slot one to the placeholder and the others to
				// nothing. This way a recycled row never shows pictures from another item.
				holder.oldPicOne.setImageResource(R.drawable.sasg_default_small_pic);
				holder.oldPicTwo.setImageDrawable(null);
				holder.oldPicThree.setImageDrawable(null);
				holder.newPicOne.setImageResource(R.drawable.sasg_default_small_pic);
				holder.newPicTwo.setImageDrawable(null);
				holder.newPicThree.setImageDrawable(null);

				// The array length decides how many slots load. Three or more loads the first
				// three and ignores the rest, two leaves slot three empty, and one loads slot one
				// only. An empty array leaves slot one on its placeholder.
				if (oldPics.length >= 3) {
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.oldPicOne, oldPics[0], R.drawable.sasg_default_small_pic);
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.oldPicTwo, oldPics[1], R.drawable.sasg_default_small_pic);
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.oldPicThree, oldPics[2], R.drawable.sasg_default_small_pic);
				} else if (oldPics.length == 2) {
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.oldPicOne, oldPics[0], R.drawable.sasg_default_small_pic);
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.oldPicTwo, oldPics[1], R.drawable.sasg_default_small_pic);
				} else if (oldPics.length == 1) {
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.oldPicOne, oldPics[0], R.drawable.sasg_default_small_pic);
				}

				if (newPics.length >= 3) {

					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.newPicOne, newPics[0], R.drawable.sasg_default_small_pic);
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.newPicTwo, newPics[1], R.drawable.sasg_default_small_pic);
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.newPicThree, newPics[2], R.drawable.sasg_default_small_pic);
				} else if (newPics.length == 2) {

					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.newPicOne, newPics[0], R.drawable.sasg_default_small_pic);
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.newPicTwo, newPics[1], R.drawable.sasg_default_small_pic);
				} else if (newPics.length == 1) {
					GlideImageLoader.loadImageWithPlaceholder(this.context, holder.newPicOne, newPics[0], R.drawable.sasg_default_small_pic);
				}
				// Both listeners capture oldVal and newVal, the raw unsplit strings, and pass them
				// as the "imageArray" extra together with the picture title.
				holder.oldPicLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("imageArray", oldVal);
						bundle.putString("title", ExamineDetailAdapter.this.context.getResources().getString(R.string.sasg_goods_pic));
						intent.putExtras(bundle);
						// The target is SasgShowGoodsImageActivity, and the title is the same
						// sasg_goods_pic string used to choose this branch.
						intent.setClass(ExamineDetailAdapter.this.context, SasgShowGoodsImageActivity.class);
						ExamineDetailAdapter.this.context.startActivity(intent);
					}
				});
				holder.newPicLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("imageArray", newVal);
						bundle.putString("title", ExamineDetailAdapter.this.context.getResources().getString(R.string.sasg_goods_pic));
						intent.putExtras(bundle);
						intent.setClass(ExamineDetailAdapter.this.context, SasgShowGoodsImageActivity.class);
						ExamineDetailAdapter.this.context.startActivity(intent);
					}
				});
			} else {
				// Text fields show the raw values. The strip listeners are not reset here, so a
				// row reused from a picture item keeps them, but the strips themselves are GONE.
				holder.oldValueView.setVisibility(View.VISIBLE);
				holder.newValueView.setVisibility(View.VISIBLE);
				holder.oldValueView.setText(oldVal);
				holder.newValueView.setText(newVal);
			}
		} catch (Exception e) {
			// A failure partway leaves the row with the GONE state set at the top plus whatever
			// was applied before the exception.
			e.printStackTrace();
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, so the row's layout params come from its
		// XML.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sasg_item_examine_detail, parent, false);
		return new ExamineDetailViewHolder(view);
	}

	public final class ExamineDetailViewHolder extends RecyclerView.ViewHolder {
		private TextView fieldNameView;

		private TextView oldValueView;

		private TextView newValueView;

		private TextView resultView;

		private LinearLayout oldPicLayout;

		private LinearLayout newPicLayout;

		private ImageView oldPicOne;

		private ImageView oldPicTwo;

		private ImageView oldPicThree;

		private ImageView newPicOne;

		private ImageView newPicTwo;

		private ImageView newPicThree;

		/**
		 * Looks up every view once per holder; onBindViewHolder then only sets content and
		 * visibility.
		 */
		public ExamineDetailViewHolder(View view) {
			super(view);
			this.fieldNameView = (TextView) view.findViewById(R.id.tv_update_field);
			this.oldValueView = (TextView) view.findViewById(R.id.tv_old_value);
			this.newValueView = (TextView) view.findViewById(R.id.tv_updated_value);
			this.resultView = (TextView) view.findViewById(R.id.tv_examine_result);
			this.oldPicLayout = (LinearLayout) view.findViewById(R.id.ll_old_pic);
			this.newPicLayout = (LinearLayout) view.findViewById(R.id.ll_updated_pic);
			this.oldPicOne = (ImageView) view.findViewById(R.id.iv_old_pic_one);
			this.oldPicTwo = (ImageView) view.findViewById(R.id.iv_old_pic_two);
			this.oldPicThree = (ImageView) view.findViewById(R.id.iv_old_pic_three);
			this.newPicOne = (ImageView) view.findViewById(R.id.iv_updated_pic_one);
			this.newPicTwo = (ImageView) view.findViewById(R.id.iv_updated_pic_two);
			this.newPicThree = (ImageView) view.findViewById(R.id.iv_updated_pic_three);
		}
	}
}
