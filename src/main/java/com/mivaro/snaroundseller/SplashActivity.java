/*
 * Startup screen that holds the app behind a privacy statement and then routes to the next page.
 * Until AgreementUtils.isAvowEnabled reports true, initContent shows the statement with a tappable
 * licence span. Accepting stores a preference flag, swaps in the splash layout and asks for
 * phone-state and storage permissions. Every permission outcome, and onResume once all three are
 * granted, calls goNext, which the routing flag limits to one run; 300 ms later it opens the
 * guide, store-selection or login page and finishes. onResume also picks a device-fingerprint
 * environment from manifest meta-data and starts DeviceFp with a DeviceFpInitCallback.
 */
package com.mivaro.snaroundseller;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.openplatform.push.PushLogout;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.snaroundseller.dialog.PhonePermissionDialog;
import com.mivaro.snaroundseller.base.SnaroundsellerBaseActivity;
import com.mivaro.snaroundseller.module.guide.GuideActivity;
import com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity;
import com.mivaro.snaroundseller.service.service.user.CookieSessionManager;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.PackageInfoUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.WindowUtils;
import com.mivaro.snaroundseller.utils.AgreementUtils;

public class SplashActivity extends SnaroundsellerBaseActivity {
    private static final String TAG = SplashActivity.class.getName();
    /*隐私提示*/
    private RelativeLayout privacyLayout;
    private LinearLayout mainLayout;
    /**
     * Created in initContent and read in onResume to skip a fresh permission request while this
     * dialog is already showing.
     */
    private PhonePermissionDialog loadingDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the delayed routing Runnable runs there.
     */
    private final Handler handler = new Handler();
    /**
     * Set by goNext and never cleared, so the guard lasts for the whole life of this activity
     * instance.
     */
    private boolean routing;
    private android.content.Context context;
    /*内容*/
    private TextView contentView;
    /*拒绝*/
    private Button refuseButton;
    /*接受*/
    private Button agreeButton;
    /*隐私协议声明*/

