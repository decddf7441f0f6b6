/*
 * Handles the phone step of shop registration, with a server risk check in front of sending the
 * code. Tapping the code button sends device data and the number to RegisterDeviceTask.
 * handleRiskResult then sends an SMS code, opens a captcha whose result goes back through
 * VerificationTask into handleRiskResult again, or sends a voice code. The chosen send mode is
 * stored in the phone field and later goes out with the entered code through FlaggedVerifyTask,
 * whose returned uuid is passed to the account screen. Until a code round has set the mode, phone
 * is still null when next is tapped.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.snaroundseller.componentwiget.FloatLoadingLayout;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;
import com.mivaro.snaroundseller.login.settle.entity.RiskVerifyResult;
import com.mivaro.snaroundseller.login.settle.entity.VerifyCodeResult;
import com.mivaro.snaroundseller.login.settle.task.FlagRegisterTask;
import com.mivaro.snaroundseller.login.settle.task.FlaggedVerifyTask;
import com.mivaro.snaroundseller.login.settle.task.RegisterDeviceTask;
import com.mivaro.snaroundseller.login.settle.task.VerificationTask;
import com.mivaro.snaroundseller.login.widget.VerificationCodeButton;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 功   能：注册验证的Activity
 */
public class RegisterVerificationActivity extends BaseSettleActivity implements View.OnClickListener {

    FloatLoadingLayout loadingLayout;
    EditText phoneEdit;
    /**
     * 验证码输入框
     */
    private EditText verificationCodeEdit;
    /**
     * 验证码按钮控件
     */
    private VerificationCodeButton verificationButton;
    /**
     * 验证码发送方式（1：短信，2：语音）
     */
    String phone;

    @Override
    protected final int getTitleRes() {
        return R.string.login_open_shop_title;
    }

