/*
 * Lists standards, each row holding the standard name and a nested vertical RecyclerView of that
 * standard's options. Every bind builds a fresh FormatOptionAdapter and LinearLayoutManager for
 * the row's nested list, replacing the ones on a recycled holder. It passes them the context taken
 * from the parent in onCreateViewHolder.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailOptionList;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailStandardList;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.List;

/**
 * 报名信息
 */
public final class FormatStandardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SPEnterInforDetailStandardList> standardList;

    public FormatStandardAdapter(Context context, List<SPEnterInforDetailStandardList> standardList) {
        this.context = context;
        this.standardList = standardList;
    }

    /**
     * 设置ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Overwrites the constructor's context with the parent's, which onBindViewHolder then
        // gives to the nested adapter and layout manager.
        context = viewGroup.getContext();
        return new StandardViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.sp_item_infor_format, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StandardViewHolder viewHolder = (StandardViewHolder) holder;
        try {
            if (standardList != null && standardList.size() > 0) {
                SPEnterInforDetailStandardList data = standardList.get(i);
                if (data != null) {
                    // A null option list is allowed: the nested adapter then reports zero rows and
                    // the inner list shows nothing.
                    List<SPEnterInforDetailOptionList> optionLists = data.getOptionList();
                    FormatOptionAdapter adapter = new FormatOptionAdapter(context, optionLists);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    // A RecyclerView shows no items without a layout manager; the vertical
                    // LinearLayoutManager stacks the options one per line.
                    viewHolder.rl_list.setLayoutManager(layoutManager);
                    viewHolder.rl_list.setAdapter(adapter);
                    viewHolder.tv_format_name.setText(StringUtils.nullToEmpty(data.getStandardName()));
                }
            }
        } catch (Exception e) {
            // Failures are only logged, leaving the row as it was when the exception was raised.
            e.printStackTrace();
        }

    }


    /**
     * 返回数量
     */
    @Override
    public int getItemCount() {
        if (standardList != null) {
            return standardList.size();
        }
        return 0;
    }


    public final class StandardViewHolder extends RecyclerView.ViewHolder {
        //规格名称
        private TextView tv_format_name;
        private RecyclerView rl_list;

        /**
         * Silences lint's CutPasteId check for the findViewById calls here; the name view is found
         * by R.id.tv_format.
         */
        @SuppressLint("CutPasteId")
        public StandardViewHolder(View itemView) {
            super(itemView);
            tv_format_name = itemView.findViewById(R.id.tv_format);
            rl_list = itemView.findViewById(R.id.rl_list);
        }
    }
}
