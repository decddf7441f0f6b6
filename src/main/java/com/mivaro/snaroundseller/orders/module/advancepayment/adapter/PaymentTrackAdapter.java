/*
 * Shows an advance-payment processing track as a vertical timeline in which each whitelisted track
 * item becomes one row with time, status text, claim plan, amount, reason, explanation and
 * pictures. The constructor and setData both pass their input through filterTrackItems. setData
 * also stores the claim code and order status that the last row's buttons use, so it must run
 * before those buttons send a meaningful request. Only the last row, and only when the adapter is
 * not read-only, can show accept, refuse-and-appeal or retry controls. Accept and retry hand a
 * filled request to AppealReplyListener, while refuse opens SoReplyAppealPaymentActivity through
 * the hosting activity.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.advancepayment.helper.ClaimStatusHelper;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackDataBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.ui.SoReplyAppealPaymentActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 垫款轨迹Adapter
 */
public final class PaymentTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Claim code put into every button request or bundle; it stays null until setData supplies
     * advanceOrderId.
     */
    String claimCode;
    private List<AdvancePaymentProcessingTrackDataBody> items;
    Context context;
    AppealReplyListener listener;
    /**
     * 是否只读，只读不需要操作按钮
     */
    private boolean readOnly;
    /**
     * Order status from setData; it starts empty, so the retry branch for "03" cannot be taken
     * before setData runs.
     */
    private String status;

    /**
     * A null list is treated as empty, and filtering builds a new list, so later changes to the
     * caller's list don't reach the adapter.
     */
    public PaymentTrackAdapter(List<AdvancePaymentProcessingTrackDataBody> items, Context context, AppealReplyListener listener, boolean readOnly) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = filterTrackItems(items);
        this.context = context;
        this.listener = listener;
        this.readOnly = readOnly;
        this.status = "";
    }

    /**
     * 更新列表数据
     *
     * @param items          待更新数据
     * @param advanceOrderId 垫款单号
     * @param advanceStatus  垫款单状态码
     */
    public final void setData(List<AdvancePaymentProcessingTrackDataBody> items, String advanceOrderId, String advanceStatus) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = filterTrackItems(items);
        this.claimCode = advanceOrderId;
        this.status = advanceStatus;
        // Rebinds all rows, because filtering can change the item count and the new claim code and
        // status affect the last row.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. The refuse button later casts this
        // context to AbsSnaroundsellerActivity, so the RecyclerView must sit inside such an
        // activity.
        context = parent.getContext();
        return new TrackViewHolder(LayoutInflater.from(context).inflate(R.layout.so_recycle_item_advance_payment_processing_track, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder from being reused, so each row is bound on a freshly inflated view.
        // Without it, state set only in some branches could carry over to another position, such
        // as the D002 amount title or a hidden action row.
        holder.setIsRecyclable(false);
        TrackViewHolder viewHolder = (TrackViewHolder) holder;
        if (items == null || items.isEmpty()) {
            return;
        }
        final AdvancePaymentProcessingTrackDataBody dataBody = items.get(position);

        viewHolder.timeView.setText(dataBody.getOperateTime());
        viewHolder.statusDescView.setText(dataBody.getStatusDesc());
        // 处理方案
        String contnt = "<font color='#FF6F00'>￥" + dataBody.getClaimTotalAmount() + " " + ClaimStatusHelper.getClaimTypeText(context, dataBody.getClaimType()) +
                "</font>";
        ((ViewGroup) viewHolder.claimContentView.getParent()).setVisibility((TextUtils.isEmpty(dataBody.getClaimTotalAmount()) && TextUtils.isEmpty(dataBody
                .getClaimType())) ? View.GONE : View.VISIBLE);
        // The whole claim-plan row is hidden only when both amount and claim type are empty. If
        // either one is present, the text still shows the yen sign and the claim-type label in
        // orange through Html.fromHtml.
        viewHolder.claimContentView.setText(Html.fromHtml(contnt));
        // 垫款金额
        contnt = "<font color='#FF6F00'>￥" + dataBody.getTotalAmount() + "</font>";
        ((ViewGroup) viewHolder.amountView.getParent()).setVisibility((TextUtils.isEmpty(dataBody.getTotalAmount())) ? View.GONE : View.VISIBLE);
        viewHolder.amountView.setText(Html.fromHtml(contnt));
        // Only D002 rows change the amount label to the payable-amount string; every other row
        // keeps the layout's default title.
        if ("D002".equals(dataBody.getStatus()))
            viewHolder.amountTitleView.setText(R.string.so_shop_can_pay_ammount_num);
        //索赔原因
        contnt = dataBody.getClaimReasonDesc();
        ((ViewGroup) viewHolder.reasonView.getParent()).setVisibility(TextUtils.isEmpty(contnt) ? View.GONE : View.VISIBLE);
        viewHolder.reasonView.setText(contnt);
        // 说明
        contnt = dataBody.getExplain();
        ((ViewGroup) viewHolder.explainView.getParent()).setVisibility(TextUtils.isEmpty(contnt) ? View.GONE : View.VISIBLE);
        viewHolder.explainView.setText(contnt);
        // Action controls are decided on the last row only, but the check reads the first item's
        // status, not this row's. D001 there shows accept and refuse-and-appeal. Otherwise an
        // order status of "03" shows only retry, and anything else hides the parent of the accept
        // button. With a single item, both checks look at the same entry.
        if (position == items.size() - 1 && !readOnly) {
            if ("D001".equals(items.get(0).getStatus())) {
                viewHolder.acceptClaimView.setVisibility(View.VISIBLE);
                viewHolder.refuseAndAppealView.setVisibility(View.VISIBLE);
                viewHolder.retryLayout.setVisibility(View.GONE);
            } else if ("03".equals(status)) {
                viewHolder.acceptClaimView.setVisibility(View.GONE);
                viewHolder.refuseAndAppealView.setVisibility(View.GONE);
                viewHolder.retryLayout.setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) viewHolder.acceptClaimView.getParent()).setVisibility(View.GONE);
            }
        } else
            ((ViewGroup) viewHolder.acceptClaimView.getParent()).setVisibility(View.GONE);

        // Listeners are set on every bind, even when the buttons are hidden. Retry sends
        // busiStatus D013 with the current claimCode straight to onReapply, with no confirmation
        // step.
        viewHolder.retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyAppealPaymentDataRequestBody requestBody = new ReplyAppealPaymentDataRequestBody();
                requestBody.setBusiStatus("D013");
                requestBody.setClaimCode(claimCode);
                listener.onReapply(requestBody);
            }
        });
        viewHolder.acceptClaimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept first shows a price confirmation with cancel and commit labels. Only the
                // commit callback builds the D004 request, sets the agreed amount to this row's
                // totalAmount and calls onAcceptPayment.
                String totalMoneyString = "同意支付<font color='#FF6F00'>￥" + dataBody.getTotalAmount()+ "</font> 现金赔付";
                ClaimStatusHelper.showPriceAlert(context, totalMoneyString, context.getString(R.string.so_cancel), context.getString(R.string.so_commit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReplyAppealPaymentDataRequestBody requestBody = new ReplyAppealPaymentDataRequestBody();
                        requestBody.setBusiStatus("D004");
                        requestBody.setClaimCode(claimCode);
                        requestBody.setBusiAgreeAmount(dataBody.getTotalAmount());
                        listener.onAcceptPayment(requestBody);
                    }
                });
            }
        });
        viewHolder.refuseAndAppealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's status, the claim code and totalAmount under the keys
                // claimStatus, claimCode and claimTotalAmount.
                Bundle bundle = new Bundle();
                bundle.putString("claimStatus", dataBody.getStatus());
                bundle.putString("claimCode", claimCode);
                bundle.putString("claimTotalAmount", dataBody.getTotalAmount());
                ((AbsSnaroundsellerActivity)context).startPage(SoReplyAppealPaymentActivity.class, bundle);
            }
        });

        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(dataBody.getPicId())) {
            // picId holds comma-separated picture addresses. For example, "a,,b" splits into a, an
            // empty entry and b; buildImageUrls then drops the empty entry and prefixes the rest,
            // giving https:a and https:b.
            String[] url = dataBody.getPicId().split(",");
            imageUrls.addAll(new ArrayList<>(Arrays.asList(url)));
            imageUrls = buildImageUrls(imageUrls);
        }
        // The picker is set up for display only on each bind: item size 60, four columns, at most
        // five images and no delete button.
        viewHolder.imagePicker.setItemSize(60f);
        viewHolder.imagePicker.setColumnCount(4);
        viewHolder.imagePicker.setMaxCount(5);
        viewHolder.imagePicker.hideDeleteButton();
        viewHolder.imagePicker.setDefaultImage(R.drawable.so_default_small_pic);
        // With no usable addresses the picker is hidden; otherwise its old images are cleared
        // before the new list is set.
        if (imageUrls.isEmpty()) {
            viewHolder.imagePicker.setVisibility(View.GONE);
        } else {
            viewHolder.imagePicker.setVisibility(View.VISIBLE);
            viewHolder.imagePicker.clearImages();
            viewHolder.imagePicker.setImageUrls(imageUrls);
        }

        //设置轨迹
        if (position == 0) {
            // The first row gets the green dot, no upward line, and a downward line only if more
            // rows follow. The last row gets a gray dot with only the upward line, and middle rows
            // show both lines. A single item takes the first branch.
            viewHolder.ovalView.setBackgroundResource(R.drawable.icon_combined_shape_green);
            viewHolder.lineView.setVisibility(items.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            viewHolder.lineUpView.setVisibility(View.INVISIBLE);
        } else if (position == items.size() - 1) {
            viewHolder.ovalView.setBackgroundResource(R.drawable.icon_oval_gray);
            viewHolder.lineView.setVisibility(View.INVISIBLE);
            viewHolder.lineUpView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ovalView.setBackgroundResource(R.drawable.icon_oval_gray);
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.lineUpView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new list in which null or empty entries are skipped and any entry not starting
     * with http gets https: in front. An address starting with // therefore becomes an https one,
     * while http and https addresses pass unchanged.
     */
    private static ArrayList<String> buildImageUrls(ArrayList<String> urls) {
        ArrayList<String> imgAddrs = new ArrayList<>();
        for (String addr : urls) {
            String tempString = addr;
            if (tempString == null || "".equals(tempString)) {
                continue;
            }
            if (!tempString.startsWith("http")) {
                tempString = "https:" + tempString;
            }
            imgAddrs.add(tempString);
        }
        return imgAddrs;
    }


    @Override
    public final int getItemCount() {
        // Counts the filtered items, so rows with statuses outside the whitelist never take a
        // position.
        return items.size();
    }

    /**
     * Receives the requests built by the accept and retry buttons; the adapter itself does not
     * send them anywhere.
     */
    public interface AppealReplyListener {
        /**
         * 现金赔付，D004
         *
         * @param requestBody 请求参数
         */
        void onAcceptPayment(ReplyAppealPaymentDataRequestBody requestBody);

        /**
         * 修改申请
         *
         * @param requestBody 请求参数
         */
        void onReapply(ReplyAppealPaymentDataRequestBody requestBody);
    }

    /**
     * Looks up each row view once, when the holder is created. lineUpView is hidden on the first
     * row and lineView on the last, so these two views join a row to the one before it and the one
     * after it.
     */
    public final class TrackViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView statusDescView;
        public TextView claimContentView;
        public TextView amountView;
        public TextView reasonView;
        public TextView explainView;
        public TextView amountTitleView;
        public ImagePickerCompat imagePicker;
        public ImageView ovalView;
        public View lineView;
        public View lineUpView;
        public LinearLayout retryLayout;
        public TextView acceptClaimView;
        public TextView refuseAndAppealView;

        public TrackViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_trackTime);
            statusDescView = (TextView) itemView.findViewById(R.id.tv_trackStatusDes);
            claimContentView = (TextView) itemView.findViewById(R.id.tv_trackContnt01);
            amountView = (TextView) itemView.findViewById(R.id.tv_trackContnt02);
            reasonView = (TextView) itemView.findViewById(R.id.tv_trackContnt03);
            explainView = (TextView) itemView.findViewById(R.id.tv_trackContnt04);
            amountTitleView = (TextView) itemView.findViewById(R.id.tv_trackContnt02Title);
            imagePicker = (ImagePickerCompat) itemView.findViewById(R.id.mip_uploadImage);
            ovalView = (ImageView) itemView.findViewById(R.id.iv_oval);
            lineView = itemView.findViewById(R.id.iv_vertical_line);

            lineUpView = itemView.findViewById(R.id.iv_vertical_line_up);
            retryLayout = (LinearLayout) itemView.findViewById(R.id.ln_retry);
            acceptClaimView = (TextView) itemView.findViewById(R.id.tv_acceptClaim);
            refuseAndAppealView = (TextView) itemView.findViewById(R.id.tv_refuseAndAppeal);
        }
    }


    /**
     * 垫款处理轨迹状态白名单，白名单中的状态才显示垫款处理轨迹
     */
    private static final List<String> VALID_TRACK_STATUS_LIST = Arrays.asList(
            "D001",
            "D004",
            "D005",
            "D002",
            "D011",
            "D012"
    );

    /**
     * 过滤掉非白名单列表中的服务轨迹项
     */
    private static List<AdvancePaymentProcessingTrackDataBody> filterTrackItems(List<AdvancePaymentProcessingTrackDataBody> source) {
        // Keeps the source order and only the items whose status is in VALID_TRACK_STATUS_LIST; a
        // null status matches nothing, so those items are dropped too.
        List<AdvancePaymentProcessingTrackDataBody> target = new ArrayList<>();
        for (AdvancePaymentProcessingTrackDataBody item : source) {
            if (VALID_TRACK_STATUS_LIST.contains(item.getStatus())) {
                target.add(item);
            }
        }
        return target;
    }
}
