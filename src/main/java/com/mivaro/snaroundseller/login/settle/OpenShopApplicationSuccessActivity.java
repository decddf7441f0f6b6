/*
 * Shows the settle-in status page after a shop application succeeds, and reloads the node statuses
 * through StateTask from onResume, from the loading view's retry and reload, and from
 * onSuningEvent. initData colours part of the tip text and wires three buttons to the store,
 * qualification and agreement pages. A successful load fills SettleStatusView with operation
 * buttons. Each of those buttons opens either PayDepositActivity or a web page built from the
 * node's link.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceAdapter;
import com.mivaro.snaroundseller.login.settle.task.StateTask;
import com.mivaro.snaroundseller.login.settle.entity.node.SettleNodeStatusBean;
import com.mivaro.snaroundseller.login.settle.entity.node.SettleNodeStatusResult;
import com.mivaro.snaroundseller.login.settle.entity.node.SettleNodeStatusResultBean;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundseller.login.widget.SettleStatusView;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 开店申请成功页面
 *
 */

public class OpenShopApplicationSuccessActivity extends BaseSettleActivity implements View.OnClickListener {
  /**
   * loadSettleStatus dereferences this view both directly and in its callbacks, so initData must
   * assign it before any load starts.
   */
  private OpenplatFormLoadingView loadingView;

  @Override
  protected void initViews() {

  }

  @Override
  protected void initData() {
    super.initData();

    TextView tipsView = findViewById(R.id.tv_settle_status_tips);
    int tipsStringColor = R.color.login_color_44c81c;
    String tipsText = tipsView.getText().toString();
    SpannableString tipsSpanString = new SpannableString(tipsText);
    // The span indices apply to the text already in the layout, so that text must be at least 16
    // characters long or setSpan throws. Editing the string resource changes which characters get
    // the colour.
    ForegroundColorSpan tipsSpan = new ForegroundColorSpan(ContextCompat.getColor(this, tipsStringColor));
    // highlight characters 12..16 of the tip text
    tipsSpanString.setSpan(tipsSpan, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tipsView.setText(tipsSpanString);

    findViewById(R.id.btn_view_store_info).setOnClickListener(this);
    findViewById(R.id.btn_view_qualification_info).setOnClickListener(this);
    findViewById(R.id.btn_view_protocol_info).setOnClickListener(this);

    loadingView = findViewById(R.id.fl_audit_success);
    // Retry and reload both rerun the whole status request, which shows the loading state again.
    loadingView.setLoadingListener(new LoadingListener() {
      @Override

      public void onRetry() {
        loadSettleStatus();
      }

      @Override
      public void onReload() {
        loadSettleStatus();
      }
    });

    // The view starts hidden. Each call to loadSettleStatus shows it again while its request is
    // out.
    loadingView.hideLoading();
  }

  @Override
  protected int getTitleRes() {
    return R.string.login_open_shop_title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.login_activity_application_success;
  }

  @Override
  public String getPageTitle() {
    return null;
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id, and ids other than these three are ignored. Only the agreement page
    // gets a Bundle, which carries its title under the "title" key.
    int viewId = v.getId();
    if (viewId == R.id.btn_view_store_info) {
      startPage(StoreInfoActivity.class, null);

    } else if (viewId == R.id.btn_view_qualification_info) {
      startPage(QualificationInfoActivity.class, null);

    } else if (viewId == R.id.btn_view_protocol_info) {
      Bundle bundle = new Bundle();
      bundle.putString("title", getString(R.string.login_view_agreement));
      startPage(ConfirmAgreementActivity.class, bundle);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume means that status changes made on pages opened from here, such as
    // the deposit page, appear when the user returns.
    loadSettleStatus();
  }

  private void loadSettleStatus() {
    // A fresh task is built on each call. The loading state is shown right after execute(), and
    // handleData or handleError then switches it to hidden or to error.
    StateTask task = new StateTask();
    task.setCallback(new AjaxCallBackWrapper<SettleNodeStatusResult>(this) {
      @Override
      public void handleData(SettleNodeStatusResult result) {
        loadingView.hideLoading();

        // A null state means the response carried no node data. The server's error message is
        // shown and the status view is left untouched.
        SettleNodeStatusResultBean statusBean = result.getState();
        if (statusBean != null) {
          SettleStatusView statusView = findViewById(R.id.status_view);
          // The listener is set again on every successful load, before the new list is supplied.
          statusView.setOnItemClickListener(new SettleStatusView.OnItemClickListener() {
            @Override
            public void onOperationClick(SettleNodeStatusBean data) {
              // node JDZT005 with jump flag opens the native deposit page, others open the web page
              if ("JDZT005".equalsIgnoreCase(data.getOperationBtnCode()) && "Y".equalsIgnoreCase(data.getIsJump())) {
                startPage(PayDepositActivity.class, null);
              } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", data.getLinkJumpProtog());
                startPage(SettleWebViewActivity.class, bundle);
              }
            }
          });
          statusView.setStatusList(statusBean.getOperationBtnList());
        } else {
          showMessage(result.getErrorMsg());
        }
      }

      @Override
      public void handleError(int errorNo) {
        // A failed request leaves the view in its error state, and its onRetry listener runs the
        // load again.
        loadingView.showError();
        showTip(R.string.login_error_txt);
      }
    });
    task.execute();
    loadingView.showLoading();
  }


  /**
   * PayDepositActivity posts this event type on the default EventBus after a confirmed payment.
   * Handling it here refreshes the node statuses.
   */
  public void onSuningEvent(SettleServiceAdapter commonEventBean) {
    loadSettleStatus();
  }
}
