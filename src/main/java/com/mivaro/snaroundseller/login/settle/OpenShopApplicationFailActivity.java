/*
 * Shows why the seller's settle-in application was rejected and lets the seller edit it.
 * loadAuditInfo runs EntryStatusTask and, when an entity returns, fills in the rejection date and
 * reason; the error view's retry runs it again. The modify button opens the store info web form,
 * built from addStoreInfoUrl with "2" as its first argument, where the progress screen passes "1".
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.entity.audit.AuditEntity;
import com.mivaro.snaroundseller.login.settle.entity.audit.AuditResult;
import com.mivaro.snaroundseller.login.settle.task.EntryStatusTask;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 申请失败（审核失败）activity
 *
 */
public class OpenShopApplicationFailActivity extends BaseSettleActivity implements View.OnClickListener {

    private OpenplatFormLoadingView loadingView;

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
        // Only the modify button is wired to onClick.
        findViewById(R.id.btn_application_modify).setOnClickListener(this);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.fl_audit_fail);
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadAuditInfo();
            }

            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected final void initViews() {
        // Audit info is requested each time initViews runs.
        loadAuditInfo();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_application_fail;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_application_modify) {
            Bundle bundle = new Bundle();
            bundle.putString("url",
                    String.format(ServerUrls.addStoreInfoUrl, "2", ""));
            startPage(SettleWebViewActivity.class, bundle);
        }
    }

    private void loadAuditInfo() {
        EntryStatusTask task = new EntryStatusTask();
        task.setCallback(new AjaxCallBackWrapper<AuditResult>(this) {
            @Override
            public void handleData(AuditResult result) {
                // The spinner is hidden before the entity check, so a missing entity leaves the
                // date and reason unset and shows only the server message.
                loadingView.hideLoading();
                if (result.getEntity() != null) {
                    AuditEntity entity = result.getEntity();
                    ((TextView) findViewById(R.id.tv_application_fail_date)).setText(String.format(
                            getString(R.string.login_application_date), entity.getRejectTime()));
                    ((TextView) findViewById(R.id.tv_application_fail_reason)).setText(entity.getRejectReason());
                } else {
                    showMessage(result.getErrorMsg());
                }
            }

            @Override
            public void handleError(int type) {
                // A failed request switches to the error view, whose retry calls loadAuditInfo
                // again.
                loadingView.showError();
                showTip(R.string.login_error_txt);
            }
        });
        task.execute();
        // showLoading comes after execute, and the callbacks either hide it or replace it with the
        // error view.
        loadingView.showLoading();
    }
}
