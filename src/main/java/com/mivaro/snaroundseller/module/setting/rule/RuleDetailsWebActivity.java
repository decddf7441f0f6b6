/*
 * Shows a rule page in the inherited web view and lays a feedback button over the whole window;
 * the button opens the feedback page for the rule code this page was started with.
 */
package com.mivaro.snaroundseller.module.setting.rule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.webview.WebViewActivity;

/**
 * 规则详情页
 */
public class RuleDetailsWebActivity extends WebViewActivity implements View.OnClickListener {

    /**
     * 规则code
     */
    private String ruleCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ruleCode = getIntent().getStringExtra("ruleCode");

        ViewGroup group = (ViewGroup) getWindow().getDecorView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null root the overlay's own layout params are dropped, and the decor view gives
        // it its default ones.
        group.addView(inflater.inflate(R.layout.layout_rule_decorview, null));

        findViewById(R.id.iv_rule_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("ruleCode", ruleCode);
        startPage(RuleFeedbackActivity.class, args);
    }
}
