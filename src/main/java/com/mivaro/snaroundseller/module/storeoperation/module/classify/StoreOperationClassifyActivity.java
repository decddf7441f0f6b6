/*
 * Screen for a store's category settings, with entries to create categories, view existing ones
 * and open the display setting. initData builds the header and finds views and click targets, and
 * initViews then uses categoryApi and classifySettingContainer, so it needs initData to have run
 * first. For supplier type "ZS", initViews queries the display category type and shows it as hand
 * or auto classification. That type is kept in classifyType, handed to the setting screen on
 * click, and replaced by the value the setting screen returns.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgCategoryManagerActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.model.ClassifySettingModel;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * Function : 分类设置
 * <p>
 */
public class StoreOperationClassifyActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    /**
     * 分类设置的布局.
     */
    private LinearLayout classifySettingContainer;

    /**
     * 分类设置状态.
     */
    TextView statusText;

    /**
     * 分类接口请求.
     */
    private CategoryApi categoryApi;

    /**
     * 分类设置类型.
     */
    String classifyType;

    /**
     * 分类设置入口.
     */
    private LinearLayout settingEntryLayout;

    @Override
    protected final int getLayoutId() {
        return R.layout.app_store_operation_classify_activity;
    }

    @Override
    public final String getPageTitle() {
        // Returns null because the title is set through the HeaderBar in initData instead.
        return null;
    }

    @Override
    protected final void initData() {
        categoryApi = new CategoryApi();
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_store_operation_classify));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finishActivity();
            }
        });
        LinearLayout createLayout = findViewById(R.id.layout_store_operation_classify_create);
        LinearLayout hadLayout = findViewById(R.id.layout_store_operation_classify_had);
        settingEntryLayout = findViewById(R.id.layout_store_operation_classify_setting);
        classifySettingContainer = findViewById(R.id.layout_classify_setting);
        statusText = findViewById(R.id.tv_setting_status);
        createLayout.setOnClickListener(this);
        hadLayout.setOnClickListener(this);
        settingEntryLayout.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        String type = SellerPrefs.getInstance().getSupplierType(this);
        // A null or empty supplier type, or any value other than "ZS" (case ignored), hides the
        // setting container and skips the query, so classifyType stays null.
        if (TextUtils.isEmpty(type) || !"ZS".equalsIgnoreCase(type)) {
            classifySettingContainer.setVisibility(View.GONE);
        } else {
            classifySettingContainer.setVisibility(View.VISIBLE);
            // The loading dialog is dismissed in both handleData and handleError, so it closes
            // whether the query succeeds or fails.
            this.showCancelableLoading();
            categoryApi.queryDisplayCategories(SellerPrefs.getInstance().getStoreCode(this), new AjaxCallBackWrapper<ClassifySettingModel>(this) {

                @Override
                public void handleData(ClassifySettingModel classifyModel) {
                    dismissLoading();
                    // The loading dialog is already dismissed above, so a null model simply ends
                    // without a tip.
                    if (classifyModel == null) {
                        return;
                    }
                    String returnFlag = classifyModel.getReturnFlag();
                    // An empty return flag is ignored silently; any non-empty flag other than "Y"
                    // shows the server error message as a tip.
                    if (TextUtils.isEmpty(returnFlag)) {
                        return;
                    } else if ("Y".equalsIgnoreCase(returnFlag)) {
                        ClassifySettingModel.QueryDisplay queryDisplay = classifyModel.getQueryDisplay();
                        // Even with flag "Y", a missing queryDisplay counts as an error and shows
                        // the error message.
                        if (queryDisplay == null) {
                            StoreOperationClassifyActivity.this.showTip(ErrorMessageUtils.getErrorMessage(StoreOperationClassifyActivity.this, classifyModel.getErrorMsg()));
                        } else {
                            classifyType = queryDisplay.getPttype();
                            // Only "0" (hand) and "1" (auto) change the status text; any other
                            // non-empty value is still stored in classifyType but leaves the text
                            // unchanged.
                            if (TextUtils.isEmpty(classifyType)) {
                                return;
                            } else if ("0".equals(classifyType)) {
                                statusText.setText(getString(R.string.app_store_operation_hand_classify));
                            } else if ("1".equals(classifyType)) {
                                statusText.setText(getString(R.string.app_store_operation_auto_classify));
                            }
                        }
                    } else {
                        StoreOperationClassifyActivity.this.showTip(ErrorMessageUtils.getErrorMessage(StoreOperationClassifyActivity.this, classifyModel.getErrorMsg()));
                    }
                }

                @Override
                public void handleError(int errorCode) {
                    dismissLoading();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_store_operation_classify_create:
                startPage(SasgCategoryManagerActivity.class, null);
                break;
            case R.id.layout_store_operation_classify_had:
                startPage(StoreOperationHadClassifyActivity.class, null);
                break;
            case R.id.layout_store_operation_classify_setting:
                Bundle bundle = new Bundle();
                // classifyType may still be null here if the query was skipped, failed or has not
                // finished, and it is passed on as is.
                bundle.putString("chooseType", classifyType);
                // Request code 10002 must match the check in onActivityResult, or the returned
                // type will be ignored.
                startPageForResult(StoreOperationShowSettingActivity.class, bundle, 10002);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
            // A cancelled or non-OK result leaves both classifyType and the status text as they
            // were.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The setting screen returns the chosen type under "pttype", and it replaces
                // classifyType before it is checked, so the next visit to the setting screen
                // receives it.
                classifyType = data.getStringExtra("pttype");
                // Because the field is already replaced, an empty result clears classifyType while
                // the status text keeps its old value.
                if (TextUtils.isEmpty(classifyType)) {
                    return;
                } else if ("0".equals(classifyType)) {
                    statusText.setText(getString(R.string.app_store_operation_hand_classify));
                } else if ("1".equals(classifyType)) {
                    statusText.setText(getString(R.string.app_store_operation_auto_classify));
                }
            }
        }
    }
}
