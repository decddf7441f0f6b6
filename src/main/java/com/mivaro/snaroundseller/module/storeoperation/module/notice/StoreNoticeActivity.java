/*
 * Lets a seller view and edit the store notice. On start, loadNotice queries the current text,
 * fills the input and keeps a copy in originalNotice. The loading view's retry action repeats that
 * query. Confirm sends the edited text with UpdateNoticeTask and closes the page when the flag is
 * "Y". Leaving by the header back button or the hardware key goes through tryExit, which asks
 * first only when the text differs from that copy.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.notice;

import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.storeoperation.module.notice.entity.StoreNoticeBean;
import com.mivaro.snaroundseller.module.storeoperation.module.notice.entity.StoreNoticeResult;
import com.mivaro.snaroundseller.module.storeoperation.module.notice.entity.UpdateStoreNoticeResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 描述：门店公告
 */
public class StoreNoticeActivity extends AbsSnaroundsellerActivity{
    private TextCountLimitView noticeInput;
private OpenplatFormLoadingView loadingView;
    /**
     * Starts as "" and changes only on a successful load. If loading fails, any typed text counts
     * as an edit and brings up the leave dialog.
     */
    private String originalNotice = "";

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_store_notice;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_store_operation_notice));
        headerBar.setBackListener(new View.OnClickListener() {
            public void onClick(View v) {
                tryExit();
            }
        });
        headerBar.addEmptyRightText();
        headerBar.setRightTextColor(ContextCompat.getColor(this,R.color.app_color_0c8ee8));
        headerBar.setRightText(R.string.app_confirm);
        headerBar.setRightClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String storeCode = SellerPrefs.getInstance().getStoreCode(StoreNoticeActivity.this);
                // The text is read when confirm is tapped and sent as typed, even when empty.
                String notice = noticeInput.getText();
                UpdateNoticeTask task = new UpdateNoticeTask(storeCode, notice);
                task.setCallback(new AjaxCallBackWrapper<UpdateStoreNoticeResult>(StoreNoticeActivity.this) {
                    @Override
                    public void handleData(UpdateStoreNoticeResult result) {
                        dismissLoading();
                        // "Y" is compared ignoring case. A null or other flag shows the mapped
                        // server message and keeps the page open for another try.
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            finishActivity();
                        } else {
                            showTip(ErrorMessageUtils.getErrorMessage(StoreNoticeActivity.this, result.getErrorMsg()));
                        }
                    }

                    @Override
                    public void handleError(int i) {
                        dismissLoading();
                        showTip(R.string.app_error_txt);
                    }
                });
                // The task starts before the loading shows. Both callbacks dismiss the loading, so
                // a failure leaves the page usable.
                task.execute();
                showCancelableLoading();
            }
        });
        // initViews calls loadNotice, which uses noticeInput and loadingView, so it depends on
        // these lookups.
        noticeInput = (TextCountLimitView) findViewById(R.id.limit_notice);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.flv_notice);
        loadingView.setLoadingListener(new LoadingListener(){
            public void onRetry() {
                loadNotice();
            }

            public void onReload() {
            }
        });
    }

    @Override
    protected void initViews() {
        loadNotice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default close never happens here; only tryExit
        // decides whether the page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tryExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void tryExit() {
        // Compares against the last loaded text. For example, loaded "Open 9-5" and now "Open 9-6"
        // brings up the dialog, while unchanged text finishes at once.
        if (!noticeInput.getText().equals(originalNotice)) {
            // The first listener does nothing and leaves the page open. The second finishes the
            // page without saving the edit.
            showDialog(getString(R.string.app_store_notice_alert), new View.OnClickListener() {
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                public void onClick(View v) {
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }
    }

    private void loadNotice() {
        String storeCode = SellerPrefs.getInstance().getStoreCode(this);
        QueryNoticeTask task = new QueryNoticeTask(storeCode);
        task.setCallback(new AjaxCallBackWrapper<StoreNoticeResult>(StoreNoticeActivity.this) {
            @Override
            public void handleData(StoreNoticeResult result) {
                // The loading state is hidden before the flag is checked; on failure it is
                // replaced by the no-data state.
                loadingView.hideLoading();
                StoreNoticeBean bean = result.getBean();
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && bean != null) {
                    noticeInput.setText(bean.getNotice());
                    // Only a successful load resets the baseline that tryExit compares against.
                    originalNotice = bean.getNotice();
                } else {
                    loadingView.showNoData();
                    showTip(ErrorMessageUtils.getErrorMessage(StoreNoticeActivity.this, result.getErrorMsg()));
                }
            }

            @Override
            public void handleError(int i) {
                // The error state offers retry, which calls loadNotice again through the listener
                // set in initData.
                showTip(R.string.app_error_txt);
                loadingView.showError();
            }
        });
        task.execute();
        loadingView.showLoading();
    }
}
