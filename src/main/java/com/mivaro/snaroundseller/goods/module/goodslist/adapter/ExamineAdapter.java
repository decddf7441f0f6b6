/*
 * Lists audit records for goods and routes row and button clicks to an OnExamineActionListener.
 * Each row is drawn from one SasgAuditBody. The name, picture and formatted release time are
 * always shown, followed by either the product code or, when the adapter's status is "02", the
 * not-pass block with its reason. Status is fixed in the constructor, so all rows in one adapter
 * take the same branch. Clicks are resolved in the view holder rather than at bind, so the
 * listener receives the row's position at click time.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgAuditBody;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;

import java.util.List;

public final class ExamineAdapter extends RecyclerView.Adapter {
	private List<SasgAuditBody> audits;
	private Context context;
	private OnExamineActionListener listener;
	/**
	 * Audit status code for the whole list; only "02" is tested in onBindViewHolder.
	 */
	private String status;
	public ExamineAdapter(Context context, List<SasgAuditBody> audits, String status) {
		this.context = context;
		this.audits = audits;
		this.status = status;
	}

	@Override
	public final int getItemCount() {
		// The audits list must be non-null when the adapter is attached.
		return this.audits.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final ExamineViewHolder holder = (ExamineViewHolder) viewHolder;

		try {
			// An empty or null list makes the bind do nothing.
			if ((this.audits == null) || (this.audits.size() <= 0)) {
				return;
			}

			final SasgAuditBody body = this.audits.get(position);
			if (body == null) {
				return;
			}
			// An empty name, code or create time becomes "". The picture URL and the reason are
			// passed on as they are.
			String name = TextUtils.isEmpty(body.getProductName()) ? "" : body.getProductName();
			String code = TextUtils.isEmpty(body.getProductCode()) ? "" : body.getProductCode();
			String picUrl = body.getPicUrl();
			String releaseTime = TextUtils.isEmpty(body.getCreateTime()) ? "" : body.getCreateTime();
			String reason = body.getReason();
			
			// 商品名称
			holder.nameView.setText(name);

			// 商品图片
			GlideImageLoader.loadImageWithPlaceholder(this.context, holder.picView, picUrl, R.drawable.sasg_default_small_pic);
			
			// 发布时间
			holder.releaseTimeView.setText(String.format(this.context.getResources().getString(R.string.sasg_release_time),new Object[] { releaseTime }));
			
			// 审核不通过
			if ("02".equals(this.status)) {
				
				// 商品编码
				holder.codeView.setText(String.format(this.context.getResources().getString(R.string.sasg_goods_code),new Object[] { "" }));
				// 审核不通过部分显示
				holder.notPassLayout.setVisibility(View.VISIBLE);
				// 不通过原因
				holder.reasonView.setText(String.format(this.context.getResources().getString(R.string.sasg_not_pass_reason),new Object[] { reason }));
			} else {
				
				// 商品编码
				holder.codeView.setText(String.format(this.context.getResources().getString(R.string.sasg_goods_code),new Object[] { code }));
				// 不通过部分隐藏
				holder.notPassLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Until a listener is set, both kinds of click are ignored.
	 */
	public final void setOnExamineActionListener(OnExamineActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the parent but without attaching, so the item layout's own layout params
		// apply.
		return new ExamineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sasg_item_examine, parent, false));
	}

	public interface OnExamineActionListener {
		void onItemClick(int i);

		void onUpdateClick(int i);
	}

	public final class ExamineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView nameView;
		private TextView codeView;
		private TextView releaseTimeView;
		private ImageView picView;

		private TextView reasonView;
		private Button updateButton;
		private LinearLayout itemLayout;
		/**
		 * Container shown only for status "02". It is hidden in every other case so recycled rows
		 * don't keep it.
		 */
		private RelativeLayout notPassLayout;

		public ExamineViewHolder(View view) {
			super(view);
			this.nameView = ((TextView) view.findViewById(R.id.tv_goods_name));
			this.codeView = ((TextView) view.findViewById(R.id.tv_goods_code));

			this.releaseTimeView = ((TextView) view.findViewById(R.id.tv_release_time));
			this.picView = ((ImageView) view.findViewById(R.id.iv_goods_pic));

			this.reasonView = ((TextView) view.findViewById(R.id.tv_not_pass_reason));
			this.updateButton = ((Button) view.findViewById(R.id.btn_update));
			this.itemLayout = ((LinearLayout) view.findViewById(R.id.ll_item_examine));
			this.notPassLayout = ((RelativeLayout) view.findViewById(R.id.ll_not_pass));

			// One click listener serves both the update button and the whole item. The index given
			// to the listener comes from getAdapterPosition() at click time rather than being captured at bind.
			this.updateButton.setOnClickListener(this);
			this.itemLayout.setOnClickListener(this);
		}

		@Override
		public final void onClick(View view) {
			if (ExamineAdapter.this.listener != null) {
				// Dispatch is by view id: the item layout triggers onItemClick and the update
				// button triggers onUpdateClick. Any other id is ignored.
				int id = view.getId();
				if (id == R.id.ll_item_examine) {
					// getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the row
					// is being removed, and that value is passed on unchecked.
					ExamineAdapter.this.listener.onItemClick(getAdapterPosition());
					return;
				}
				if (id == R.id.btn_update) {
					ExamineAdapter.this.listener.onUpdateClick(getAdapterPosition());
				}
			}
		}
	}
}
