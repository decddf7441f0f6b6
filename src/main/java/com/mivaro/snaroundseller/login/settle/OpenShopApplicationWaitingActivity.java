/*
 * Shows the waiting page while a shop application is under review. initViews at once requests the
 * audit status through EntryStatusTask, and a successful response writes the application time into
 * a formatted date line. initData wires three buttons to the store, qualification and agreement
 * pages. Both the title bar's back button and the hardware back key post a SellerLoginWrapper on
 * the default EventBus. A failed request puts the loading view into its error state, and retrying
 * from there requests the status again.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.task.EntryStatusTask;
import com.mivaro.snaroundseller.login.settle.entity.audit.AuditEntity;
import com.mivaro.snaroundseller.login.settle.entity.audit.AuditResult;
import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 开店申请等待页面
 *
 */

public class OpenShopApplicationWaitingActivity extends BaseSettleActivity implements View.OnClickListener {
  /**
   * loadAuditStatus calls showLoading on this field directly, so initData must assign it before
   * initViews starts the first request.
   */
  private OpenplatFormLoadingView loadingView;

  @Override
  protected void initViews() {
    loadAuditStatus();
  }

  @Override
  protected void initData() {
    super.initData();
    // The title bar's back action does the same as the hardware back key in onKeyDown: it posts a
    // SellerLoginWrapper.
    titleBar.setBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new SellerLoginWrapper());
      }
    });

    findViewById(R.id.btn_waiting_view_store_info).setOnClickListener(this);
    findViewById(R.id.btn_waiting_view_qualification_info).setOnClickListener(this);
    findViewById(R.id.btn_waiting_view_protocol).setOnClickListener(this);

    loadingView = findViewById(R.id.fl_audit_wait);
    loadingView.setLoadingListener(new LoadingListener() {
      @Override
      public void onRetry() {
        loadAuditStatus();
      }

      @Override
      public void onReload() {

      }
    });
  }

  @Override
  protected int getTitleRes() {
    return R.string.login_open_shop_title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.login_activity_application_waiting;
  }

  @Override
  public String getPageTitle() {
    return null;
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.btn_waiting_view_store_info) {
      startPage(StoreInfoActivity.class, null);

    } else if (viewId == R.id.btn_waiting_view_qualification_info) {
      startPage(QualificationInfoActivity.class, null);

    } else if (viewId == R.id.btn_waiting_view_protocol) {
      Bundle bundle = new Bundle();
      bundle.putString("title", getString(R.string.login_view_agreement));
      startPage(ConfirmAgreementActivity.class, bundle);
    }
  }

  private void loadAuditStatus() {
    EntryStatusTask task = new EntryStatusTask();
    task.setCallback(new AjaxCallBackWrapper<AuditResult>(this) {
      @Override
      public void handleData(AuditResult res) {
        // The loading view is hidden before the entity check, so an empty result shows a message
        // instead of a spinner.
        loadingView.hideLoading();
        AuditEntity data = res.getEntity();

        if (data != null) {
          TextView tvDate = findViewById(R.id.tv_application_waiting_date);
          // The application date string must hold one format specifier, and the application time
          // from the response is substituted into it.
          tvDate.setText(String.format(getString(R.string.login_application_date), data.getApplicationTime()));
        } else {
          // A null entity means the response had no audit data, so only the server's error message
          // is shown.
          showMessage(res.getErrorMsg());
        }
      }

      @Override
      public void handleError(int errorNo) {
        // Only onRetry reloads from the error state reached here.
        loadingView.showError();

        showTip(R.string.login_error_txt);
      }
    });

    task.execute();
    loadingView.showLoading();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // back key posts the login event instead of the default handling
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      EventBus.getDefault().post(new SellerLoginWrapper());
      // super.onKeyDown is skipped for the back key, so the default back handling it provides does
      // not run. The only effect is the posted event.
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
