/*
 * Lists options, each row showing the option name and its price formatted through the
 * sp_price_company format string. FormatStandardAdapter creates one of these for each standard row
 * to fill that row's nested list.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailOptionList;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.List;

/**
 * 报名信息
 */
public final class FormatOptionAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the parent's context in onCreateViewHolder, so binding formats text with the
     * context of the RecyclerView that holds the rows.
     */
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows and nothing is bound.
     */
    private List<SPEnterInforDetailOptionList> optionList;

    public FormatOptionAdapter(Context context, List<SPEnterInforDetailOptionList> optionList) {
        this.context = context;
        this.optionList = optionList;
    }


    /**
     * 设置ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Runs before any bind that reads context, since RecyclerView creates a holder before it
        // binds one.
        context = viewGroup.getContext();
        return new OptionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.sp_item_infor_format_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        try {
            if (optionList != null && optionList.size() > 0) {
                SPEnterInforDetailOptionList data = optionList.get(i);
                if (data != null) {
                    viewHolder.tv_format_detail_name.setText(StringUtils.nullToEmpty(data.getOptionName()));
                    // A null price becomes an empty string before formatting, so the row shows the
                    // format's fixed text with no number instead of "null".
                    viewHolder.tv_format_detail.setText(String.format(context.getResources().
                            getString(R.string.sp_price_company), StringUtils.nullToEmpty(data.getOptionPrice())));

                }
            }
        } catch (Exception e) {
            // Any failure is only logged; the row keeps whatever it showed before.
            e.printStackTrace();
        }

    }


    /**
     * 返回数量
     */
    @Override
    public int getItemCount() {
        if (optionList != null) {
            return optionList.size();
        }
        return 0;
    }


    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        //选项名称
        private TextView tv_format_detail_name;
        private TextView tv_format_detail;

        public OptionViewHolder(View itemView) {
            super(itemView);
            tv_format_detail_name = itemView.findViewById(R.id.tv_format_detail_name);
            tv_format_detail = itemView.findViewById(R.id.tv_format_detail);
        }
    }
}
