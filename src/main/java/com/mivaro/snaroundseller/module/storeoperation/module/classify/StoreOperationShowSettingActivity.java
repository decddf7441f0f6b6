/*
 * Lets the seller pick one of two display modes for store categories. The mode is held in
 * chooseType as the string code "0" (the hand row) or "1" (the auto row). The starting mode comes
 * from the "chooseType" intent extra and is shown by making one of two check icons visible.
 * Tapping either row changes both the code and the icons. The header's confirm action sends the
 * code and the store code through CategoryApi.updateDisplayCategories. Only when the response and
 * its nested display result both carry a "Y" flag does the page finish, returning the code under
 * "pttype" with RESULT_OK.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.model.ClassifyUpdateSettingModel;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public class StoreOperationShowSettingActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    /**
     * Holds "0", "1" or whatever extra arrived, possibly null. The row click handler writes it,
     * the confirm action sends it, and the success callback reads it again when the response
     * arrives.
     */
    String chooseType;
    private LinearLayout handLayout;
    private LinearLayout autoLayout;
    private ImageView handChoose;
    private ImageView autoChoose;
    private CategoryApi categoryRequester;

    @Override
    protected final int getLayoutId() {
        return R.layout.app_store_operation_show_classify_setting_activity;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        categoryRequester = new CategoryApi();
        // initViews reads handChoose and autoChoose, so it depends on these lookups having run
        // first.
        handLayout = (LinearLayout) findViewById(R.id.layout_store_operation_hand);
        autoLayout = (LinearLayout) findViewById(R.id.layout_store_operation_auto);
        handChoose = (ImageView) findViewById(R.id.ic_hand_choose);
        autoChoose = (ImageView) findViewById(R.id.ic_auto_choose);
        // Both rows go to this activity's own onClick, which tells them apart by view id.
        handLayout.setOnClickListener(this);
        autoLayout.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        // If the extra is missing, empty, or anything other than "0" or "1", no icon visibility is
        // changed here, so the layout's defaults show. chooseType also keeps that value until a
        // row is tapped, and confirm would send it as is.
        chooseType = getIntent().getStringExtra("chooseType");
        if (!TextUtils.isEmpty(chooseType)) {
            if ("0".equals(chooseType)) {
                handChoose.setVisibility(View.VISIBLE);
                autoChoose.setVisibility(View.INVISIBLE);
            } else if ("1".equals(chooseType)) {
                handChoose.setVisibility(View.INVISIBLE);
                autoChoose.setVisibility(View.VISIBLE);
            }
        }
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_store_operation_classify_setting));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finishActivity();
            }
        });
        // Confirm shows a cancelable loading and then posts chooseType for the current store. Both
        // callbacks below dismiss that loading before doing anything else.
        headerBar.addRightText(getString(R.string.app_confirm), getResources().getColor(R.color.sasg_color_0C8EE8), new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final StoreOperationShowSettingActivity activity = StoreOperationShowSettingActivity.this;
                activity.showCancelableLoading();
                String storeCode = SellerPrefs.getInstance().getStoreCode(activity);
                AjaxCallBackWrapper<ClassifyUpdateSettingModel> httpResponseData = new AjaxCallBackWrapper<ClassifyUpdateSettingModel>(activity) {
                    @Override
                    public void handleData(ClassifyUpdateSettingModel classifyUpdateSettingModel) {
                        dismissLoading();
                        // A null model gets no tip. After the loading is dismissed nothing else
                        // happens.
                        if (classifyUpdateSettingModel != null) {
                            String returnFlag = classifyUpdateSettingModel.getReturnFlag();
                            // The flag test ignores case, so "y" and "Y" pass. A null, empty or
                            // other flag such as "N" shows the server message, mapped by
                            // ErrorMessageUtils, and stops.
                            if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                                showTip(ErrorMessageUtils.getErrorMessage(activity, classifyUpdateSettingModel.getErrorMsg()));
                                return;
                            }
                            // The nested updateDisplay result has its own flag, so both levels
                            // must say "Y" for success. A missing nested object shows the generic
                            // ability-error text.
                            ClassifyUpdateSettingModel.UpdateDisplay display = classifyUpdateSettingModel.getUpdateDisplay();
                            if (display != null) {
                                String displayReturnFlag = display.getReturnFlag();
                                if (TextUtils.isEmpty(displayReturnFlag) || !"Y".equalsIgnoreCase(displayReturnFlag)) {
                                    showTip(ErrorMessageUtils.getErrorMessage(activity, display.getErrorMsg()));
                                } else {
                                    // Hands the chosen code back to the caller under "pttype", for
                                    // example "1" after the auto row was picked.
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("pttype", chooseType);
                                    finishWithResult(bundle, RESULT_OK);
                                }
                            } else {
                                showTip(R.string.app_ability_error_txt);
                            }
                        }
                    }

                    @Override
                    public void handleError(int errorCode) {
                        dismissLoading();
                        showTip(R.string.app_ability_error_txt);
                    }
                };
                // Static call; the outcome arrives only through httpResponseData's handleData or
                // handleError.
                CategoryApi.updateDisplayCategories(storeCode, chooseType, httpResponseData);
            }

        });
    }

    @Override
    public void onClick(final View view) {
        // Each branch sets chooseType and swaps the two icons so exactly one of them is visible.
        // Nothing is sent to the server until confirm.
        switch (view.getId()) {
            case R.id.layout_store_operation_hand:
                chooseType = "0";
                handChoose.setVisibility(View.VISIBLE);
                autoChoose.setVisibility(View.INVISIBLE);
                break;
            case R.id.layout_store_operation_auto:
                chooseType = "1";
                handChoose.setVisibility(View.INVISIBLE);
                autoChoose.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
