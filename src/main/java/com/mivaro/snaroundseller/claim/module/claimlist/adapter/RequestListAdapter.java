/*
 * Binds claim order rows into a RecyclerView and routes taps from each row. Data arrives through
 * the constructor or setData. Each bind fills in the customer, address, order number and order
 * time, then uses the item's operate button code to pick which of two views to show. A tap on the
 * phone icon opens a call dialog, and a tap on the commit view opens the apply screen. A tap on
 * the row opens the detail screen unless clicks are disabled. Both screens get the item under the
 * "orderdetail" extra.
 */
package com.mivaro.snaroundseller.claim.module.claimlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.claim.R;
import com.mivaro.snaroundseller.claim.model.RequestDataListBody;
import com.mivaro.snaroundseller.claim.module.apply.ui.ClaimApplyActivity;
import com.mivaro.snaroundseller.claim.module.detail.ui.ClaimDetailActivity;
import com.mivaro.snaroundseller.claim.ui.ClaimViewHelper;

import java.util.ArrayList;
import java.util.List;

public final class RequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 上下文
    private Context context;

    // 数据列表
    private List<RequestDataListBody> requestList;
    // 状态标志
    private String statusFlag;

    /**
     * When true, tapping a row does nothing; ClaimListFragment sets it for the tab created with
     * status "0". The commit view and phone icon still respond.
     */
    private boolean disableClick;

    /**
     * The list reference is kept, not copied. ClaimListFragment passes its own list here and later
     * hands the same list back through setData.
     */
    public RequestListAdapter(Context context, List<RequestDataListBody> resultList, String statusStr) {
        this.context = context;
        this.requestList = resultList;
        this.statusFlag = statusStr;
    }

    public void setDisableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    /**
     * A null list becomes an empty one so getItemCount returns zero instead of failing; the whole
     * list is then redrawn.
     */
    public void setData(List<RequestDataListBody> resultList) {
        if (resultList == null) {
            resultList = new ArrayList<RequestDataListBody>();
        }
        this.requestList = resultList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was passed in, since the click handlers
        // need a context to start activities.
        if (context == null) {
            context = parent.getContext();
        }

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.request_payfor_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final RequestDataListBody item = requestList.get(position);

        vh.nameTv.setText(item.getCustomerName());
        vh.addressTv.setText(item.getAddress());
        vh.orderNumTv.setText("订单号：" + item.getOrderNo());
        vh.timeTv.setText("下单时间：" + item.getOrderTime());

        // Only the exact code "01" shows the commit view; every other value, null included, hides
        // it and shows the status text instead.
        if ("01".equals(item.getOperateBtn())){
            vh.commitTv.setVisibility(View.VISIBLE);
            vh.payforSuccessTv.setVisibility(View.GONE);
        } else {
            vh.commitTv.setVisibility(View.GONE);
            vh.payforSuccessTv.setVisibility(View.VISIBLE);
        }
        vh.payforSuccessTv.setText(item.getStatusCodeDesc());

        // Listeners are set again on every bind because holders are recycled; each closure
        // captures the item for this position, not the one the holder showed before.
        vh.phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClaimViewHelper.getInstance().showCallDialog(item.getPhoneNum(), context);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disableClick) {
                    Intent intent = new Intent(context, ClaimDetailActivity.class);
                    // The item goes in as an intent extra, so its type must be Serializable or
                    // Parcelable; the apply screen below receives it under the same key.
                    intent.putExtra("orderdetail", item);
                    context.startActivity(intent);
                }
            }
        });
        
        vh.commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClaimApplyActivity.class);
                intent.putExtra("orderdetail", item);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return requestList.size();
    }

    /**
     * Holds the row's views, looked up once per holder so that binding does not search the view
     * tree again.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private TextView commitTv;
        private TextView payforSuccessTv;
        private ImageView phoneIv;
        private TextView addressTv;
        private TextView orderNumTv;
        private TextView timeTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            phoneIv = (ImageView) view.findViewById(R.id.phone_iv);
            addressTv = (TextView) view.findViewById(R.id.address_tv);
            orderNumTv = (TextView) view.findViewById(R.id.order_num_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            commitTv = (TextView) view.findViewById(R.id.commit_tv);
            payforSuccessTv = (TextView) view.findViewById(R.id.payfor_success_tv);
        }

    }
}
