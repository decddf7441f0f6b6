/*
 * Shows rule query results as rows of name and date and opens the rule details page when a row is
 * tapped. onCreateViewHolder stores the parent's context, and each row's click handler uses that
 * context to build and start the details activity with the rule's URL, title and code.
 */
package com.mivaro.snaroundseller.module.setting.rule.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.module.setting.rule.RuleDetailsWebActivity;
import com.mivaro.snaroundseller.module.setting.rule.bean.QueryRuleBean;

import java.text.MessageFormat;
import java.util.List;

/**
 * 规则查询结果展示adapter
 */

public final class RuleQueryAdapter extends BaseListAdapter {

    /**
     * This is set on every holder creation and read on click, so it holds the most recent parent
     * context.
     */
    private Context context;

    /**
     * Each item must be a QueryRuleBean, because bindData and onClick cast to it.
     */
    public RuleQueryAdapter(List items) {
        super(items);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The LinearLayout only supplies layout params; with attach false, the row is not added to
        // it.
        return new RuleQueryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule_query, new LinearLayout(parent.getContext()), false));
    }

    private final class RuleQueryViewHolder extends BaseViewHolder implements View.OnClickListener {
        private final TextView nameView, dateView;

        @Override
        public final void bindData(Object data) {
            // Only the name and date are bound here; the match content view in the shared row
            // layout is left as inflated.
            QueryRuleBean rule = (QueryRuleBean) data;
            nameView.setText(rule.getName());
            dateView.setText(rule.getDate());
        }

        RuleQueryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_rule_query_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_rule_query_date);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            Bundle bundle = new Bundle();
            // The rule text URL and the name, each encoded with slashes kept, fill the ruleTxtUrl
            // and title placeholders after the details base URL.
            bundle.putString("url", MessageFormat.format(ApiConstants.RULE_DETAILS_URL + "?ruleTxtUrl={0}&title={1}", Uri.encode(((QueryRuleBean) RuleQueryAdapter.this.items.get(getPosition())).getUrl(), "/"), Uri.encode(((QueryRuleBean) RuleQueryAdapter.this.items.get(getPosition())).getName(), "/")));
            bundle.putString("ruleCode", ((QueryRuleBean) RuleQueryAdapter.this.items.get(getPosition())).getCode());
            // The intent targets the details activity. The bundle goes in as extras and is also
            // passed as the options argument of startActivity.
            Intent intent = new Intent(RuleQueryAdapter.this.context.getApplicationContext(), RuleDetailsWebActivity.class);
            intent.putExtras(bundle);
            RuleQueryAdapter.this.context.startActivity(intent, bundle);
        }
    }

}
