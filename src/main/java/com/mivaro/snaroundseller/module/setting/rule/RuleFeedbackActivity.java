/*
 * Collects a yes-or-no rating and a remark for one rule and sends them from the header's confirm
 * button. The rule code comes from the launching intent. Success closes the page, while a refused
 * or failed request shows a tip and keeps the page open for another try.
 */
package com.mivaro.snaroundseller.module.setting.rule;

import android.view.View;
import android.widget.RadioGroup;

import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.setting.rule.task.EvaluateRuleTask;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.bean.CommonResult;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 规则反馈页
 */
public class RuleFeedbackActivity extends AbsSnaroundsellerActivity {

    /**
     * 有/无价值
     */
    private RadioGroup ruleGroup;

    /**
     * 反馈框
     */
    private TextCountLimitView remarkView;

    /**
     * rule code
     */
    private String ruleCode;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_rule_feedback;
    }

    @Override
    protected void initData() {
        HeaderBar titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.app_rule_feedback));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finishActivity();
            }
        });
        titleBar.addEmptyRightText();
        titleBar.setRightText(R.string.app_setting_feedback_confirm_text);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The fields are read at click time, so ruleCode and both views, which are
                // assigned after this listener is built, are set by then; only the yes button
                // counts as true, and no selection or the other button sends false.
                EvaluateRuleTask task = new EvaluateRuleTask(ruleCode, ruleGroup.getCheckedRadioButtonId() == R.id.rb_rule_yes,
                        remarkView.getText());
                task.setCallback(new AjaxCallBackWrapper<CommonResult>(RuleFeedbackActivity.this) {
                    @Override
                    public void handleData(CommonResult result) {
                        // Loading is dismissed in both callbacks, because showCancelableLoading
                        // below runs for every submit.
                        dismissLoading();
                        // Only a Y return flag, in any letter case, closes the page; any other
                        // flag shows the server's message.
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            finishActivity();
                        } else {
                            showTip(ErrorMessageUtils.getErrorMessage(RuleFeedbackActivity.this, result.getErrorMsg()));
                        }
                    }

                    @Override
                    public void handleError(int errorNo) {
                        dismissLoading();
                        showTip(R.string.app_error_txt);
                    }
                });
                task.execute();
                // The loading is cancelable, so the user can dismiss it while the request is still
                // running.
                showCancelableLoading();
            }
        });

        ruleGroup = (RadioGroup) findViewById(R.id.rg_rule);
        remarkView = (TextCountLimitView) findViewById(R.id.limit_rule_remark);
    }

    @Override
    protected void initViews() {
        ruleCode = getIntent().getStringExtra("ruleCode");
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