    /**
     * Nothing is done here; every view is bound in initData.
     */
    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {
        super.initData();
        loadingLayout = (FloatLoadingLayout) findViewById(R.id.fl_verification);
        phoneEdit = (EditText) findViewById(R.id.et_register_phone);
        verificationCodeEdit = (EditText) findViewById(R.id.et_verification_code);
        findViewById(R.id.btn_verification_register_next).setOnClickListener(this);
        verificationButton = (VerificationCodeButton) findViewById(R.id.btn_vcb);
        verificationButton.setOnClickListener(this);

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_register_verify;
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.login_aseller_REG002_Title);
    }

    @Override
    public final String getPageId() {
        return getString(R.string.login_aseller_REG002);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_verification_register_next) {
            // 下一步按钮
            ClickTracker.trackClick(getString(R.string.login_aseller_REG002), getString(R.string.login_msop_REG002001), getString(R.string.login_msop_REG002001001));
            // The only gates are non-emptiness and a length of exactly 11 characters; the content
            // is not checked for digits.
            if (TextUtils.isEmpty(phoneEdit.getText()) || phoneEdit.getText().length() != 11) {
                showTip(getString(R.string.login_tips_input_phone_number));
                return;
            }
            if (TextUtils.isEmpty(verificationCodeEdit.getText())) {
                showTip(getString(R.string.login_tips_input_vcb));
                return;
            }
            String imei = DeviceIdHelper.getDeviceId(this);
            if (!TextUtils.isEmpty(imei)) {
                imei = imei.replace("#", "-");
            }
            // getApplication must return an AbsSnaroundsellerApplication or this cast throws; the
            // same cast is used in the other branch and in startVerificationTask.
            String deviceToken = ((AbsSnaroundsellerApplication) getApplication()).getDeviceToken();
            String mmdsDatas = ((AbsSnaroundsellerApplication) getApplication()).getMmdsData();
            String phoneNum = phoneEdit.getText().toString();
            // 发送校验验证码
            FlaggedVerifyTask flaggedVerifyTask = new FlaggedVerifyTask(RegisterVerificationActivity.this, phone, verificationCodeEdit.getText().toString(), imei, deviceToken, mmdsDatas, "208101002003", phoneNum);

            flaggedVerifyTask.setCallback(new AjaxCallBackWrapper<VerifyCodeResult>(this) {
                @Override
                public void handleData(VerifyCodeResult respObject) {
                    loadingLayout.hideLoading();
                    // Any flag other than exact "N" counts as success, and the uuid from the
                    // response goes to the account screen together with the typed number.
                    if ("N".equals(respObject.getReturnFlag())) {
                        showMessage(respObject.getErrorMsg());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phoneEdit.getText().toString());
                        bundle.putString("uuid", respObject.getUuid());
                        startPage(RegisterAccountActivity.class, bundle);
                        finishActivity();
                    }
                }

                @Override
                public void handleError(int errorNo) {
                    loadingLayout.hideLoading();
                    showTip(getString(R.string.login_error_txt));
                }
            });
            flaggedVerifyTask.execute();
            loadingLayout.showLoading();
        } else if (id == R.id.btn_vcb) {
            // 获取验证码
            ClickTracker.trackClick(getString(R.string.login_aseller_REG002), getString(R.string.login_msop_REG002001), getString(R.string.login_msop_REG002001002));
            if (TextUtils.isEmpty(phoneEdit.getText()) || phoneEdit.getText().length() != 11) {
                showTip(getString(R.string.login_tips_input_phone_number));
                return;
            }

            // 开始验证码倒计时
            verificationButton.startCountdown();
            // 设备Id
            String deviceId = DeviceIdHelper.getDeviceId(this);
            // Made final so the callback and the captcha listener below can use the same device
            // id.
            final String imei = !TextUtils.isEmpty(deviceId) ? deviceId.replace("#", "-") : deviceId;
            String deviceToken = ((AbsSnaroundsellerApplication) getApplication()).getDeviceToken();
            String mmdsData = ((AbsSnaroundsellerApplication) getApplication()).getMmdsData();
            String phoneNum = phoneEdit.getText().toString();
            RegisterDeviceTask registerDeviceTask = new RegisterDeviceTask(this, imei, deviceToken, mmdsData, "208101002003", phoneNum);
            registerDeviceTask.setCallback(new AjaxCallBackWrapper<RiskVerifyResult>(this) {

                @Override
                public void handleData(RiskVerifyResult respObject) {
                    if ("N".equals(respObject.getReturnFlag())) {
                        showMessage(respObject.getErrorMsg());
                    } else {
                        // The risk answer decides how the code is delivered; see handleRiskResult.
                        handleRiskResult(RegisterVerificationActivity.this, imei, respObject.getRiskType(), respObject.getCode(), respObject.getTicket());
                    }
                }

                @Override
                public void handleError(int errorNo) {
                    showTip(getString(R.string.login_error_txt));
                }
            });

            registerDeviceTask.execute();
        }
    }

    /**
     * 功能：发送验证码
     *
     * @param flag
     */
    private void sendVerifyCode(final String flag, final String imei) {
        // The number is read from the field when the code is sent, not when the risk check
        // started, so a number edited during a captcha is the one used.
        FlagRegisterTask flagTask = new FlagRegisterTask(RegisterVerificationActivity.this, flag, phoneEdit.getText().toString(), imei);
        flagTask.setCallback(new AjaxCallBackWrapper<CommonResult>(this) {
            @Override
            public void handleData(CommonResult respObject) {

                if ("N".equals(respObject.getReturnFlag())) {
                    showMessage(respObject.getErrorMsg());
                    return;
                }
                // Only modes "1" and "2" produce a tip; another flag succeeds silently.
                if ("1".equals(flag)) {
                    showTip("短信验证码已发送");
                } else if ("2".equals(flag)) {
                    showTip("语音验证已发起，请稍后");
                }
            }

            @Override
            public void handleError(int errorNo) {
                showTip(getString(R.string.login_error_txt));
            }
        });
        flagTask.execute();
    }

    /**
     * 功能：风险验证结果
     *
     * @param riskType
     * @param code
     * @param ticket
     */
    private static void handleRiskResult(final RegisterVerificationActivity activity, final String imei, final String riskType, final String code, final String ticket) {
        // The code is checked before riskType: code "0" with riskType "1" still sends an SMS
        // without a captcha. riskType "1" with any other code opens the captcha, and every other
        // combination, null values included, ends in a voice code.
        if ("0".equals(code)) {
            // 系统自行发送短信
            activity.phone = "1";
            activity.sendVerifyCode("1", imei);
        } else if ("1".equals(riskType)) {
            // 弹出对话框验证
            SnCaptchaApp.getInstance().init(activity, ticket, 0, 0, ServerUrls.getEnvService(activity));
            SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                @Override
                public void snDialogSuccess() {

                }

                @Override
                public void snGetDialogResult(final String dialogResult) {
                    // The no-argument Handler binds to the looper of the thread that calls this
                    // listener, and the result is handled 100 ms later on that looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startVerificationTask(activity, imei, dialogResult);
                        }
                    }, 100);
                }

                // This and the other empty callbacks do nothing, so a closed, cancelled or failed
                // captcha sends no code until the button is tapped again.
                @Override
                public void snDialogOnError() {
                }

                @Override
                public void snCancelDialog() {

                }

                @Override
                public void snDialogClose() {

                }

                @Override
                public void snDialogReady() {

                }
            });
        } else {
            // 语音验证码
            activity.phone = "2";
            activity.sendVerifyCode("2", imei);
        }
    }

    /**
     * 功能：发送风险验证
     *
     * @param imei
     * @param riskDialogResult
     */
    private static void startVerificationTask(final RegisterVerificationActivity activity, final String imei, final String riskDialogResult) {
        // The method is static and gets the activity as a parameter, so every view and helper is
        // reached through that reference.
        String deviceToken = ((AbsSnaroundsellerApplication) activity.getApplication()).getDeviceToken();
        String mmdsData = ((AbsSnaroundsellerApplication) activity.getApplication()).getMmdsData();
        String phoneNum = activity.phoneEdit.getText().toString();
        // The response goes back into handleRiskResult, so the server may ask for another captcha;
        // the loop ends only with code "0", a riskType other than "1", an "N" flag or an error.
        VerificationTask verificationTask = new VerificationTask(activity, imei, riskDialogResult, deviceToken, mmdsData, "208101002003", phoneNum);
        verificationTask.setCallback(new AjaxCallBackWrapper<RiskVerifyResult>(activity) {
            @Override
            public void handleData(RiskVerifyResult respObject) {
                if ("N".equals(respObject.getReturnFlag())) {
                    activity.showMessage(respObject.getErrorMsg());
                } else {
                    handleRiskResult(activity, imei, respObject.getRiskType(), respObject.getCode(), respObject.getTicket());
                }
            }

            @Override
            public void handleError(int errorNo) {
                activity.showTip(activity.getString(R.string.login_error_txt));
            }
        });
        verificationTask.execute();
    }
}