    View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Accept hides the statement, stores true under "ytzs_on_avow" in the
                // "snaround_seller" preferences, swaps in the splash layout, and only then asks
                // for permissions.
                case R.id.positive:
                    if (privacyLayout != null)
                        privacyLayout.setVisibility(View.GONE);
                    PreferenceUtils.putBoolean(SplashActivity.this, "snaround_seller", "ytzs_on_avow", true);
                    initMainView();
                    requestPermissions();
                    break;
                // Refuse only shows the agreement dialog. Its onAgree is empty, so the statement
                // stays up and nothing is requested or routed from here.
                case R.id.refuse:
                    AgreementUtils.showAgreementDialog(SplashActivity.this, new AgreementUtils.AgreementListener() {
                        @Override
                        public void onAgree() {
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注销 统一推送
        PushLogout.logout(this);
        this.context = this;
    }

    @Override
    protected final void initContent() {
        // Built before the branch so the dialog exists on both paths for onResume's isShowing
        // check.
        loadingDialog = new PhonePermissionDialog(this);
        if (!AgreementUtils.isAvowEnabled(this)) {
            setContentView(R.layout.activity_priv_statement);
            privacyLayout = (RelativeLayout) findViewById(R.id.priv_layout);
            refuseButton = (Button) findViewById(R.id.refuse);
            agreeButton = (Button) findViewById(R.id.positive);
            contentView = (TextView) findViewById(R.id.content);

            refuseButton.setOnClickListener(privacyClickListener);
            agreeButton.setOnClickListener(privacyClickListener);
            String privacyString = getResources().getString(R.string.app_avow_pomp_msg);
            String privacyDetailString = getResources().getString(R.string.app_avow_click_msg2);
            // 重新给 textView 内容赋值
            String detail = String.format(privacyString, "", privacyDetailString);
            SpannableString spanStr = new SpannableString(detail);
            // The span covers the last privacyDetailStringLen characters. Example: a 40-character
            // result with a 6-character detail string gives indices 34 to 40, end exclusive; any
            // text after the placeholder would move the link off the detail words.
            int privacyDetailStringLen = privacyDetailString.length();
            // 隐私声明点击字样
            spanStr.setSpan(
                    new AgreementUtils.LicenseClickableSpan(this),
                    detail.length() - privacyDetailStringLen,
                    detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spanStr);
            // Without LinkMovementMethod, taps on the ClickableSpan are not delivered to it.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // Already accepted: show the splash layout straight away. Permissions and routing are
            // then handled in onResume, because this path does not call requestPermissions.
            initMainView();
        }
    }

    @Override
    protected final void initData() {
    }

    private void initMainView() {
        WindowUtils.setupWindow(SplashActivity.this);
        setContentView(R.layout.activity_splash);
        mainLayout = (LinearLayout) findViewById(R.id.mainView);
    }

    private void requestPermissions() {
        // Granted, denied and never-ask-again all continue to goNext, so refusing a permission
        // does not block startup.
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                goNext();
            }

            @Override
            public void onDenied() {
                goNext();
            }

            @Override
            public void onNeverAskAgain() {
                goNext();
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    private void goNext() {
        // Both the permission callback and onResume come here; only the first one routes.
        if (routing) {
            return;
        }
        routing = true;
        // Routing happens 300 ms after the first goNext call. The version and login checks run
        // when the Runnable fires, not when goNext is called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String currentVersionName = PackageInfoUtils.getVersionName(SplashActivity.this);
                // The default is "", so with no stored version name the equals check below fails
                // and the guide opens. A null current name also fails equals and leads to the
                // guide.
                String versionName = PreferenceUtils.getString(SplashActivity.this, "snaround_seller", "app_version_name", "");
                if (!versionName.equals(currentVersionName)) {
                    //如果现在版本号与缓存中的版本号不一致,跳转至导航页面
                    startPage(GuideActivity.class, null);
                } else if (!TextUtils.isEmpty(SellerPrefs.getInstance().getUserName(SplashActivity.this))
                        && CookieSessionManager.getInstance().restoreCookies(SplashActivity.this)) {//跳到下一页面
                    //如果本地端存有用户名和cookie,且cookie还有效，进入选择门店页面
                    Bundle bundle = new Bundle();
                    // Reached only when the versions match, a user name is saved and
                    // restoreCookies returned true. Because && short-circuits, cookies are
                    // restored only when a user name exists.
                    bundle.putBoolean("isFirstChoose", true);
                    startPage(ChooseStoreActivity.class, bundle);
                } else {
                    //否则进入登陆页面
                    startPage(LoginActivity.class, null);
                }
                // Runs after whichever page was started, so this activity is finished on all three
                // branches.
                finishActivity();
            }
        }, 300);
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_blank;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsProcessor.legacyStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it finishes the activity and ends the process with
        // System.exit(0). Any exception is swallowed and true is still returned, so the default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finishActivity();
                System.exit(0);
            } catch (Exception ignored) {
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing happens on resume until the statement has been accepted; before that, only the
        // statement buttons move the flow on.
        if (AgreementUtils.isAvowEnabled(SplashActivity.this)) {
            try {
                // All three permissions must be granted; if any one is missing, control goes to
                // the else branch.
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // goNext comes before the fingerprint setup, but its routing runs 300 ms
                    // later, so DeviceFp.init starts first in this pass. On later resumes goNext
                    // returns at once because routing is already set.
                    goNext();
                    // The environment defaults to PRD. The ENV_SERVICE meta-data, compared
                    // case-insensitively, selects "pre" to PRE, "xgpre" to PREN and "sit" to SIT.
                    // A failed lookup, missing meta-data or any other value keeps PRD;
                    // equalsIgnoreCase returns false for null.
                    DeviceFp.ENV env = DeviceFp.ENV.PRD;
                    ApplicationInfo appInfo = null;
                    try {
                        appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String fpEnv = null;
                    if (appInfo != null && appInfo.metaData != null) {
                        fpEnv = appInfo.metaData.getString("ENV_SERVICE");
                    }
                    if ("pre".equalsIgnoreCase(fpEnv)) {
                        env = DeviceFp.ENV.PRE;
                    } else if ("xgpre".equalsIgnoreCase(fpEnv)) {
                        env = DeviceFp.ENV.PREN;
                    } else if ("sit".equalsIgnoreCase(fpEnv)) {
                        env = DeviceFp.ENV.SIT;
                    }
                    // Runs on every resume that finds all three permissions granted, each time
                    // with a new DeviceFpInitCallback bound to this activity.
                    DeviceFp.init(getApplicationContext(), new DeviceFpInitCallback(this), "YOUR_DEVICE_FP_APP_KEY", env, null);
                } else {
                    if (!loadingDialog.isShowing()) //防止已经显示过权限框
                        requestPermissions();
                }
            } catch (Exception e) {
                // Any exception from the permission checks, the meta-data lookup or DeviceFp.init
                // still calls goNext, so a failure here does not stop routing.
                goNext();
            }
        }
    }

}
