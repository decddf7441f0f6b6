/*
 * Runs a login request and turns its nested response into a Bundle for every registered
 * LoginCallback. Building an instance through Builder clears the stored session token and cookies.
 * performLogin registers the caller's callback, gives the task the context and one shared
 * NetCallback, and executes it. That NetCallback walks through the response, result, body and
 * CheckLogin, ending with a failure bundle at the first missing level; on success it stores the
 * token and protocol preference before notifying.
 */
package com.mivaro.snaroundseller.login.login;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.login.login.model.CheckLogin;
import com.mivaro.snaroundseller.login.login.model.LoginBody;
import com.mivaro.snaroundseller.login.login.model.LoginError;
import com.mivaro.snaroundseller.login.login.model.LoginResponse;
import com.mivaro.snaroundseller.login.login.model.LoginResult;
import com.mivaro.snaroundseller.login.login.request.LoginRequestTask;
import com.mivaro.snaroundseller.login.login.util.ErrorMessageMapper;
import com.mivaro.snaroundseller.login.login.util.UserSession;
import com.mivaro.snaroundseller.service.service.user.CookieSessionManager;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.UrlConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录逻辑实现
 */
public final class LoginPresenter implements LoginExecutor {

    private final Context context;

    /**
     * Nothing removes callbacks, so each result reaches every callback added on any earlier
     * performLogin call as well.
     */
    private final List<LoginCallback> listeners = new ArrayList<>();
    private final NetCallback<LoginResponse> loginCallback = new NetCallback<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse response) {
            Logger.stopTrace();
            // Each missing level below ends with a failure bundle and a return, so later steps may
            // assume the objects above them are non-null.
            if (response == null) {
                notifyLoginResult(false, buildResultBundle("",
                        ErrorMessageMapper.getErrorMessage("")));
                return;
            }

            LoginResult result = response.getResult();
            if (result == null) {
                notifyLoginResult(false, buildResultBundle("",
                        ErrorMessageMapper.getErrorMessage("")));
                return;
            }

            LoginError loginError = result.getLoginError();
            if (loginError != null) {
                Bundle data = new Bundle();
                // A needVerifyCode error is passed on as a needVerifyCode flag with no errorCode
                // key; any other server error gets the fixed code 24834 and the server's message.
                if (!TextUtils.isEmpty(loginError.getErrorCode()) && "needVerifyCode".equals
                        (loginError
                                .getErrorCode())) {
                    data.putString("needVerifyCode", "needVerifyCode");
                    data.putString("errorMsg", loginError.getErrorMsg());
                } else {
                    data.putString("errorCode", "24834");
                    data.putString("errorMsg", loginError.getErrorMsg());
                }
                notifyLoginResult(false, data);
                return;
            }

            LoginBody loginBody = result.getLoginBody();
            if (loginBody == null) {
                notifyLoginResult(false, buildResultBundle("",
                        ErrorMessageMapper.getErrorMessage("")));
                return;
            }

            CheckLogin login = loginBody.getCheckLogin();
            if (login == null) {
                notifyLoginResult(false, buildResultBundle("",
                        ErrorMessageMapper.getErrorMessage("")));
                return;
            }

            String resultStatus = login.getResult();

            // 登录成功
            if ("".equalsIgnoreCase(resultStatus)) {
                Bundle data = new Bundle();
                data.putParcelable("loginData", login);

                // ssl 0 stores the HTTPS prefix and ssl 1 the HTTP prefix under
                // snaround_seller/http_protocol; any other value keeps the previously stored
                // protocol.
                if ("0".equals(login.getSsl())) {
                    PreferenceUtils.putString(context, "snaround_seller", "http_protocol", UrlConstants.HTTPS_PREFIX);
                } else if ("1".equals(login.getSsl())) {
                    PreferenceUtils.putString(context, "snaround_seller", "http_protocol", UrlConstants.HTTP_PREFIX);
                }

                // The token is saved before callbacks run, so a callback can already read it from
                // UserSession.
                UserSession.getInstance().setToken(login.getToken());

                notifyLoginResult(true, data);
            } else if ("PASS".equalsIgnoreCase(resultStatus)) {
                // A PASS status still reports failure, but with errorCode loginPass plus the
                // customer and phone numbers, and it stores the token just as success does.
                Bundle data = buildResultBundle("loginPass",
                        ErrorMessageMapper.getErrorMessage(""));
                data.putString("custnum", login.getCustnum());
                data.putString("phonenum", login.getPhone());

                UserSession.getInstance().setToken(login.getToken());
                notifyLoginResult(false, data);
            } else if ("".equalsIgnoreCase(resultStatus)) {
                notifyLoginResult(false, buildResultBundle("",
                        ErrorMessageMapper.getErrorMessage("")));
            }
        }

        @Override
        public void onFailure(VolleyNetError error) {
            // No detail from VolleyNetError goes into the bundle, so every network failure looks
            // the same to callbacks.
            notifyLoginResult(false, buildResultBundle("",
                    ErrorMessageMapper.getErrorMessage("")));
        }
    };

    private LoginPresenter(final Builder builder) {
        this.context = builder.context;

        // Clearing happens at construction, not per login, so repeated performLogin calls on one
        // presenter keep the session from the previous call.
        UserSession.getInstance().clear();
        CookieSessionManager.getInstance().clearCookies(context);
    }

    /**
     * 通知登录结果
     *
     * @param result 登录是否成功
     * @param data   登录成功时包含登录数据；否则包含错误信息
     */
    private void notifyLoginResult(boolean result, @NonNull final Bundle data) {
        if (!listeners.isEmpty()) {
            for (LoginCallback listener : listeners) {
                if (listener != null) {
                    listener.onLoginResult(result, data);
                }
            }
        }
    }

    @Override
    public synchronized void performLogin(final LoginRequestTask loginTask, final LoginCallback callback) {
        if (callback != null) {
            synchronized (listeners) {
                if (!listeners.contains(callback)) {
                    listeners.add(callback);
                }
            }
        }

        // The one loginCallback field is reused for every task, so results of overlapping logins
        // all reach the same listener list.
        loginTask.setContext(context);
        loginTask.setCallback(loginCallback);
        loginTask.execute();
    }

    /**
     * Always sets both keys, even when errorCode is empty.
     */
    private static Bundle buildResultBundle(final String errorCode, final String errorMessage) {
        Bundle data = new Bundle();
        data.putString("errorCode", errorCode);
        data.putString("errorMsg", errorMessage);
        return data;
    }

    /**
     * {@link LoginExecutor} 实现需要通过该类来构造
     */
    public static final class Builder {
        private Context context;

        public Builder(final Context context) {
            this.context = context;
        }

        /**
         * Replaces the constructor's context with the application context, which outlives any
         * activity; passing null throws NullPointerException.
         */
        public Builder withApplication(final Application application) {
            this.context = application.getApplicationContext();
            return this;
        }

        public LoginPresenter build() {
            return new LoginPresenter(this);
        }
    }
}
