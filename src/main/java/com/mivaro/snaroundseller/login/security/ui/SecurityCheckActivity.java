/*
 * Drives the phone verification screen. It masks and shows the phone number passed in the Intent,
 * asks the server to send a code, and runs a 60-second countdown on the obtain button. It then
 * submits the six-digit code together with the account details for checking. One shared click
 * listener dispatches both buttons by view id, and each network callback parses the reply with
 * Gson. A reply counts as success only when its error code is empty and its result is "Y". The
 * text watcher enables submit only at length six, and initData must run before initViews because
 * initViews uses the views it finds.
 */
package com.mivaro.snaroundseller.login.security.ui;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.login.util.ErrorMessageMapper;
import com.mivaro.snaroundseller.login.login.util.UserSession;
import com.mivaro.snaroundseller.login.security.model.checkverifycode.CheckVerifyCodeContent;
import com.mivaro.snaroundseller.login.security.model.checkverifycode.CheckVerifyCodeEntity;
import com.mivaro.snaroundseller.login.security.model.validatecode.ValidateCodeContent;
import com.mivaro.snaroundseller.login.security.model.validatecode.ValidateCodeEntity;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCheckActivity extends AbsSnaroundsellerActivity {
    /**
     * 会员编号
     */
    private String custNum;
    /**
     * 请求参数
     */
    private String phoneNum;
    /**
     * 控件
     */
    TextView obtainCodeView;

    /**
     * Shows the label string followed by the masked phone number, set once in initViews.
     */
    private TextView phoneView;
    private EditText codeInput;
    private Button submitButton;
    /**
     * Read from the "pwd" extra and sent as the passrd field of the check request.
     */
    private String password;
    /**
     * Read from the "userName" extra and sent as userId in the check request.
     */
    private String userName;

    /**
     * 计时器
     */
    CodeCountDownTimer countDownTimer;//60s

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_security_check;
    }

    /**
     * 按钮事件
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The obtain view and the submit button share this listener, so the branch is chosen
            // by view id; any other id does nothing.
            int viewId = v.getId();
            if (viewId == R.id.btn_security_obtain_code) {
                // Every path out of both callbacks calls dismissLoading, so the spinner is shown
                // only while a request is in flight.
                showLoading();
                JSONObject bizJson = new JSONObject();
                // If put throws, the exception is only printed and the request is still sent with
                // bizJson as built so far.
                try {
                    JSONObject requestContent = new JSONObject();
                    requestContent.put("phonenum", phoneNum);
                    requestContent.put("custnum", custNum);
                    requestContent.put("token", UserSession.getInstance().getToken());
                    requestContent.put("imei", DeviceIdHelper.getDeviceId(SecurityCheckActivity.this));
                    // The fields are nested under sn_request, and the whole object is sent as a
                    // string in the bizParams form parameter.
                    bizJson.put("sn_request", requestContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestParams params = new RequestParams();
                params.put("bizParams", bizJson.toString());
                new RequestManager().request(ServerUrls.getVerifyCodeRouterUrl, params,
                        new NetCallback<String>() {
                            @Override
                            public void onFailure(VolleyNetError error) {
                                // On a network error the timer is never started, so the obtain
                                // button stays clickable for a retry.
                                dismissLoading();
                                showTip(R.string.login_error_txt);
                            }

                            @Override
                            public void onSuccess(String response) {
                                String resultJson = response;
                                super.onSuccess(resultJson);
                                dismissLoading();
                                try {
                                    Gson gson = new GsonBuilder().create();
                                    //获取验证码数据成功，开始计时
                                    ValidateCodeEntity validateCodeEntity = gson.fromJson(resultJson, ValidateCodeEntity.class);
                                    // Gson returns null for an empty body, so an empty reply also
                                    // takes this branch.
                                    if (validateCodeEntity == null) {
                                        showTip(R.string.login_error_txt);
                                        return;
                                    }
                                    ValidateCodeContent validateCodeContent = validateCodeEntity.getValidateCodeContent();
                                    // If the error or body object on this chain is null, the
                                    // exception is caught below and shown as the generic error.
                                    String errorCode = validateCodeContent.getError().getErrorCode();
                                    // An empty error code means the server accepted the request; a
                                    // non-empty one is turned into a message by
                                    // ErrorMessageMapper.
                                    if (TextUtils.isEmpty(errorCode)) {
                                        String codeContent = validateCodeContent.getBody().getGetVerifyCode().getResult();
                                        // A literal "null" string is treated the same as a missing
                                        // result.
                                        if (TextUtils.isEmpty(codeContent) || "null".equals(codeContent)) {
                                            showTip(R.string.login_error_txt);
                                            return;
                                        }
                                        // Only "Y" starts the countdown; any other value, for
                                        // example "N", shows the generic error and leaves the
                                        // button usable.
                                        if ("Y".equals(codeContent)) {
                                            //终止 避免误操作
                                            obtainCodeView.setClickable(false);
                                            // A new background can replace the view's padding with
                                            // the drawable's own, so the login_dimen_10 padding is
                                            // applied again on all four sides.
                                            obtainCodeView.setBackgroundResource(R.drawable.login_obtain_code_end);
                                            int paddingDimen = getResources().getDimensionPixelSize(R.dimen.login_dimen_10);
                                            obtainCodeView.setPadding(paddingDimen, paddingDimen, paddingDimen, paddingDimen);
                                            // onTick rewrites the button text each second, and
                                            // onFinish restores the button after 60 s.
                                            countDownTimer.start();
                                        } else {
                                            showTip(R.string.login_error_txt);
                                        }
                                    } else {
                                        showTip(ErrorMessageMapper.getErrorMessage(errorCode));
                                    }
                                } catch (Exception e) {
                                    showTip(R.string.login_error_txt);
                                }
                            }
                        }
                );
            } else if (viewId == R.id.btn_security_submit) {
                //点击验证
                String codeStr = codeInput.getText().toString();
                // The watcher already blocks clicks below six characters, but the length is
                // checked again here before anything is sent.
                if (TextUtils.isEmpty(codeStr)) {
                    showTip(R.string.login_obtain_not_code_text);
                    return;
                }
                // For example, "12345" shows the check-code tip, and no request is made.
                if (codeStr.length() != 6) {
                    showTip(R.string.login_obtain_check_code_text);
                    return;
                }

                // Any running countdown is stopped and the obtain button becomes clickable again,
                // so a new code can be requested if this check fails.
                resetObtainButton();//!只要验证点击 之前倒计时全部终止
                showLoading();
                JSONObject jb = new JSONObject();
                try {
                    JSONObject requestContent = new JSONObject();
                    requestContent.put("phonenum", phoneNum);
                    requestContent.put("verifycode", codeStr);
                    requestContent.put("custnum", custNum);
                    requestContent.put("imei", DeviceIdHelper.getDeviceId(SecurityCheckActivity.this));
                    requestContent.put("token", UserSession.getInstance().getToken());
                    // Unlike the obtain request, this one also carries the account name, the
                    // password and the client name.
                    requestContent.put("userId", userName);
                    requestContent.put("passrd", password);
                    requestContent.put("clientName", DensityUtils.getClientName());
                    requestContent.put("orderChannel", "208101002003");
                    jb.put("sn_request", requestContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestParams aeuiParams = new RequestParams();
                aeuiParams.put("bizParams", jb.toString());
                // Parsing mirrors the obtain callback, but uses the CheckVerifyCode model classes.
                new RequestManager().request(ServerUrls.routerVerifyCodeNewCheckUrl, aeuiParams,
                        new NetCallback<String>() {
                            @Override
                            public void onFailure(VolleyNetError error) {
                                dismissLoading();
                                showTip(R.string.login_error_txt);
                            }

                            @Override
                            public void onSuccess(String resultJson) {
                                super.onSuccess(resultJson);
                                dismissLoading();
                                try {
                                    Gson gson = new GsonBuilder().create();
                                    //成功验证验证码
                                    CheckVerifyCodeEntity checkVerifyCodeEntity = gson.fromJson(resultJson, CheckVerifyCodeEntity.class);
                                    if (checkVerifyCodeEntity == null) {
                                        showTip(R.string.login_error_txt);
                                        return;
                                    }
                                    CheckVerifyCodeContent mCheckVerifyCodeContent = checkVerifyCodeEntity.getVerifyCodeContent();
                                    String errorCode = mCheckVerifyCodeContent.getError().getErrorCode();
                                    if (TextUtils.isEmpty(errorCode)) {
                                        String codeContent = mCheckVerifyCodeContent.getBody().getCheckVerifyCode().getResult();
                                        if (TextUtils.isEmpty(codeContent) || "null".equals(codeContent)) {
                                            showTip(R.string.login_error_txt);
                                            return;
                                        }

                                        // On "Y" the success tip is shown first, and then
                                        // finishActivity closes the screen.
                                        if ("Y".equals(codeContent)) {
                                            //验证通过  显示绑定成功 关闭页面
                                            showTip(R.string.login_obtain_bind_sucesse_text);
                                            finishActivity();
                                        } else {
                                            showTip(R.string.login_error_txt);
                                        }


                                    } else {
                                        // Server error codes are shown as mapped messages; the
                                        // obtain button was already reset before sending, so the
                                        // user can request a new code.
                                        showTip(ErrorMessageMapper.getErrorMessage(errorCode));
                                    }
                                } catch (Exception e) {
                                    // Catches both malformed JSON and null objects in the response
                                    // chain.
                                    showTip(R.string.login_error_txt);
                                }
                            }
                        }
                );
            }
        }
    };


    @Override
    protected void initData() {
        // The back button in the header closes the screen, as a successful check does.
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.login_obtain_safe_text));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });


        // These views are looked up here, and initViews then writes to phoneView and submitButton,
        // so this method has to run first.
        phoneView = (TextView) findViewById(R.id.tv_security_phone);
        codeInput = (EditText) findViewById(R.id.et_security_code);
        obtainCodeView = (TextView) findViewById(R.id.btn_security_obtain_code);
        submitButton = (Button) findViewById(R.id.btn_security_submit);

        //绑定监听
        obtainCodeView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // The watcher toggles the submit button on each edit, starting from the disabled state set
        // in initViews.
        codeInput.addTextChangedListener(codeWatcher);

    }

    @Override
    protected void initViews() {
        // The timer must exist before any click, because the obtain callback and resetObtainButton
        // call it without a null check.
        countDownTimer = new CodeCountDownTimer();
        // A missing extra leaves its field null, and a null phone number skips the masking step
        // below.
        custNum = getIntent().getStringExtra("custnum");
        phoneNum = getIntent().getStringExtra("phonenum");
        userName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("pwd");
        /* 传递的手机号 中间四位隐藏展示 */
        String phone = phoneNum;
        // Only an 11-character number is masked, keeping the first three and last four characters;
        // for example, 13812345678 becomes 138****5678, and other lengths are shown unchanged.
        if (!TextUtils.isEmpty(phone) && phoneNum.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }

        phoneView.setText(String.format("%s%s", getResources().getString(R.string.login_obtain_phone_text), phone));
        // 未输入内容时 验证按钮不允许点击
        submitButton.setClickable(false);

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from writing to the view after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getPageTitle() {
        // No page title is returned; the visible title is set on the HeaderBar in initData.
        return null;
    }

    /**
     * 编辑框监听
     */
    private final TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //是否达到输入条件
            if (TextUtils.isEmpty(editable.toString()) || editable.length() != 6) {
                // Any length other than six, including empty, reuses the obtain-end drawable to
                // grey the button and disables clicks; exactly six restores it.
                submitButton.setBackgroundResource(R.drawable.login_obtain_code_end);
                submitButton.setClickable(false);
            } else {
                submitButton.setBackgroundResource(R.drawable.login_obtain_code_btn);
                submitButton.setClickable(true);
            }
        }
    };


    /**
     * 自定义计时器
     */
    final class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer() {
            // 60000 ms in total, with a tick every 1000 ms.
            super(1000 * 60, 1000);
        }

        /**
         * When the full minute passes, the obtain button returns to its clickable "again" state.
         */
        @Override
        public void onFinish() {
            //计时完毕时触发
            resetObtainButton();
        }

        /**
         * Integer division truncates, so 59400 ms remaining displays 59 followed by the countdown
         * suffix string.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            obtainCodeView.setText(String.format(Locale.getDefault(), "%d%s", millisUntilFinished / 1000, getString(R.string.login_obtain_countdown_text)));
        }
    }


    /**
     * 终止倒计时 恢复按钮状态
     */
    private void resetObtainButton() {
        // Called both from onFinish and before each submit, so it must cope with the timer being
        // running or already stopped.
        obtainCodeView.setClickable(true);
        obtainCodeView.setText(getString(R.string.login_obtain_code_again_text));
        obtainCodeView.setBackgroundResource(R.drawable.login_obtain_code_btn);
        // The padding is applied again after the background change, for the same reason as in the
        // obtain callback.
        int paddingDimen = getResources().getDimensionPixelSize(R.dimen.login_dimen_10);
        obtainCodeView.setPadding(paddingDimen, paddingDimen, paddingDimen, paddingDimen);
        // Cancelling stops any pending tick from overwriting the restored "again" text.
        countDownTimer.cancel();

    }

}
