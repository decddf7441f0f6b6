/*
 * Edits a coupon's name, circulation and start and end times. initViews fills the fields from
 * intent extras. Tapping either time field opens a minute-precision date picker that writes the
 * formatted time back into that field. The header's save button shows a cancelable loading
 * indicator and sends the current field texts, the activity code and the store code to
 * editShopCoupon. saveCallback then closes the page on success or shows the error.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.coupon.api.CouponApi;
import com.mivaro.snaroundseller.module.coupon.model.CouponEditResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ModifyDetailActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    EditText nameInput;
    EditText circulationInput;
    TextView startTimeView;
    TextView endTimeView;
    String activityCode;

    /**
     * Result of the save request. Success finishes the page; any other outcome keeps it open so
     * the fields can be corrected.
     */
    AjaxCallBackWrapper<CouponEditResult> saveCallback = new AjaxCallBackWrapper<CouponEditResult>(this) {
        @Override
        public void handleData(CouponEditResult data) {
            // Runs first on both the data and error paths, so the loading indicator shown by the
            // save button is always dismissed.
            dismissLoading();
            if (data == null) {
                showTip(getString(R.string.app_store_operate_fail));
                return;
            }
            String returnFlag = data.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.app_store_operate_fail));
                return;
            }
            // Only a "Y" flag counts as success; any other non-empty flag shows the server's error
            // message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.app_store_operate_success));
                finish();
            } else {
                String tip = ErrorMessageUtils.getErrorMessage(ModifyDetailActivity.this, data.getErrorMsg());
                showTip(tip);
            }
        }

        @Override
        public void handleError(int errorCode) {
            dismissLoading();
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.app_coupon_activity_detail_modify;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        HeaderBar mBar = new HeaderBar(this);
        mBar.setTitle(getString(R.string.app_ability_list_modify));
        mBar.addRightText(getString(R.string.app_coupon_save), ContextCompat.getColor(this, R.color.app_color_0c8ee8), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are sent exactly as displayed, with no checks here. The times are
                // whatever the picker or the intent extras put into the views.
                showCancelableLoading();
                CouponApi.getInstance().editShopCoupon(activityCode,
                        SellerPrefs.getInstance().getStoreCode(ModifyDetailActivity.this),
                        nameInput.getText().toString(), startTimeView.getText().toString(),
                        endTimeView.getText().toString()
                        , circulationInput.getText().toString(), saveCallback);

            }
        });
        mBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        nameInput = (EditText) findViewById(R.id.et_coupon_activity_name);
        circulationInput = (EditText) findViewById(R.id.et_coupon_circulation);
        startTimeView = (TextView) findViewById(R.id.tv_coupon_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_coupon_end_time);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The extra keys must match those the opening page puts into the intent. An absent extra
        // leaves activityCode null and the matching field with no text.
        activityCode = getIntent().getStringExtra("activityCode");
        nameInput.setText(getIntent().getStringExtra("activityName"));
        circulationInput.setText(getIntent().getStringExtra("sendNum"));
        startTimeView.setText(getIntent().getStringExtra("startTime"));
        endTimeView.setText(getIntent().getStringExtra("endTime"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coupon_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_coupon_end_time:
                showDatePicker(false);
                break;
        }
    }

    /**
     * isStartTime chooses which time view receives the picked value; one new dialog is built for
     * each tap.
     */
    private void showDatePicker(final boolean isStartTime) {
        final DatePickerDialog datePicker = new DatePickerDialog(this);
        datePicker.setMode(0);
        datePicker.setTitle(getString(R.string.app_coupon_select_date));
        datePicker.setDateType(DateType.TYPE_YMDHM);
        datePicker.setDateFormat("yyyy-MM-dd HH:mm");
        datePicker.init();
        datePicker.setOnDateSelectListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                String time = "";
                try {
                    // Uses the same pattern as the dialog's date format, so picked times have the
                    // same minute-precision form as the displayed ones.
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    if (isStartTime) {
                        startTimeView.setText(time);
                    } else {
                        endTimeView.setText(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the picked time, or an empty string if formatting failed and no view was
                // updated.
                showTip(time);
            }
        });
        datePicker.show();
    }
}
