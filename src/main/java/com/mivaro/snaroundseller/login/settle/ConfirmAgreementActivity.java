/*
 * Shows the settle-in agreement terms and lets the seller accept them. initViews makes three parts
 * of a link line clickable and calls loadAgreementInfo, which fills the party, fee, duration and
 * margin amount texts and stores the two protocol URLs that the link spans open. Submitting
 * requires the checkbox; AgreementTask then runs, and a "Y" return flag opens the waiting screen
 * and closes this one. When the screen is started with a "title" extra it is read-only, and the
 * checkbox and submit button are hidden.
 */
package com.mivaro.snaroundseller.login.settle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.config.SpanUtils;
import com.mivaro.snaroundseller.login.settle.entity.agreement.ConfirmAgreementInfoEntity;
import com.mivaro.snaroundseller.login.settle.entity.agreement.ConfirmAgreementInfoResult;
import com.mivaro.snaroundseller.login.settle.entity.agreement.ConfirmAgreementResult;
import com.mivaro.snaroundseller.login.settle.task.AgreementTask;
import com.mivaro.snaroundseller.login.settle.task.AppConfirmationTask;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 确认协议Activity。
 *
 */
public class ConfirmAgreementActivity extends BaseSettleActivity {

    /**
     * Both URLs are null until loadAgreementInfo succeeds. The spans pass whatever value is set at
     * click time.
     */
    private String sideProtocolUrl;
    private String yfbProtocolUrl;
    private OpenplatFormLoadingView loadingView;
    private CheckBox agreementCheckBox;

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_confirm_agreement;
    }

    @Override
    protected final int getTitleRes() {
        return R.string.login_confirm_agreement;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_agreement_audit) {
            // Nothing is sent until the consent box is checked, and a tip tells the seller why.
            if (!agreementCheckBox.isChecked()) {
                showTip(getString(R.string.login_tips_agree_protocol));
                return;
            }
            AgreementTask task = new AgreementTask();
            task.setCallback(new AjaxCallBackWrapper<ConfirmAgreementResult>(this) {
                @Override
                public void handleData(ConfirmAgreementResult result) {
                    dismissLoading();
                    // The flag is matched ignoring case here, while loadAgreementInfo requires
                    // exactly "Y".
                    if (result.getEntity() != null && "Y".equalsIgnoreCase(result.getEntity().getReturnFlag())) {
                        startPage(OpenShopApplicationWaitingActivity.class, null);
                        // The waiting screen replaces this one once the agreement is accepted.
                        finishActivity();
                    } else {
                        // Any other result, a missing entity included, shows the server message
                        // through ErrorMessageUtils.
                        showMessage(result.getErrorMsg());
                    }
                }

                @Override
                public void handleError(int type) {
                    dismissLoading();
                    showTip(R.string.login_error_txt);
                }
            });
            task.execute();
            // The cancelable loading is shown after execute, and both callbacks dismiss it.
            showCancelableLoading();
        }
    }

    @Override
    protected final void initData() {
        super.initData();
        // The activity is the click listener, and onClick reacts only to the submit button.
        findViewById(R.id.btn_agreement_audit).setOnClickListener(this);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_consent_agreement);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.fl_agreement);
        // The error view's retry reloads the agreement info.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadAgreementInfo();
            }

            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected final void initViews() {
        String title = getIntent().getStringExtra("title");
        // A non-empty title marks read-only viewing: the given title replaces the default, and the
        // accept controls are removed so no submission can start.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
            agreementCheckBox.setVisibility(View.GONE);
            findViewById(R.id.btn_agreement_audit).setVisibility(View.GONE);
        }
        TextView linkView = (TextView) findViewById(R.id.tv_agreement_link);
        // The transparent highlight avoids a colored block when a span is tapped, and
        // LinkMovementMethod is what lets the spans receive clicks.
        linkView.setHighlightColor(Color.TRANSPARENT);
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans cover fixed character ranges of the link text: 0 to 11, 12 to 23, and 24 to
        // one before the end. The string resource must keep its parts at those offsets.
        linkView.setText(SpanUtils.buildClickableSpan(linkView.getText(), 0, 11, commissionSpan));
        linkView.setText(SpanUtils.buildClickableSpan(linkView.getText(), 12, 23, sideProtocolSpan));
        linkView.setText(SpanUtils.buildClickableSpan(linkView.getText(), 24, linkView.length() - 1, yfbProtocolSpan));
        // Loaded each time initViews runs, and the loading view's retry calls it again after a
        // failure.
        loadAgreementInfo();
    }

    private void loadAgreementInfo() {
        AppConfirmationTask task = new AppConfirmationTask();
        task.setCallback(new AjaxCallBackWrapper<ConfirmAgreementInfoResult>(this) {
            @Override
            public void handleData(ConfirmAgreementInfoResult result) {
                loadingView.hideLoading();
                ConfirmAgreementInfoEntity entity = result.getEntity();
                // Only an exact "Y" flag fills the terms. Otherwise the error view and the server
                // message are shown.
                if (entity != null && "Y".equals(entity.getReturnFlag())) {
                    ((TextView) findViewById(R.id.tv_agreement_jia)).setText(String.format(
                            getResources().getString(R.string.login_agreement_jia),
                            entity.getPartA()));
                    ((TextView) findViewById(R.id.tv_agreement_yi)).setText(String.format(
                            getResources().getString(R.string.login_agreement_yi),
                            entity.getPartB()));
                    ((TextView) findViewById(R.id.tv_agreement_annual_fee)).setText(String.format(
                            getResources().getString(R.string.login_agreement_annual_fee),
                            entity.getAnnualFee()));
                    ((TextView) findViewById(R.id.tv_agreement_duration)).setText(String.format(
                            getResources().getString(R.string.login_agreement_duration),
                            entity.getStartTime(),
                            entity.getEndTime()));
                    ((TextView) findViewById(R.id.tv_agreement_amount)).setText(String.format(
                            getResources().getString(R.string.login_agreement_amount),
                            entity.getMarginAmount()));
                    // Stored for sideProtocolSpan and yfbProtocolSpan, which read them on click.
                    sideProtocolUrl = entity.getSideProtocolLink();
                    yfbProtocolUrl = entity.getYfbProtocolLink();
                } else {
                    loadingView.showError();
                    showMessage(result.getErrorMsg());
                }
            }

            @Override
            public void handleError(int type) {
                // A failed request shows the error view, whose retry calls this method again.
                loadingView.showError();
                showTip(R.string.login_error_txt);
            }
        });
        task.execute();
    }

    /**
     * Field initializers run when the activity is constructed, so all three spans exist before
     * initViews uses them. This span opens the category commission list.
     */
    private final ClickableSpan commissionSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startPage(CategoryCommissionDetailsActivity.class, null);
        }

        @Override
        public void updateDrawState(TextPaint p) {
            super.updateDrawState(p);
            // Each span draws in the login_color_0c8ee8 color resource with no underline.
            p.setColor(ContextCompat.getColor(ConfirmAgreementActivity.this, R.color.login_color_0c8ee8));
            p.setUnderlineText(false);
        }
    };

    private final ClickableSpan sideProtocolSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // The URL is read at click time, so a click before the info loads passes null.
            Bundle bundle = new Bundle();
            bundle.putString("url", sideProtocolUrl);
            startPage(SettleWebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint p) {
            super.updateDrawState(p);
            p.setColor(ContextCompat.getColor(ConfirmAgreementActivity.this, R.color.login_color_0c8ee8));
            p.setUnderlineText(false);
        }
    };

    private final ClickableSpan yfbProtocolSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("url", yfbProtocolUrl);
            startPage(SettleWebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint p) {
            super.updateDrawState(p);
            p.setColor(ContextCompat.getColor(ConfirmAgreementActivity.this, R.color.login_color_0c8ee8));
            p.setUnderlineText(false);
        }
    };

}
