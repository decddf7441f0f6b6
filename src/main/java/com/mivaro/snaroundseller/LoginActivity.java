/*
 * Login screen built on BaseLoginActivity. On creation it logs out of push, then wires the login
 * button so a tap reaches attemptLogin only when the agreement box is ticked and more than 200 ms
 * have passed since the last accepted tap. onLoginSuccess saves the user and supplier types from
 * the returned CheckLogin and sends user types "2" and "3" to store selection. Any other type, or
 * missing data, shows an error tip. The LoginFormProvider getters return the device token, a fixed
 * channel code and the application's detection data.
 */
package com.mivaro.snaroundseller;

import android.os.Bundle;
import android.view.View;

import com.mivaro.openplatform.push.PushLogout;
import com.mivaro.snaroundseller.base.SnaroundsellerApplication;
import com.mivaro.snaroundseller.login.BaseLoginActivity;
import com.mivaro.snaroundseller.login.LoginFormProvider;
import com.mivaro.snaroundseller.login.login.model.CheckLogin;
import com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity;
import com.mivaro.snaroundseller.push.PushHelper;
import com.mivaro.snaroundseller.service.event.type.RefreshEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.utils.AgreementUtils;

import java.util.Calendar;

public class LoginActivity extends BaseLoginActivity implements LoginFormProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注销 统一推送
        PushLogout.logout(this);

        /**点击事件*/
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 阅读协议
                if (!agreementCheckBox.isChecked()) {
                    // With the box unticked, the tap only shows the agreement dialog. Its onAgree
                    // does nothing, and the return keeps attemptLogin from running, so the user
                    // must tick the box and tap again.
                    AgreementUtils
                            .showAgreementDialog(LoginActivity.this, new AgreementUtils.AgreementListener() {
                                @Override
                                public void onAgree() {
                                }
                            });
                    return;
                }
                // 防连点
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // lastClickTime moves only when a tap is accepted. Example: taps at 1000 and 1150
                // ms give a gap of 150, so the second is dropped; a tap at 1201 gives 201 and logs
                // in.
                if (currentTime - lastClickTime > 200) {
                    lastClickTime = currentTime;
                    attemptLogin();
                }

            }
        });
    }


    @Override
    public final void onLoginSuccess(Bundle bundle) {
        PushHelper.gatherUserInfo(this);
        // With no "loginData" parcelable in the bundle, this is null and the else branch shows the
        // error tip.
        CheckLogin login = bundle.getParcelable("loginData");
        if (login != null) {
            // Both types are saved before branching, so they are stored even when the user type
            // then leads to the error tip.
            SellerPrefs.getInstance().saveLoginUserType(this, login.getUserType());
            SellerPrefs.getInstance().saveSupplierType(this, login.getSupplierType());
            // A switch on a String throws NullPointerException when getUserType() returns null, so
            // the user type must be non-null here.
            switch (login.getUserType()) {
                case "3":
                    Bundle secondBundle = new Bundle();
                    secondBundle.putBoolean("isFirstChoose", true);
                    startPage(ChooseStoreActivity.class, secondBundle);
                    finishActivity();
                    break;
                case "2":
                    Bundle storeChoiceExtras = new Bundle();
                    storeChoiceExtras.putBoolean("isFirstChoose", true);
                    startPage(ChooseStoreActivity.class, storeChoiceExtras);
                    finishActivity();
                    break;
                default:
                    // Login succeeded but the user type is not "2" or "3": the activity stays open
                    // and shows the generic error text.
                    showTip(R.string.app_error_txt);
                    break;
            }
        } else {
            showTip(R.string.app_error_txt);
        }
    }

    @Override
    public final String getVerifyCode() {
        return SnaroundsellerApplication.getDeviceToken();
    }

    @Override
    public final String getChannelCode() {
        return "YOUR_CHANNEL_CODE";
    }

    @Override
    public final String getDetectData() {
        // The cast assumes the running Application is a SnaroundsellerApplication; any other class
        // throws ClassCastException.
        return ((SnaroundsellerApplication) getApplication()).getMmdsData();
    }

    public void onSuningEvent(RefreshEvent event) {
        // On a RefreshEvent this opens a new LoginActivity page without finishing the current one.
        startPage(LoginActivity.class, null);
    }


}
