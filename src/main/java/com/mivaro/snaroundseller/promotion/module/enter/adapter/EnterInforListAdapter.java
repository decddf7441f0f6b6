/*
 * Binds sign-up entries to RecyclerView rows showing product picture, code, name, price, re-audit
 * time and status, audit status, and up to four action buttons. onBindViewHolder chooses which
 * buttons appear from the button types each entry carries. Each row's ViewHolder turns button taps
 * into calls on the OnInforActionListener given to setListener. The list is read live by
 * getItemCount and onBindViewHolder, so its owner must notify the adapter after changing it.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforBtnList;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforListBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名信息
 */
public final class EnterInforListAdapter extends RecyclerView.Adapter {

    /**
     * Optional; taps are dropped while it is null, so it can be set before or after the adapter is
     * attached.
     */
    private OnInforActionListener listener;
    /**
     * Used for resources and image loading when binding; inflation uses the parent's context
     * instead.
     */
    private Context context;
    /**
     * Held by reference, not copied; a null list makes getItemCount report zero rows.
     */
    private List<SPEnterInforListBody> infoList;

    public EnterInforListAdapter(Context context, List<SPEnterInforListBody> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    public void setListener(OnInforActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EnterInforViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sp_item_enter_infor_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EnterInforViewHolder viewHolder = (EnterInforViewHolder) holder;
        try {
            if (infoList != null && infoList.size() > 0) {
                SPEnterInforListBody data = infoList.get(i);
                if (data != null) {
                    // A recycled holder may still show another entry's buttons, so all four are
                    // hidden first; if anything below throws, the row shows none.
                    viewHolder.btn_enter_again.setVisibility(View.GONE);
                    viewHolder.btn_withdrawing.setVisibility(View.GONE);
                    viewHolder.btn_update.setVisibility(View.GONE);
                    viewHolder.btn_looking.setVisibility(View.GONE);
                    //按钮
                    List<SPEnterInforBtnList> btnList = data.getButtonList();
                    GlideImageLoader.loadImageWithPlaceholder(context, viewHolder.iv_enter_infor_pic,
                            StringUtils.nullToEmpty(data.getProductPic()), R.drawable.sp_default_small_pic);
                    // sp_goods_code and sp_price are format strings filled with one value each;
                    // nullToEmpty turns a missing code or price into empty text rather than
                    // "null".
                    viewHolder.tv_goods_code.setText(String.format(context.getResources().
                            getString(R.string.sp_goods_code), StringUtils.nullToEmpty(data.getProductCode())));
                    viewHolder.tv_enter_infor_name.setText(StringUtils.nullToEmpty(data.getProductName()));
                    viewHolder.tv_enter_infor_price.setText(String.format(context.getResources().
                            getString(R.string.sp_price), StringUtils.nullToEmpty(data.getPrice())));
                    viewHolder.tv_update_time.setText(StringUtils.nullToEmpty(data.getAgainAuditTime()));
                    viewHolder.tv_update_state.setText(StringUtils.nullToEmpty(data.getAgainAuditStatus()));
                    viewHolder.tv_goods_state.setText(StringUtils.nullToEmpty(data.getAuditStatus()));
                    // Collects the type codes so each button can be tested with contains;
                    // duplicate or unknown codes do no harm. For example, types ["1","3"] show
                    // btn_looking and btn_withdrawing and keep btn_update and btn_enter_again
                    // hidden.
                    List<String> listStr = new ArrayList<>();
                    for (int j = 0; j < btnList.size(); j++) {
                        listStr.add(btnList.get(j).getButtonType());
                    }
                    if (listStr.contains("1")) {
                        viewHolder.btn_looking.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_looking.setVisibility(View.GONE);
                    }
                    if (listStr.contains("2")) {
                        viewHolder.btn_update.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_update.setVisibility(View.GONE);
                    }
                    if (listStr.contains("3")) {
                        viewHolder.btn_withdrawing.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_withdrawing.setVisibility(View.GONE);
                    }
                    if (listStr.contains("4")) {
                        viewHolder.btn_enter_again.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_enter_again.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while binding is only logged; the row keeps whatever state it had
            // reached.
            e.printStackTrace();
        }
    }


    /**
     * 返回数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        if (infoList != null) {
            return infoList.size();
        }
        return 0;
    }

    /**
     * Each callback receives the int returned by the clicked holder's getAdapterPosition().
     */
    public interface OnInforActionListener {
        //撤销
        void onWithdrawClick(int i);

        //修改
        void onUpdateClick(int i);

        //查看
        void onLookClick(int i);

        //重报名
        void onEnterAgainClick(int i);
    }


    /**
     * Looks up the row's views once and sends clicks on all four buttons to onClick.
     */
    public final class EnterInforViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //商品编号
        private TextView tv_goods_code;
        //状态
        private TextView tv_goods_state;
        //商品图片
        private ImageView iv_enter_infor_pic;
        //商品名称
        private TextView tv_enter_infor_name;
        //商品价格
        private TextView tv_enter_infor_price;
        //重新审核时间
        private TextView tv_update_time;
        //重新审核状态
        private TextView tv_update_state;
        //按钮
        private Button btn_enter_again;
        private Button btn_withdrawing;
        private Button btn_update;
        private Button btn_looking;

        public EnterInforViewHolder(View itemView) {
            super(itemView);
            tv_goods_code = itemView.findViewById(R.id.tv_goods_code);
            tv_goods_state = itemView.findViewById(R.id.tv_goods_state);
            iv_enter_infor_pic = itemView.findViewById(R.id.iv_enter_infor_pic);
            tv_enter_infor_name = itemView.findViewById(R.id.tv_enter_infor_name);
            tv_enter_infor_price = itemView.findViewById(R.id.tv_enter_infor_price);
            tv_update_time = itemView.findViewById(R.id.tv_update_time);
            tv_update_state = itemView.findViewById(R.id.tv_update_state);
            btn_enter_again = itemView.findViewById(R.id.btn_enter_again);
            btn_withdrawing = itemView.findViewById(R.id.btn_withdrawing);
            btn_update = itemView.findViewById(R.id.btn_update);
            btn_looking = itemView.findViewById(R.id.btn_looking);
            btn_enter_again.setOnClickListener(this);
            btn_withdrawing.setOnClickListener(this);
            btn_update.setOnClickListener(this);
            btn_looking.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Holds the clicked view's id, not a position. The position passed on can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed or changes are
                // waiting for layout, so listeners need to handle that value.
                int pos = v.getId();
                if (pos == R.id.btn_withdrawing) {
                    listener.onWithdrawClick(getAdapterPosition());
                } else if (pos == R.id.btn_update) {
                    listener.onUpdateClick(getAdapterPosition());
                } else if (pos == R.id.btn_looking) {
                    listener.onLookClick(getAdapterPosition());
                } else if (pos == R.id.btn_enter_again) {
                    listener.onEnterAgainClick(getAdapterPosition());
                }
            }
        }
    }
}
