/*
 * Runs the email step of shop registration: it takes the phone number and uuid handed over by the
 * previous screen, lets the user request an email code, then submits the email and code for
 * checking. One click handler serves both the code button and the next button and branches on the
 * view id. Both branches send the same device id, phone and uuid, so initViews must have copied
 * them from the intent before any click. A passed check forwards phone, email and uuid to the
 * account screen and closes this one.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.snaroundseller.componentwiget.FloatLoadingLayout;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;
import com.mivaro.snaroundseller.login.settle.task.EmailBindTask;
import com.mivaro.snaroundseller.login.settle.task.EmailVerifyTask;
import com.mivaro.snaroundseller.login.widget.VerificationCodeButton;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public class RegisterEmailActivity extends BaseSettleActivity implements View.OnClickListener {

    FloatLoadingLayout loadingLayout;
    EditText emailAccountEdit;
    /**
     * 电子邮箱验证码输入框
     */
    private EditText verificationCodeEdit;
    /**
     * 验证码按钮控件
     */
    private VerificationCodeButton verificationButton;
    /**
     * 电话
     */
    String phone;
    /**
     * uuid
     */
    String uuid;

    @Override
    protected final int getTitleRes() {
        return R.string.login_open_shop_title;
    }

    @Override
    protected final void initViews() {
        // Either extra may be null if the starting screen did not put it; the value is passed on
        // to the tasks and to the next screen as it is.
        phone = getIntent().getStringExtra("phone");
        uuid = getIntent().getStringExtra("uuid");
    }

    @Override
    protected final void initData() {
        super.initData();
        // The click handler reads these fields, so they must be bound before any click can arrive.
        loadingLayout = (FloatLoadingLayout) findViewById(R.id.fl_register);
        emailAccountEdit = (EditText) findViewById(R.id.et_register_email_account);
        verificationCodeEdit = (EditText) findViewById(R.id.et_verification_email_code);
        verificationButton = (VerificationCodeButton) findViewById(R.id.btn_vcb);

        findViewById(R.id.btn_register_next).setOnClickListener(this);
        verificationButton.setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_verify_email;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        String imei;
        int id = v.getId();
        // The format check runs first, so the emptiness message below only appears for input that
        // isEmail accepts.
        if (id == R.id.btn_vcb) {
            // 获取验证码
            if (!DensityUtils.isEmail(emailAccountEdit.getText().toString())) {
                showTip("请输入正确的邮箱");
                return;
            }

            if (TextUtils.isEmpty(emailAccountEdit.getText().toString())) {
                showTip(getString(R.string.login_tips_input_email));
                return;
            }
            // 开始验证码倒计时
            verificationButton.startCountdown();
            // 设备Id
            imei = DeviceIdHelper.getDeviceId(this);
            if (!TextUtils.isEmpty(imei)) {
                // Each '#' in the device id becomes '-', e.g. "abc#12" is sent as "abc-12"; a null
                // or empty id is passed on unchanged.
                imei = imei.replace("#", "-");
            }
            EmailBindTask emailBindTask = new EmailBindTask(imei, phone, uuid, emailAccountEdit.getText().toString());
            emailBindTask.setCallback(new AjaxCallBackWrapper<CommonResult>(this) {
                @Override
                public void handleData(CommonResult respObject) {
                    // Only an exact "N" flag shows the server's message; any other flag counts as
                    // sent and nothing is shown, and no loading overlay is used for this request.
                    if ("N".equals(respObject.getReturnFlag())) {
                        showMessage(respObject.getErrorMsg());
                    }
                }

                @Override
                public void handleError(int errorNo) {
                    showTip(getString(R.string.login_error_txt));
                }
            });
            emailBindTask.execute();
        } else if (id == R.id.btn_register_next) {
            // Only non-emptiness is checked here; the email format is not checked again before
            // submitting.
            if (TextUtils.isEmpty(emailAccountEdit.getText())) {
                showTip(getString(R.string.login_tips_input_email));
                return;
            }
            if (TextUtils.isEmpty(verificationCodeEdit.getText())) {
                showTip(getString(R.string.login_tips_input_vcb));
                return;
            }

            // 设备Id
            imei = DeviceIdHelper.getDeviceId(this);
            if (!TextUtils.isEmpty(imei)) {
                imei = imei.replace("#", "-");
            }

            EmailVerifyTask emailVerifyTask = new EmailVerifyTask(imei, phone, uuid, emailAccountEdit.getText().toString(), verificationCodeEdit.getText().toString());
            emailVerifyTask.setCallback(new AjaxCallBackWrapper<CommonResult>(this) {

                @Override
                public void handleData(CommonResult respObject) {
                    // The overlay is hidden first in both callbacks so it goes away whatever the
                    // result; it is shown right after execute below.
                    loadingLayout.hideLoading();
                    // Success here is "Y" compared without case, unlike the exact "N" test in the
                    // code branch; any other flag shows the server's error text.
                    if ("Y".equalsIgnoreCase(respObject.getReturnFlag())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",phone);
                        bundle.putString("email",emailAccountEdit.getText().toString());
                        bundle.putString("uuid",uuid);
                        // This activity finishes after starting the account screen, so going back
                        // does not return to the email step.
                        startPage(RegisterAccountActivity.class,bundle);
                        finishActivity();

                    } else {
                        showMessage(respObject.getErrorMsg());
                    }
                }

                @Override
                public void handleError(int errorNo) {
                    loadingLayout.hideLoading();
                    showTip(getString(R.string.login_error_txt));
                }
            });
            emailVerifyTask.execute();
            loadingLayout.showLoading();
        }

    }

}
