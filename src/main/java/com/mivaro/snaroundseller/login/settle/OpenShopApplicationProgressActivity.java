/*
 * Shows the seller's settle-in steps and lets the seller open the step that is currently due. The
 * caller passes a "progress" int extra from 0 to 2. initViews marks that step in
 * ProcessProgressView, then hides arrows, hides later rows and toggles clickability to match. Each
 * row opens its own page: category selection, the store info or qualification web forms, or the
 * agreement screen.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.view.View;

import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundseller.login.widget.ProcessProgressView;

import java.util.Arrays;

/**
 * 开店申请入驻进度 activity
 *
 */
public class OpenShopApplicationProgressActivity extends BaseSettleActivity {

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getTitleRes() {
        return R.string.login_open_shop_title;
    }

    @Override
    protected final void initData() {
        super.initData();
        // setOnClickListener also makes each row clickable, so initViews must run after this to
        // turn the finished rows back off.
        findViewById(R.id.layout_select_category).setOnClickListener(this);
        findViewById(R.id.layout_store_info).setOnClickListener(this);
        findViewById(R.id.layout_qualification_info).setOnClickListener(this);
        findViewById(R.id.layout_confirm_agreement).setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        ProcessProgressView processProgressView
                = (ProcessProgressView) findViewById(R.id.ppv_app_progress);
        // Step labels come from a string array resource, in display order.
        processProgressView.setSteps(Arrays.asList(getResources().getStringArray(
                R.array.login_process)));
        try {
            // A missing extra reads as 0, the first-stage layout. Values other than 0, 1 and 2
            // only set the progress view and leave the layout as inflated.
            int progress = getIntent().getIntExtra("progress", 0);
            processProgressView.setProgress(progress);
            // Stage 0: only the store info row can be tapped, and the qualification and agreement
            // rows are hidden.
            if (progress == 0) {
                findViewById(R.id.iv_select_category_arrow).setVisibility(View.GONE);
                findViewById(R.id.iv_store_info_arrow).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_store_info_status).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_qualification_info).setVisibility(View.GONE);
                findViewById(R.id.layout_confirm_agreement).setVisibility(View.GONE);
                findViewById(R.id.layout_select_category).setClickable(false);
                findViewById(R.id.layout_store_info).setClickable(true);
            } else if (progress == 1) {
                findViewById(R.id.iv_store_info_arrow).setVisibility(View.GONE);
                findViewById(R.id.iv_select_category_arrow).setVisibility(View.GONE);
                findViewById(R.id.tv_qualification_info_status).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_confirm_agreement).setVisibility(View.GONE);
                findViewById(R.id.layout_select_category).setClickable(false);
                findViewById(R.id.layout_store_info).setClickable(false);
                findViewById(R.id.layout_qualification_info).setClickable(true);
            } else if (progress == 2) {
                findViewById(R.id.iv_store_info_arrow).setVisibility(View.GONE);
                findViewById(R.id.iv_select_category_arrow).setVisibility(View.GONE);
                findViewById(R.id.iv_qualification_info_arrow).setVisibility(View.GONE);
                findViewById(R.id.layout_select_category).setClickable(false);
                findViewById(R.id.layout_store_info).setClickable(false);
                findViewById(R.id.layout_qualification_info).setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_application_progress;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_store_info) {
            Bundle bundle = new Bundle();
            // The title extra and a formatted URL tell SettleWebViewActivity what to show.
            bundle.putString("title",
                    getString(R.string.login_open_shop_title_01));
            bundle.putString("url",
                    String.format(ServerUrls.addStoreInfoUrl, "1", ""));
            startPage(SettleWebViewActivity.class, bundle);
        } else if (id == R.id.layout_select_category) {
            startPage(SelectCategoryActivity.class, null);
        } else if (id == R.id.layout_qualification_info) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(
                    R.string.login_open_shop_title_02));
            bundle.putString("url",
                    ServerUrls.addStoreQualUrl);
            startPage(SettleWebViewActivity.class, bundle);
        } else if (id == R.id.layout_confirm_agreement) {
            startPage(ConfirmAgreementActivity.class, null);
        }
    }
}
