/*
 * Shows one promotion activity's details and routes the seller to its related pages. initData
 * builds the header and binds every view and click listener. initViews then reads the activityCode
 * extra and calls loadDetail, and detailCallback either fills the views or switches loadingView to
 * error or no-data. Because initViews uses loadingView, initData has to run first. The intro and
 * agreement URLs stored by the callback are later read by onClick. onClick sends each tapped row
 * to a web page, goods selection, enter info or requirement screen.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityUrls;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterdetailbean.SPEnterdetail;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterdetailbean.SPEnterdetailResult;
import com.mivaro.snaroundseller.promotion.module.enter.status.EnterStatusFormatter;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 报名
 * 报名详情活动信息
 */
public class SPEnterDetailActivity extends BasePromotionActivity implements View.OnClickListener {
    private HeaderBar titleBar;
    private OpenplatFormLoadingView loadingView;
    private ImageView picture;
    private TextView nameText;
    private TextView describeText;
    private TextView enrolDeadlineText;
    private TextView examineDeadlineText;
    private TextView upTimeText;
    private TextView messageText;
    private Button signUpButton;

    private RelativeLayout infoItem;
    private RelativeLayout introductionItem;
    private RelativeLayout requirementItem;
    private RelativeLayout agreementItem;

    /**
     * Both URLs are filled by detailCallback on a "Y" response and read by onClick when it formats
     * the web-page URL.
     */
    private String introUrl;
    private String agreementUrl;
    /**
     * Read from the launching Intent; it may be null, so wherever it goes into a Bundle it first
     * passes through StringUtils.nullToEmpty.
     */
    private String activityCode;

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_enter_detail;
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.sp_enter_detail));

        // Back in the header simply finishes this screen; there is no other state to tear down.
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        picture = (ImageView) findViewById(R.id.iv_enter_detail_pic);
        nameText = (TextView) findViewById(R.id.tv_enter_detail_name);
        describeText = (TextView) findViewById(R.id.tv_enter_detail_describe);
        enrolDeadlineText = (TextView) findViewById(R.id.tv_detail_enter_deadline);
        examineDeadlineText = (TextView) findViewById(R.id.tv_detail_examine_deadline);
        upTimeText = (TextView) findViewById(R.id.tv_detail_uptime);
        messageText = (TextView) findViewById(R.id.tv_msg);
        signUpButton = (Button) findViewById(R.id.btn_immediately_sign_up);
        infoItem = (RelativeLayout) findViewById(R.id.rl_item_infor);
        introductionItem = (RelativeLayout) findViewById(R.id.rl_item_introduction);
        requirementItem = (RelativeLayout) findViewById(R.id.rl_item_requirement);
        agreementItem = (RelativeLayout) findViewById(R.id.rl_item_agreement);

        signUpButton.setOnClickListener(this);
        infoItem.setOnClickListener(this);
        introductionItem.setOnClickListener(this);
        requirementItem.setOnClickListener(this);
        agreementItem.setOnClickListener(this);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The no-data and error texts set here are what showNoData and showError display, until
        // handleError overwrites the error text.
        loadingView.setNoDataText(getString(R.string.sp_page_no_message));
        loadingView.setErrorText(getString(R.string.sp_page_error_message));
        // Reload and retry behave the same: show the spinner again and resend the same request, so
        // a failed load can be repeated without leaving the page.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public final void onReload() {
                loadingView.showLoading();
                loadDetail();
            }

            @Override
            public final void onRetry() {
                loadingView.showLoading();
                loadDetail();
            }
        });
    }

    @Override
    protected final void initViews() {
        // The activity code must be read before loadDetail, since the request is keyed on it.
        activityCode = getIntent().getStringExtra("activityCode");
        loadingView.showLoading();
        loadDetail();
    }

    /**
     * Sends the detail request for the current activityCode; the answer arrives through
     * detailCallback, which lets reload, retry and the first load share this one method.
     */
    private void loadDetail() {
        ActivityRequests.getInstance(SPEnterDetailActivity.this);
        ActivityRequests.getActivityInfo(activityCode, detailCallback);
    }

    /**
     * Bound to this activity at construction. handleData picks one of three outcomes: error when
     * the body or flag is missing or the flag is not "Y", no-data when the result is null, and
     * otherwise a filled page.
     */
    private AjaxCallBackWrapper<SPEnterdetail> detailCallback = new AjaxCallBackWrapper<SPEnterdetail>(this) {
        @Override
        public final void handleData(final SPEnterdetail spEnterdetail) {

            if (spEnterdetail == null) {
                loadingView.showError();
                return;
            }

            String returnFlag = spEnterdetail.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
                return;
            }

            // The match ignores case, so "y" also counts as success; any other non-empty flag,
            // such as "N", falls to the else branch with an error view and a tip.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // Loading is hidden before the result check; if the result is null, showNoData
                // then replaces the hidden spinner.
                loadingView.hideLoading();

                SPEnterdetailResult getActivityInfo = spEnterdetail.getGetActivityInfo();
                if (getActivityInfo == null) {
                    loadingView.showNoData();
                    return;
                }

                // Saved for onClick, which builds the web-page URLs from these values after
                // loading has finished.
                introUrl = getActivityInfo.getActivityIntUrl();
                agreementUrl = getActivityInfo.getAgreementUrl();

                // A null picture URL becomes an empty string, and the default small picture is the
                // placeholder.
                GlideImageLoader.loadImageWithPlaceholder(SPEnterDetailActivity.this, picture, StringUtils.nullToEmpty(getActivityInfo.getActivityPic()), R.drawable.sp_default_small_pic);
                nameText.setText(getActivityInfo.getActivityName());
                describeText.setText(getActivityInfo.getActivityDesc());

                enrolDeadlineText.setText(getActivityInfo.getRegistryEndTime());
                examineDeadlineText.setText(getActivityInfo.getAuditEndTime());

                // Start and end are joined with " ~ ", so a start "A" and an end "B" display as "A
                // ~ B".
                upTimeText.setText(getActivityInfo.getActivityStartTime() + " ~ " + getActivityInfo.getActivityEndTime());

                String status = getActivityInfo.getOperatorStatus();
                EnterStatusFormatter.getInstance();
                // describeStatus turns the raw status code into the button label; an empty label
                // means no button at all.
                String statusInfo = EnterStatusFormatter.describeStatus(status);

                signUpButton.setText(statusInfo);
                // Only statuses "3" and "4" get the blue, enabled style; any other status that
                // still has a label is shown grey and disabled, so a status of "5" with a label
                // appears but cannot be tapped.
                if (!TextUtils.isEmpty(statusInfo)) {
                    if ("3".equals(status) || "4".equals(status)) {
                        // Color.parseColor needs a color text, so the color resource is read as a
                        // string first.
                        signUpButton.setTextColor(Color.parseColor(getString(R.color.sp_color_0C8EE8)));
                        signUpButton.setBackgroundResource(R.drawable.sp_bg_btn_0c8ee8);
                        signUpButton.setEnabled(true);
                    } else {
                        signUpButton.setTextColor(Color.parseColor(getString(R.color.sp_color_c2c2c2)));
                        signUpButton.setBackgroundResource(R.drawable.sp_bg_btn_c2c2c2);
                        signUpButton.setEnabled(false);
                    }
                } else {
                    // With no label there is nothing to offer, so the button is removed from the
                    // layout rather than shown empty.
                    signUpButton.setVisibility(View.GONE);
                }

                // The reason text is shown only for status "6"; for any other status the message
                // line is hidden.
                if ("6".equals(getActivityInfo.getOperatorStatus())) {
                    messageText.setText(getActivityInfo.getTopResion());
                    messageText.setVisibility(View.VISIBLE);
                } else {
                    messageText.setVisibility(View.GONE);
                }

                // The intro and agreement rows appear only when their URL is non-empty, which
                // matches the URLs onClick later formats.
                if (!TextUtils.isEmpty(getActivityInfo.getActivityIntUrl())) {
                    introductionItem.setVisibility(View.VISIBLE);
                } else {
                    introductionItem.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(getActivityInfo.getAgreementUrl())) {
                    agreementItem.setVisibility(View.VISIBLE);
                } else {
                    agreementItem.setVisibility(View.GONE);
                }

                // The info row is shown only when the flag is exactly "1"; any other value, or
                // null, hides it.
                if ("1".equals(getActivityInfo.getIsRegistryShow())) {
                    infoItem.setVisibility(View.VISIBLE);
                } else {
                    infoItem.setVisibility(View.GONE);
                }
            } else {
                // The error view is shown and the server message goes through ErrorMessageUtils to
                // produce the tip text.
                loadingView.showError();
                String errorMsg = spEnterdetail.getErrorMsg();
                showTip(ErrorMessageUtils.getErrorMessage(SPEnterDetailActivity.this, errorMsg));
            }
        }

        @Override
        public final void handleError(final int type) {
            // The failure type is ignored. Replacing the error text here also changes what later
            // showError calls from handleData display.
            loadingView.setErrorText(getString(R.string.sp_login_error));
            loadingView.showError();
            showTip(getString(R.string.sp_error_txt));
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With an agreement URL, signing up opens the agreement page first, tagged "AGREEMENT" and
        // carrying activityCode. Without one, it goes straight to goods selection.
        if (id == R.id.btn_immediately_sign_up) {
            if (!TextUtils.isEmpty(agreementUrl)) {
                Bundle bundle = new Bundle();
                String format = ActivityUrls.ruleDetailUrl;
                bundle.putString("title", getString(R.string.sp_enrolment_agreement));
                // ruleDetailUrl is used as a format pattern, filled with the agreement URL and the
                // localized page title.
                bundle.putString("url", String.format(format, agreementUrl, getString(R.string.sp_enrolment_agreement)));
                bundle.putString("noteId", "AGREEMENT");
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPWebViewActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPGoodsSelectActivity.class, bundle);
            }
        } else if (id == R.id.rl_item_infor) {
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
            startPage(SPEnterInforActivity.class, bundle);
        } else if (id == R.id.rl_item_introduction) {
            Bundle bundle = new Bundle();
            String format = ActivityUrls.ruleDetailUrl;
            bundle.putString("title", getString(R.string.sp_activities_introduction));
            bundle.putString("noteId", "INTRODUCTION");
            bundle.putString("url", String.format(format, introUrl, getString(R.string.sp_activities_introduction)));
            startPage(SPWebViewActivity.class, bundle);
        } else if (id == R.id.rl_item_requirement) {
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
            startPage(SPRequirementActivity.class, bundle);
        } else if (id == R.id.rl_item_agreement) {
            Bundle bundle = new Bundle();
            String format = ActivityUrls.ruleDetailUrl;
            bundle.putString("title", getString(R.string.sp_enrolment_agreement));
            bundle.putString("url", String.format(format, agreementUrl, getString(R.string.sp_enrolment_agreement)));
            bundle.putString("noteId", "AGREEMENT");
            bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
            startPage(SPWebViewActivity.class, bundle);
        }
    }

    /**
     * Returns null; the visible title comes from the HeaderBar set up in initData.
     */
    @Override
    public final String getPageTitle() {
        return null;
    }
}
