/*
 * Binds a list of audit records to RecyclerView rows, each showing a product name, product code,
 * picture and update time, with the not-passed section always hidden. The adapter keeps the list
 * it was given by reference, so rows change only when the caller edits that list and calls a
 * notify method. Each holder finds its views once and registers itself as click listener. Only a
 * click on the whole row is forwarded, as the row's adapter position, to the listener set through
 * setListener.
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

/**
 * Adapter for audit rows; the listener may stay null, in which case taps do nothing.
 */
public final class AuditListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SasgAuditBody> items;
    private Context context;
    private AuditListAdapterListener listener;

    public AuditListAdapter(Context context,List<SasgAuditBody> list) {
        this.context = context;
        // The caller's list is stored as is, not copied.
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(AuditListAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row pick up the RecyclerView's
        // layout params; RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sasg_item_examine, parent, false);
        return new AuditViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuditViewHolder viewHolder = (AuditViewHolder) holder;
        try {
            // An empty or null list binds nothing, and a null entry leaves the recycled holder
            // showing whatever it held before.
            if (items == null || items.size() <= 0) {
                return;
            }
            SasgAuditBody auditBody = items.get(position);
            if (auditBody == null) {
                return;
            }
            // Missing fields become empty strings so the formatted texts below never print "null",
            // e.g. a null code gives the template with an empty argument.
            String productName = TextUtils.isEmpty(auditBody.getProductName()) ? "" : auditBody.getProductName();
            String productCode = TextUtils.isEmpty(auditBody.getProductCode()) ? "" : auditBody.getProductCode();
            String picUrl = auditBody.getPicUrl();
            String updateTime = TextUtils.isEmpty(auditBody.getUpdateTime()) ? "" : auditBody.getUpdateTime();
            viewHolder.nameText.setText(productName);
            // The small default drawable is passed as the placeholder for the product picture.
            GlideImageLoader.loadImageWithPlaceholder(context, viewHolder.picImage, picUrl, R.drawable.sasg_default_small_pic);
            // The update time is inserted into a string-resource template with String.format.
            viewHolder.updateTimeText.setText(String.format(context.getResources().getString(R.string.sasg_update_time), updateTime));
            viewHolder.codeText.setText(String.format(context.getResources().getString(R.string.sasg_goods_code), productCode));
            // 隐藏未通过原因
            viewHolder.notPassLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure while binding is only printed, so the row keeps its earlier content.
            e.printStackTrace();
        }
    }



    /**
     * Holds one row's views; the update button and row layout both report to onClick.
     */
    public final class AuditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private TextView codeText;
        private TextView updateTimeText;
        private TextView notPassReasonText;
        private Button updateButton;
        private ImageView picImage;
        private LinearLayout itemLayout;
        private RelativeLayout notPassLayout;

        public AuditViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_goods_name);
            codeText = (TextView) view.findViewById(R.id.tv_goods_code);
            updateTimeText = (TextView) view.findViewById(R.id.tv_release_time);
            picImage = (ImageView) view.findViewById(R.id.iv_goods_pic);
            notPassReasonText = (TextView) view.findViewById(R.id.tv_not_pass_reason);
            updateButton = (Button) view.findViewById(R.id.btn_update);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_examine);
            notPassLayout = (RelativeLayout) view.findViewById(R.id.ll_not_pass);

            updateButton.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the row layout id is handled; getAdapterPosition can be
            // RecyclerView.NO_POSITION while the item is being removed or changed.
            if (listener != null && v.getId() == R.id.ll_item_examine) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * 页面事件监听
     */
    public interface AuditListAdapterListener {
        /**
         * 列表项点击
         */
        void onItemClick(int position);
    }


}
