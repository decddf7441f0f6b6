/*
 * Collects the new account's user name and password, checks them on the device, and submits them
 * with the phone number and uuid passed in by the previous page to create the account. On success
 * it opens the registration-success page with the chosen name and closes itself. When the server
 * answers with error code E300, it queries the phone's state and, if that succeeds, shows a dialog
 * whose SMS code is then checked with PhoneVerifyTask. The shared loadingLayout is shown after
 * each submit or verify request and hidden by that request's callbacks. A link in the agreement
 * label opens a bundled web page.
 */
package com.mivaro.snaroundseller.login.settle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.FloatLoadingLayout;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.config.SpanUtils;
import com.mivaro.snaroundseller.login.settle.task.AccountLoginTask;
import com.mivaro.snaroundseller.login.settle.task.PhoneQueryTask;
import com.mivaro.snaroundseller.login.settle.task.PhoneVerifyTask;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;
import com.mivaro.snaroundseller.login.settle.entity.VerifyCodeResult;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterAccountActivity extends BaseSettleActivity implements View.OnClickListener {
    //=================================================变量=======================================================================================
    String phone;
    /**
     * phone and uuid come from the launching intent in initViews and are sent with the account,
     * state-query and verify requests; a missing extra leaves them null.
     */
    String uuid;
    //=================================================View和事件================================================================================
    EditText userNameInput;
    FloatLoadingLayout loadingLayout;
    private EditText setPwdInput;
    private EditText checkPwdInput;
    /**
     * Clickable part of the agreement label: tapping it opens the web page activity on a bundled
     * asset page, and updateDrawState gives it the color resource with no underline.
     */
    private final ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/yfb.htm");
            startPage(SettleWebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(RegisterAccountActivity.this, R.color.login_color_0c8ee8));
            ds.setUnderlineText(false);
        }
    };
    /**
     * Kept as a field so the verify callback can dismiss the same dialog after a successful code
     * check.
     */
    VerifyAgainDialogFragment verifyFragment;

    //===========================================================================================================================================

    @Override
    protected void initData() {
        super.initData();

        loadingLayout = (FloatLoadingLayout) findViewById(R.id.fl_register);
        userNameInput = (EditText) findViewById(R.id.et_register_user_name);
        setPwdInput = (EditText) findViewById(R.id.et_register_set_pwd);
        checkPwdInput = (EditText) findViewById(R.id.et_register_check_pwd);

        findViewById(R.id.iv_name_rules_tips).setOnClickListener(this);
        findViewById(R.id.iv_pwd_rules_tips).setOnClickListener(this);
        findViewById(R.id.btn_register_next).setOnClickListener(this);

        TextView agreementTv = (TextView) findViewById(R.id.tv_agree_yfb_desc);
        // LinkMovementMethod makes the span react to taps; without it the text is drawn but clicks
        // do nothing.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setText(SpanUtils.buildClickableSpan(agreementTv.getText().toString(), 3, 8, agreementSpan));
        // A transparent highlight stops the tapped span from flashing a background color.
        agreementTv.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected int getTitleRes() {
        return R.string.login_open_shop_title;
    }

    @Override
    protected void initViews() {
        // The extras are read here, so every later request uses the values the previous page
        // supplied.
        phone = getIntent().getStringExtra("phone");
        uuid = getIntent().getStringExtra("uuid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register_account;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.login_aseller_REG002_Title);
    }

    @Override
    public String getPageId() {
        return getString(R.string.login_aseller_REG002);
    }

    @Override
    public void onClick(View v) {
        // The two info icons show rule dialogs. The next button records the click, then runs the
        // checks below in order, stopping at the first failure with a tip.
        int id = v.getId();
        if (id == R.id.iv_name_rules_tips) {
            showDialog(getString(R.string.login_application_tips_04), getString(R.string.login_know), null);
        } else if (id == R.id.iv_pwd_rules_tips) {
            showDialog(getString(R.string.login_application_tips_06), getString(R.string.login_know), null);
        } else if (id == R.id.btn_register_next) {
            ClickTracker.trackClick(getString(R.string.login_aseller_REG002), getString(R.string.login_msop_REG002001), getString(R.string.login_msop_REG003001001));
            if (TextUtils.isEmpty(userNameInput.getText().toString())) {
                showTip(getString(R.string.login_tips_input_user_name));
                return;
            }
            if (TextUtils.isEmpty(setPwdInput.getText().toString())) {
                showTip(getString(R.string.login_tips_input_pwd));
                return;
            } else {
                // The password must be 6 to 20 characters drawn from letters, digits, '-' and '_',
                // and the lookaheads reject strings made only of digits, only of letters, or only
                // of '-' and '_'. So "abc123" and "ab-cd_" pass, while "123456", "abcdef",
                // "______" and the five-character "abc12" fail. With both anchors, find() matches
                // only the whole string.
                Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)(?![-_]+$)[-_0-9A-Za-z]{6,20}$");
                Matcher m = p.matcher(setPwdInput.getText().toString());
                if (!m.find()) {
                    showTip(getString(R.string.login_tips_input_pwd_regex));
                    return;
                }
            }
            if (TextUtils.isEmpty(checkPwdInput.getText().toString())) {
                showTip(getString(R.string.login_tips_input_pwd_check));
                return;
            } else if (!setPwdInput.getText().toString().equals(checkPwdInput.getText().toString())) {
                showTip(getString(R.string.login_tips_pwd_check_error));
                return;
            }

            String deviceId = DeviceIdHelper.getDeviceId(this);
            if (!TextUtils.isEmpty(deviceId)) {
                // '#' in the device id becomes '-', so "a#b" is sent as "a-b", and a null or empty
                // id is passed on unchanged. The same conversion is repeated before the later
                // state-query and verify requests.
                deviceId = deviceId.replace("#", "-");
            }
            // Bundles the device id, uuid, name, phone, password, the device token and the
            // application's MMDS data into one request; the last argument is passed as given.
            AccountLoginTask accountLoginTask = new AccountLoginTask(deviceId, uuid, userNameInput.getText().toString(), phone, setPwdInput.getText().toString(), AbsSnaroundsellerApplication.getDeviceToken(), ((AbsSnaroundsellerApplication) getApplication()).getMmdsData(), "208101002003");
            accountLoginTask.setCallback(new AjaxCallBackWrapper<CommonResult>(this) {
                @Override
                public void handleData(CommonResult result) {
                    loadingLayout.hideLoading();
                    // The success flag is compared ignoring case here, unlike the "Y" checks in
                    // the nested callbacks.
                    if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("account", userNameInput.getText().toString());
                        startPage(RegisterSuccessActivity.class, bundle);
                        finishActivity();
                    } else {
                        showMessage(result.getErrorMsg());

                        // Only error code E300, in any case, goes on to the phone check; every
                        // other failure stops after the message.
                        if ("E300".equalsIgnoreCase(result.getErrorCode())) {
                            String deviceId = DeviceIdHelper.getDeviceId(RegisterAccountActivity.this);
                            if (!TextUtils.isEmpty(deviceId)) {
                                deviceId = deviceId.replace("#", "-");
                            }

                            // The state query starts without showing loadingLayout, and its
                            // callbacks never touch it.
                            PhoneQueryTask stateTask = new PhoneQueryTask(RegisterAccountActivity.this, phone, deviceId);
                            stateTask.setCallback(new AjaxCallBackWrapper<CommonResult>(RegisterAccountActivity.this) {
                                @Override
                                public void handleData(CommonResult result) {
                                    if ("Y".equals(result.getReturnFlag())) {
                                        // A "Y" state opens the SMS dialog for the same phone. Its
                                        // listener runs the verify request only when the dialog
                                        // reports a true result and does nothing on false.
                                        verifyFragment = VerifyAgainDialogFragment.newInstance(phone);
                                        verifyFragment.setListener(new VerifyAgainDialogFragment.OnVerifyListener() {
                                            @Override
                                            public void onVerify(boolean result, String smsCode) {
                                                if (result) {
                                                    String deviceId = DeviceIdHelper.getDeviceId(RegisterAccountActivity.this);
                                                    if (!TextUtils.isEmpty(deviceId)) {
                                                        deviceId = deviceId.replace("#", "-");
                                                    }

                                                    // The typed SMS code is sent with the stored phone
                                                    // and uuid. A "Y" answer dismisses the dialog with
                                                    // state loss allowed, so the dismissal still goes
                                                    // through after state is saved; otherwise the error
                                                    // message is shown and the dialog stays open.
                                                    PhoneVerifyTask task = new PhoneVerifyTask(RegisterAccountActivity.this, deviceId, phone, uuid, smsCode);
                                                    task.setCallback(new AjaxCallBackWrapper<VerifyCodeResult>(RegisterAccountActivity.this) {
                                                        @Override
                                                        public void handleData(VerifyCodeResult result) {
                                                            loadingLayout.hideLoading();
                                                            if ("Y".equals(result.getReturnFlag())) {
                                                                verifyFragment.dismissAllowingStateLoss();
                                                            } else {
                                                                showTip(result.getErrorMsg());
                                                            }
                                                        }

                                                        @Override
                                                        public void handleError(int type) {
                                                            // A request failure hides the loading layer and
                                                            // leaves the dialog open for another try.
                                                            loadingLayout.hideLoading();
                                                            showTip(getString(R.string.login_error_txt));
                                                        }
                                                    });
                                                    task.execute();
                                                    loadingLayout.showLoading();
                                                }
                                            }
                                        });
                                        verifyFragment.show(getFragmentManager(), "VerifySMSFragment");
                                    } else {
                                        showTip(result.getErrorMsg());
                                    }
                                }

                                @Override
                                public void handleError(int type) {
                                    showTip(getString(R.string.login_error_txt));
                                }
                            });
                            stateTask.execute();
                        }
                    }
                }

                @Override
                public void handleError(int type) {
                    // A failed registration request only hides loading and shows a generic tip;
                    // the inputs stay as typed for another try.
                    loadingLayout.hideLoading();
                    showTip(R.string.login_error_txt);
                }
            });
            accountLoginTask.execute();
            // Loading is shown right after the request starts and is hidden by handleData or
            // handleError.
            loadingLayout.showLoading();
        }
    }

}
