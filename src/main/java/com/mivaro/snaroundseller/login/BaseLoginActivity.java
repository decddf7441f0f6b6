/*
 * Base login screen: subclasses provide onLoginSuccess and the LoginFormProvider values, and this
 * class runs the rest of the flow. A debounced tap on the login button calls attemptLogin, which
 * validates the form, clears cookies and calls requestLoginKey; the key callback builds a
 * LoginRequestTask, with an encrypted password when a key comes back, and hands it to
 * loginPresenter, whose answer arrives in onLoginResult. On success that method shows a
 * forced-update prompt, checks the shop entry status or calls handleLoginSuccess; on failure it
 * shows a tip, opens a security page or starts the captcha flow, which re-enters requestLoginKey
 * with the token.
 */
package com.mivaro.snaroundseller.login;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.componentwiget.ResizeRelativeLayout;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.login.LoginCallback;
import com.mivaro.snaroundseller.login.login.LoginExecutor;
import com.mivaro.snaroundseller.login.login.LoginPresenter;
import com.mivaro.snaroundseller.login.login.model.CheckLogin;
import com.mivaro.snaroundseller.login.login.model.LoginKeyResult;
import com.mivaro.snaroundseller.login.login.request.EmptyRequestTask;
import com.mivaro.snaroundseller.login.login.request.LoginRequestTask;
import com.mivaro.snaroundseller.login.login.util.RsaEncryptor;
import com.mivaro.snaroundseller.login.security.ui.SecurityCheckActivity;
import com.mivaro.snaroundseller.login.security.ui.SecurityNotCheckActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationFailActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationProgressActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationSuccessActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationWaitingActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopEntranceActivity;
import com.mivaro.snaroundseller.login.settle.PreparationMaterialActivity;
import com.mivaro.snaroundseller.login.settle.task.EntryStatusTask;
import com.mivaro.snaroundseller.login.settle.entity.audit.AuditEntity;
import com.mivaro.snaroundseller.login.settle.entity.audit.AuditResult;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.service.service.user.CookieSessionManager;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.ActivityTracker;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * LoginFormProvider's methods are left abstract for subclasses, and LoginCallback lets
 * loginPresenter report back through onLoginResult.
 */
