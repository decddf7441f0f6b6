/*
 * Screen where the seller edits the store's three shipping fares and saves them. initData sets up
 * the header's save and back actions and finds the three inputs. initViews, relying on those
 * inputs being found, takes the store code from SellerPrefs and prefills each input from its
 * matching intent extra. Save requires all three inputs to be non-empty, then calls
 * StoreDeliveryApi.updateShipCost. saveCallback reports the outcome and, on success, posts a
 * PictureEvent and closes the screen.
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
import com.mivaro.snaroundseller.module.distribution.model.ShipCostResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public class ShipCostsActivity extends AbsSnaroundsellerActivity {

    EditText sendFareInput;
    EditText freightFareInput;
    EditText freightFreeFareInput;

    /**
     * Hold the intent extras at first, then the typed text once a save passes validation. The
     * values sent are exactly these strings, not parsed numbers.
     */
    String sendFare;
    String freightFare;
    String freightFreeFare;

    String storeCode;

    @Override
    protected final int getLayoutId() {
        return R.layout.app_dm_activity_set_shipping_costs;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    boolean updateFlag = false;
    @Override
    protected final void initViews() {
        storeCode = SellerPrefs.getInstance().getStoreCode(this);

        sendFare = getIntent().getStringExtra("sendFare");
        freightFare = getIntent().getStringExtra("freightFare");
        freightFreeFare = getIntent().getStringExtra("freightFreeFare");
        // Each input is set only for a non-empty extra, so a missing extra leaves that input as
        // the layout defines it.
        if (!TextUtils.isEmpty(sendFare)) {
            sendFareInput.setText(sendFare);
        }
        if (!TextUtils.isEmpty(freightFare)) {
            freightFareInput.setText(freightFare);
        }
        if (!TextUtils.isEmpty(freightFreeFare)) {
            freightFreeFareInput.setText(freightFreeFare);
        }
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_dm_set_ship_cost));
        headerBar.addRightText(getString(R.string.app_coupon_save), ContextCompat.getColor(this, R.color.app_color_0c8ee8), new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Checked in screen order, stopping at the first empty field. A value such as 0,
                // or text of only spaces, passes because only emptiness is tested.
                if (TextUtils.isEmpty(sendFareInput.getText().toString())) {
                    showTip(getString(R.string.app_dm_enter_send_fare));
                    return;
                }
                if (TextUtils.isEmpty(freightFareInput.getText().toString())) {
                    showTip(getString(R.string.app_dm_enter_freight_fare));
                    return;
                }
                if (TextUtils.isEmpty(freightFreeFareInput.getText().toString())) {
                    showTip(getString(R.string.app_dm_enter_free_freight_fare));
                    return;
                }
                // Read again after the checks, so the values sent match the ones just validated.
                sendFare = sendFareInput.getText().toString();
                freightFare = freightFareInput.getText().toString();
                freightFreeFare = freightFreeFareInput.getText().toString();
                // Arguments must follow updateShipCost's order: store code, send fare, freight
                // fare, free-freight fare, then the flag.
                StoreDeliveryApi.getInstance().updateShipCost(storeCode, sendFare, freightFare, freightFreeFare, updateFlag?"":"", saveCallback);
            }
        });
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finishActivity();
            }
        });


        // These ids must match the shipping costs layout, because initViews writes into these
        // fields.
        sendFareInput = (EditText) findViewById(R.id.et_starting_amount);
        freightFareInput = (EditText) findViewById(R.id.et_ship_amount);
        freightFreeFareInput = (EditText) findViewById(R.id.et_free_ship_amount);
    }

    AjaxCallBackWrapper<ShipCostResult> saveCallback = new AjaxCallBackWrapper<ShipCostResult>(this) {
        @Override
        public final void handleData(ShipCostResult result) {
            if (result == null) {
                showTip(getString(R.string.app_dm_save_fail));
                return;
            }
            String returnFlag = result.getReturnFlag();
            // Three outcomes: an empty flag gives a failure tip, Y in any case is success, and
            // anything else shows the server message mapped by ErrorMessageUtils.
            if (TextUtils.isEmpty(returnFlag)) {
                // 失败提示
                showTip(getString(R.string.app_dm_save_fail));
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                // 成功后回执
                PictureEvent pictureEvent = new PictureEvent();
                EventBus.getDefault().post(pictureEvent);
                showTip(getString(R.string.app_dm_save_success));
                // The screen closes only on success; on failure it stays open with the typed fares
                // for another try.
                finish();
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(
                        ShipCostsActivity.this, result.getErrorMsg()));
            }
        }

        @Override
        public final void handleError(int httpResultCode) {
            // httpResultCode is ignored, and every transport failure shows the same network tip.
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };

}
