/*
 * Screen where the seller edits the store's preparation and delivery times and saves them.
 * initData sets up the header's save and back actions and finds both inputs. initViews, which
 * needs those inputs already found, takes the store code from SellerPrefs and prefills the inputs
 * from intent extras. Save sends the inputs through StoreDeliveryApi.saveAging, and saveCallback
 * turns the reply into a tip.
 */
package com.mivaro.snaroundseller.module.distribution.ui;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.distribution.api.StoreDeliveryApi;
import com.mivaro.snaroundseller.module.distribution.model.StoreAgingResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public class ModifyAgingActivity extends AbsSnaroundsellerActivity {


    EditText prepareTimeInput;
    EditText deliveryTimeInput;

    /**
     * Start as the intent extras and are overwritten with the typed text on each save that passes
     * the empty checks.
     */
    String prepareTime;
    String deliveryTime;
    /**
     * Read from SellerPrefs rather than the intent.
     */
    String storeCode;

    @Override
    protected final int getLayoutId() {
        return R.layout.app_dm_activity_modify_aging;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initViews() {
        storeCode = SellerPrefs.getInstance().getStoreCode(this);
        prepareTime = getIntent().getStringExtra("prepareTime");
        deliveryTime = getIntent().getStringExtra("deliveryTime");
        // An empty or missing extra leaves the input as the layout sets it, rather than writing
        // empty or null text.
        if (!TextUtils.isEmpty(prepareTime)) {
            prepareTimeInput.setText(prepareTime);
        }

        if (!TextUtils.isEmpty(deliveryTime)) {
            deliveryTimeInput.setText(deliveryTime);
        }
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_dm_set_aging));
        headerBar.addRightText(getString(R.string.app_coupon_save), ContextCompat.getColor(this, R.color.app_color_0c8ee8), new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Checks run in order and stop at the first empty field, so only one tip shows.
                // Text of only spaces is not empty to TextUtils.isEmpty, so it passes.
                if (TextUtils.isEmpty(prepareTimeInput.getText().toString())) {
                    showTip(getString(R.string.app_dm_enter_prapare_time));
                    return;
                }
                if (TextUtils.isEmpty(deliveryTimeInput.getText().toString())) {
                    showTip(getString(R.string.app_dm_enter_business_hours));
                    return;
                }
                prepareTime = prepareTimeInput.getText().toString();
                deliveryTime = deliveryTimeInput.getText().toString();
                // Arguments follow the API's order, delivery before preparation; swapping them
                // would save each value in the other's field.
                StoreDeliveryApi.getInstance().saveAging(storeCode, deliveryTime, prepareTime, saveCallback);
            }
        });
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finishActivity();
            }
        });

        prepareTimeInput = (EditText) findViewById(R.id.et_business_stock_time);
        deliveryTimeInput = (EditText) findViewById(R.id.et_business_hours);
    }

    AjaxCallBackWrapper<StoreAgingResult> saveCallback = new AjaxCallBackWrapper<StoreAgingResult>(this) {
        @Override
        public final void handleData(StoreAgingResult result) {
            if (result == null) {
                showTip(getString(R.string.app_dm_save_fail));
                return;
            }
            String returnFlag = result.getReturnFlag();
            // A missing flag counts as failure, and Y in any case, such as y, is success. Any
            // other flag shows the server's errorMsg through ErrorMessageUtils.
            if (TextUtils.isEmpty(returnFlag)) {
                // 失败提示
                showTip(getString(R.string.app_dm_save_fail));
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                // 成功后回执
                PictureEvent pictureEvent = new PictureEvent();
                // Posted on the default EventBus before finish, so subscribers hear of the save
                // even though this screen is closing.
                EventBus.getDefault().post(pictureEvent);
                showTip(getString(R.string.app_dm_save_success));
                finish();
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(
                        ModifyAgingActivity.this, result.getErrorMsg()));
            }
        }

        @Override
        public final void handleError(int httpResultCode) {
            // httpResultCode is ignored, and every transport failure shows one network tip. The
            // screen stays open with the typed values for a retry.
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };

}