public abstract class BaseLoginActivity extends AbsSnaroundsellerActivity
        implements View.OnClickListener, LoginFormProvider, LoginCallback {

    /**
     * Generated once per activity instance and sent as a string with every LoginRequestTask it
     * builds, so the first attempt, a captcha retry and a key-failure retry all share one id.
     */
    private final UUID requestId = UUID.randomUUID();

    protected EditText userNameEdit;
    protected EditText passwordEdit;
    protected CheckBox agreementCheckBox;
    protected TextView termsTextView;

    private ImageView clearNameButton;
    protected Button loginButton;

    /**
     * Copied from the edit fields by attemptLogin and read later by the asynchronous callbacks, so
     * every request in one attempt uses the values from the tap that started it.
     */
    protected String userName;
    protected String password;
    /**
     * Built in initViews; each key callback calls performLogin on it and passes this activity as
     * the callback.
     */
    private LoginExecutor loginPresenter;
    /**
     * Time of the last accepted login tap in milliseconds; onClick compares new taps against it.
     */
    protected long lastClickTime = 0L;

    /**
     * Token from the captcha dialog, or null when there is none; onLoginResult resets it to null
     * when a verify code is demanded, and it goes into each LoginRequestTask.
     */
    String captchaCode;

    /**
     * Must run before initViews, which reads userNameEdit and clearNameButton assigned here.
     */
    @Override
    protected final void initData() {

        ResizeRelativeLayout resizeRelativeLayout =
                (ResizeRelativeLayout) findViewById(R.id.login_main);

        clearNameButton = (ImageView) findViewById(R.id.iv_login_delete_name);
        clearNameButton.setOnClickListener(this);

        userNameEdit = (EditText) findViewById(R.id.et_loginUserName);
        passwordEdit = (EditText) findViewById(R.id.userPwdView);
        termsTextView = (TextView) findViewById(R.id.btn_ys);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_ys);
        userNameEdit.addTextChangedListener(userNameWatcher);
        userNameEdit.setOnFocusChangeListener(clearButtonFocusListener);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        // Visibility value 0 shows login_hideView and 1 hides it; any other value leaves it as it
        // is.
        resizeRelativeLayout.setKeyboardListener(new ResizeRelativeLayout.KeyboardListener() {
            @Override
            public final void onKeyboardVisibilityChanged(int visibility) {
                switch (visibility) {
                    case 0:
                        BaseLoginActivity.this.findViewById(R.id.login_hideView).setVisibility(View.VISIBLE);
                        return;
                    case 1:
                        BaseLoginActivity.this.findViewById(R.id.login_hideView).setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
            }
        });

        findViewById(R.id.tv_open_shop).setOnClickListener(this);
        termsTextView.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        loginPresenter = new LoginPresenter.Builder(this)
                .withApplication(getApplication()).build();
        // The name saved by handleLoginSuccess is restored. setText fires userNameWatcher, which
        // shows the clear button for a non-empty name, so the button is hidden again right after,
        // until the field gains focus.
        String userName = SellerPrefs.getInstance().getUserName(this);
        if (!TextUtils.isEmpty(userName)) {
            userNameEdit.setText(userName);
            clearNameButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_login) {
            // Taps at 1000 ms and 1150 ms: the gap of 150 is not over 200, so the second tap is
            // dropped and lastClickTime stays 1000; a tap at 1201 passes.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (currentTimeMillis - this.lastClickTime > 200) {
                this.lastClickTime = currentTimeMillis;
                attemptLogin();
            }
        } else if (id == R.id.tv_open_shop) {
            ClickTracker.trackClick(getString(R.string.login_aseller_UCTH001),
                    getString(R.string.login_msop_UCTH001001),
                    getString(R.string.login_msop_UCTH001001001));
            startPage(OpenShopEntranceActivity.class, null);
        } else if (id == R.id.iv_login_delete_name) {
            // Emptying the text fires userNameWatcher, which also hides this button and clears the
            // password field.
            this.userNameEdit.setText("");
        } else if (id == R.id.btn_ys) {
            // Opens the terms page in WebViewActivity through the "url" extra; an exception while
            // starting it is ignored.
            try {
                Bundle extras = new Bundle();
                extras.putCharSequence("url", "http://oss.example/shts/shop_resource/loginLicense_SmallShop.html");
                startPage(WebViewActivity.class, extras);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the presenter's answer. On success the loginData parcel decides between forced
     * update, entry status check and direct completion; on failure the bundle flags decide between
     * tips, the captcha flow and the security pages.
     */
    @Override
    public final void onLoginResult(boolean success, @NonNull Bundle bundle) {
        AjaxCallBackWrapper ajaxCallBackWrapper;
        if (success) {
            // A success without loginData ends here with no further action.
            CheckLogin checkLogin = bundle.getParcelable("loginData");
            if (checkLogin != null) {
                // For a forced update the dialog appears only once the storage permission callback
                // runs; its button starts the update through UpdateClickListener, and login goes
                // no further.
                if ("1".equals(checkLogin.getIsForceupdate())) {
                    requestStoragePermission(new PermissionCallback() {
                        @Override
                        public final void run() {
                            showDialog(checkLogin.getDesc(), getString(R.string.login_pub_upgrading), new UpdateClickListener(BaseLoginActivity.this, checkLogin.getUpdateurl()));
                        }
                    }, R.string.permissions_tip_update);
                    return;
                }
                // Accounts whose supplier type is not ZS (case-insensitive) and whose user type is
                // "3" must pass the shop entry status check before login completes; all other
                // accounts complete at once.
                if (!"ZS".equalsIgnoreCase(checkLogin.getSupplierType()) && "3".equals(checkLogin.getUserType())) {
                    EntryStatusTask entryStatusTask = new EntryStatusTask();
                    ajaxCallBackWrapper = new AjaxCallBackWrapper<AuditResult>(this) {
                        @Override
                        public final void handleData(AuditResult auditResult) {
                            BaseLoginActivity.this.dismissLoading();
                            AuditEntity entity = auditResult.getEntity();
                            Bundle firstStepExtras = new Bundle();
                            if (entity != null) {
                                // entryProcess values "1" to "7" each open a shop-application
                                // page, and "2", "3" and "4" share the progress page with progress
                                // 0, 1 and 2. Only "8" completes the login, and any other value
                                // shows the entity's error message.
                                if ("1".equals(entity.getEntryProcess())) {
                                    BaseLoginActivity.this.startPage(PreparationMaterialActivity.class, null);
                                } else if ("2".equals(entity.getEntryProcess())) {
                                    firstStepExtras.putInt("progress", 0);
                                    BaseLoginActivity.this.startPage(OpenShopApplicationProgressActivity.class, firstStepExtras);
                                } else if ("3".equals(entity.getEntryProcess())) {
                                    Bundle secondStepExtras = new Bundle();
                                    secondStepExtras.putInt("progress", 1);
                                    BaseLoginActivity.this.startPage(OpenShopApplicationProgressActivity.class, secondStepExtras);
                                } else if ("4".equals(entity.getEntryProcess())) {
                                    Bundle thirdStepExtras = new Bundle();
                                    thirdStepExtras.putInt("progress", 2);
                                    BaseLoginActivity.this.startPage(OpenShopApplicationProgressActivity.class, thirdStepExtras);
                                } else if ("5".equals(entity.getEntryProcess())) {
                                    BaseLoginActivity.this.startPage(OpenShopApplicationWaitingActivity.class, null);
                                } else if ("6".equals(entity.getEntryProcess())) {
                                    BaseLoginActivity.this.startPage(OpenShopApplicationFailActivity.class, null);
                                } else if ("7".equals(entity.getEntryProcess())) {
                                    BaseLoginActivity.this.startPage(OpenShopApplicationSuccessActivity.class, null);
                                } else if ("8".equals(entity.getEntryProcess())) {
                                    BaseLoginActivity.this.handleLoginSuccess(bundle);
                                } else {
                                    BaseLoginActivity.this.showTip(ErrorMessageUtils.getErrorMessage(BaseLoginActivity.this, entity.getErrorMsg()));
                                }
                            } else {
                                // With no entity, the tip is built from the audit result's own
                                // error message.
                                BaseLoginActivity.this.showTip(ErrorMessageUtils.getErrorMessage(BaseLoginActivity.this, auditResult.getErrorMsg()));
                            }
                        }

                        @Override
                        public final void handleError(int errorNo) {
                            BaseLoginActivity.this.dismissLoading();
                            BaseLoginActivity.this.showTip(BaseLoginActivity.this.getString(R.string.login_query_settle_status_fail));
                        }

                    };
                    entryStatusTask.setCallback(ajaxCallBackWrapper);
                    entryStatusTask.execute();
                } else {
                    handleLoginSuccess(bundle);
                    return;
                }
            } else {
                return;
            }
        } else {
            // Every failure branch first hides the loading indicator.
            dismissLoading();
            if (bundle.getBoolean("lowVersion", false)) {
                showTip(R.string.login_version_low_text);
                return;
            } else if (!TextUtils.isEmpty(bundle.getString("needVerifyCode"))) {
                // A non-empty needVerifyCode starts the captcha flow; the ticket is fetched for
                // the URL-encoded user name, so a name with a space is sent with %20 in its place.
                this.captchaCode = null;
                new RequestManager().request(ServerUrls.getValiTicketUrl(this) + "?userName=" + Uri.encode(userName), new NetCallback<String>() {
                    @Override
                    public final void onSuccess(String ticket) {
                        super.onSuccess(ticket);
                        // Without a ticket, or when the ticket request fails, the login is retried
                        // at once through loginKeyCallback, which sends an empty verify code and
                        // the captchaCode just cleared.
                        if (ticket == null) {
                            EmptyRequestTask emptyRequestTask = new EmptyRequestTask();
                            emptyRequestTask.setCallback(loginKeyCallback);
                            emptyRequestTask.execute();
                            return;
                        }
                        dismissLoading();
                        // The captcha dialog is set up with the ticket; only snGetDialogResult
                        // acts, and the other listener events do nothing.
                        SnCaptchaApp.getInstance().init(BaseLoginActivity.this, ticket, 0, 0, ServerUrls.getEnvService(BaseLoginActivity.this));
                        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                            @Override
                            public final void snGetDialogResult(String token) {
                                // The token is stored, and requestLoginKey is posted 100 ms later,
                                // which runs the whole key-and-login sequence again with this
                                // token.
                                captchaCode = token;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        requestLoginKey(captchaCode);
                                    }
                                }, 100);
                            }

                            @Override
                            public final void snDialogOnError() {
                            }

                            @Override
                            public final void snDialogReady() {
                            }

                            @Override
                            public final void snDialogClose() {
                            }

                            @Override
                            public final void snDialogSuccess() {
                            }

                            @Override
                            public final void snCancelDialog() {
                            }
                        });
                    }

                    @Override
                    public final void onFailure(VolleyNetError volleyNetError) {
                        super.onFailure(volleyNetError);
                        EmptyRequestTask emptyRequestTask = new EmptyRequestTask();
                        emptyRequestTask.setCallback(loginKeyCallback);
                        emptyRequestTask.execute();
                    }
                });
                return;
            } else if ("loginPass".equals(bundle.getString("errorCode", "-888888"))) {
                String custNum = bundle.getString("custnum");
                String phoneNum = bundle.getString("phonenum");
                Bundle extras;
                // A missing custnum or phonenum, including the literal string "null", opens
                // SecurityNotCheckActivity with empty extras; otherwise SecurityCheckActivity
                // receives both numbers and the entered credentials.
                if (TextUtils.isEmpty(custNum) || "null".equals(custNum) || TextUtils.isEmpty(phoneNum) || "null".equals(phoneNum)) {
                    extras = new Bundle();
                    startPage(SecurityNotCheckActivity.class, extras);
                    return;
                }
                extras = new Bundle();
                extras.putString("custnum", custNum);
                extras.putString("phonenum", phoneNum);
                extras.putString("userName", this.userName);
                extras.putString("pwd", this.password);
                startPage(SecurityCheckActivity.class, extras);
                return;
            } else {
                // Any other failure shows errorMsg passed through ErrorMessageUtils, with "" when
                // the bundle has no message.
                showTip(ErrorMessageUtils.getErrorMessage(this, bundle.getString("errorMsg", "")));
                return;
            }
        }
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.login_aseller_loginTitle);
    }

    @Override
    public final String getPageId() {
        return getString(R.string.login_aseller_UCTH001);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_base_login;
    }

    /**
     * Called by handleLoginSuccess after the user name and cookies are saved; the subclass decides
     * where to go next.
     */
    public abstract void onLoginSuccess(Bundle bundle);

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads both fields, then validates: an empty name, an empty password or a password outside 6
     * to 20 characters shows a tip and stops. For example, 5 or 21 characters are rejected, while
     * 6 and 20 pass.
     */
    protected final void attemptLogin() {
        this.userName = this.userNameEdit.getText().toString();
        this.password = this.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(BaseLoginActivity.this.userName)) {
            showTip(R.string.login_hint_user_name_text);
        } else if (TextUtils.isEmpty(this.password)) {
            showTip(R.string.login_user_pwd_txt);
        } else if (this.password.length() < 6 || this.password.length() > 20) {
            showTip(R.string.login_user_pwd_txt);
        } else {
            // Stored cookies are cleared before the key request, and handleLoginSuccess saves
            // cookies again once login completes.
            CookieSessionManager.getInstance().clearCookies(this);
            requestLoginKey((String) null);
        }
    }

    /**
     * Stores captchaCode for the key callbacks, shows the loading indicator and fetches a login
     * key through EmptyRequestTask; attemptLogin passes null and the captcha listener passes its
     * token.
     */
    private void requestLoginKey(String captchaCode) {
        this.captchaCode = captchaCode;
        showLoading(getString(R.string.login_loading));
        EmptyRequestTask emptyRequestTask = new EmptyRequestTask();
        emptyRequestTask.setCallback(loginKeyWithCaptchaCallback);
        emptyRequestTask.execute();
    }

    /**
     * A result flag of "Y" (case-insensitive) sends the password along with its
     * RsaEncryptor.encrypt form under the returned secret key. Any other flag, or a failed key
     * request, sends the request without the encrypted form. Every path includes getVerifyCode().
     */
    private NetCallback<LoginKeyResult> loginKeyWithCaptchaCallback = new NetCallback<LoginKeyResult>() {
        @Override
        public final void onSuccess(LoginKeyResult loginKeyResult) {
            if ("Y".equalsIgnoreCase(loginKeyResult.getResultFlg())) {
                loginPresenter.performLogin(new LoginRequestTask(
                        userName, password, RsaEncryptor.encrypt(BaseLoginActivity.this.password, loginKeyResult.getSecretKey()),
                        BaseLoginActivity.this.requestId.toString(),
                        getVerifyCode(), getDetectData(), getChannelCode(), captchaCode),
                        BaseLoginActivity.this);
            } else {
                loginPresenter.performLogin(new LoginRequestTask(
                        BaseLoginActivity.this.userName, BaseLoginActivity.this.password, requestId.toString(),
                        getVerifyCode(), getDetectData(), getChannelCode(), captchaCode),
                        BaseLoginActivity.this);
            }
        }

        @Override
        public final void onFailure(VolleyNetError volleyNetError) {
            loginPresenter.performLogin(new LoginRequestTask(
                    BaseLoginActivity.this.userName, BaseLoginActivity.this.password, requestId.toString(),
                    getVerifyCode(), getDetectData(), getChannelCode(), captchaCode),
                    BaseLoginActivity.this);
        }
    };

    /**
     * Follows the same three paths as loginKeyWithCaptchaCallback but sends an empty string
     * instead of getVerifyCode(); the captcha flow uses it when no ticket can be obtained.
     */
    NetCallback<LoginKeyResult> loginKeyCallback = new NetCallback<LoginKeyResult>() {
        @Override
        public final void onSuccess(LoginKeyResult loginKeyResult) {
            if ("Y".equalsIgnoreCase(loginKeyResult.getResultFlg())) {
                loginPresenter.performLogin(new LoginRequestTask(
                        userName, password, RsaEncryptor.encrypt(BaseLoginActivity.this.password, loginKeyResult.getSecretKey()),
                        requestId.toString(),
                        "", getDetectData(), getChannelCode(), captchaCode),
                        BaseLoginActivity.this);
            } else {
                loginPresenter.performLogin(new LoginRequestTask(
                        BaseLoginActivity.this.userName, BaseLoginActivity.this.password, requestId.toString(),
                        "", getDetectData(), getChannelCode(), captchaCode),
                        BaseLoginActivity.this);
            }
        }

        @Override
        public final void onFailure(VolleyNetError volleyNetError) {
            loginPresenter.performLogin(new LoginRequestTask(
                    BaseLoginActivity.this.userName, BaseLoginActivity.this.password, requestId.toString(),
                    "", getDetectData(), getChannelCode(), captchaCode),
                    BaseLoginActivity.this);
        }
    };

    /**
     * Closes every open page, after the forced update has started.
     */
    static void exitApp() {
        // The activities are copied into a new list first, so changes the tracker makes to its own
        // list while pages finish cannot disturb this loop.
        for (Activity activity : new ArrayList<>(ActivityTracker.getInstance().getActivities())) {
            activity.finish();
        }
    }

    /**
     * Saves the user name so initViews can prefill it next time, saves the session cookies, then
     * passes the bundle to the subclass.
     */
    final void handleLoginSuccess(Bundle bundle) {
        SellerPrefs.getInstance().saveUserName(this, this.userName);
        CookieSessionManager.getInstance().saveCookies(this);
        onLoginSuccess(bundle);
    }

    /**
     * On focus the clear button appears only if the name field has text; losing focus always hides
     * it.
     */
    private final View.OnFocusChangeListener clearButtonFocusListener = new View.OnFocusChangeListener() {
        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(BaseLoginActivity.this.userNameEdit.getText().toString())) {
                    BaseLoginActivity.this.clearNameButton.setVisibility(View.VISIBLE);
                }
            } else {
                BaseLoginActivity.this.clearNameButton.setVisibility(View.GONE);
            }
        }
    };

    private final TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // A non-empty name shows the clear button; an emptied name hides it and also clears
            // the password field.
            if (!TextUtils.isEmpty(editable.toString())) {
                BaseLoginActivity.this.clearNameButton.setVisibility(View.VISIBLE);
                return;
            }
            BaseLoginActivity.this.clearNameButton.setVisibility(View.GONE);
            BaseLoginActivity.this.passwordEdit.setText("");
        }
    };
}
