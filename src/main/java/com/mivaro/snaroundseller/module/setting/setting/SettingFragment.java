/*
 * Drives the settings screen. initViews routes each row's clicks to onClick and the switch's
 * toggles to this fragment, and initData and onResume hide or sync the auto-receipt row.
 * checkUpdate queries the version through BizParamsTask. Turning automatic order taking on starts
 * a printer connection and raises autoTakeOrderPending, and onSuningEvent handles the outcome
 * later; its connected and not-available branches act only while that flag is set. Logout
 * unregisters push and hands the result to PushResultCallback. An update offer goes through a
 * storage permission request and then UpgradeDialogCallback.
 */
package com.mivaro.snaroundseller.module.setting.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.push.PushLogout;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.switchbutton.SwitchView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.errors.ErrorMessages;
import com.mivaro.snaroundseller.module.setting.about.AboutActivity;
import com.mivaro.snaroundseller.module.setting.accountsecur.web.SecurityWebViewActivity;
import com.mivaro.snaroundseller.module.setting.feedback.FeedbackActivity;
import com.mivaro.snaroundseller.module.setting.printer.PrintSettingActivity;
import com.mivaro.snaroundseller.module.setting.rule.RuleCenterActivity;
import com.mivaro.snaroundseller.module.setting.setting.model.updataver.UpDataBody;
import com.mivaro.snaroundseller.module.setting.setting.model.updataver.UpDataVerContent;
import com.mivaro.snaroundseller.module.setting.setting.model.updataver.UpDataVerEntity;
import com.mivaro.snaroundseller.module.setting.setting.task.BizParamsTask;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.GoodsOrderPrintManager;
import com.mivaro.snaroundseller.orders.widget.TipsDialog;
import com.mivaro.snaroundseller.print.event.PrintEvent;
import com.mivaro.snaroundseller.print.util.BluetoothUtil;
import com.mivaro.snaroundseller.print.util.PrinterController;
import com.mivaro.snaroundseller.print.util.PrinterManager;
import com.mivaro.snaroundseller.push.PushRegistrar;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * Settings page: printer, automatic order taking, update check, account and logout.
 */
public final class SettingFragment extends AbsSnaroundsellerFragment implements OnClickListener, SwitchView.OnSwitchListener {
    private HeaderBar titleBar;
    private SwitchView autoReceiptSwitch;
    private RelativeLayout autoReceiptLayout;
    private RelativeLayout printerLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout securityLayout;
    private LinearLayout logonLayout;
    private TextView updateVersionText;
    private ImageView updateIcon;
    /**
     * Created on the first checkUpdate call and reused after that.
     */
    private BizParamsTask versionModel;
    /**
     * Controller cached from PrinterManager, looked up on the first onAutoReceiptOn call.
     */
    private PrinterController printerDevice;
    /**
     * True from the moment onAutoReceiptOn starts a connection until the first connected or
     * not-available event arrives; those two branches of onSuningEvent ignore events while it is
     * false.
     */
    private boolean autoTakeOrderPending = false;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    protected void initViews() {
        titleBar = new HeaderBar(getActivity(), rootView);
        View mBack = titleBar.headerView.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.iv_back);
        mBack.setVisibility(View.GONE);
        titleBar.setTitle(R.string.app_setting_setting);

        autoReceiptSwitch = (SwitchView) rootView.findViewById(R.id.sv_automatic_receipt);
        autoReceiptLayout = (RelativeLayout) rootView.findViewById(R.id.rl_automatic_receipt);
        printerLayout = (RelativeLayout) rootView.findViewById(R.id.btn_printer);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.btn_feedback);
        updateLayout = (RelativeLayout) rootView.findViewById(R.id.btn_update);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.btn_about);
        logonLayout = (LinearLayout) rootView.findViewById(R.id.btn_logon);
        updateVersionText = (TextView) rootView.findViewById(R.id.tv_update);
        updateIcon = (ImageView) rootView.findViewById(R.id.iv_updata_icon);
        securityLayout = (RelativeLayout)rootView.findViewById(R.id.btn_security);

        // This fragment is the single click listener for every row, and onClick dispatches by view
        // id, so the ids registered here must match its cases.
        autoReceiptSwitch.setOnSwitchListener(this);
        printerLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logonLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);

        rootView.findViewById(R.id.btn_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.btn_rule).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        SellerPrefs.getInstance();
        // Special category sellers get neither the auto-receipt switch nor the printer row;
        // onResume uses the same check to skip syncing the switch.
        if (SellerPrefs.isSpecialCategory(getActivity())) {
            autoReceiptLayout.setVisibility(View.GONE);
            printerLayout.setVisibility(View.GONE);
        } else {
            autoReceiptLayout.setVisibility(View.VISIBLE);
            printerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.snaroundseller_fragment_setting);
    }

    @Override
    public String getPageId() {
        return getString(R.string.snaroundseller_UCTH006);
    }

    /**
     * Second permission step for the printer page: on API 23 and up, BLUETOOTH must be granted
     * before PrintSettingActivity opens, and when it has to be requested (code 2) this call opens
     * nothing.
     */
    private void openPrintSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH}, 2);
            } else {
                startPage(PrintSettingActivity.class);
            }
        } else {
            startPage(PrintSettingActivity.class);
        }
    }

    /**
     * Every branch except privacy and security first logs the click with ClickTracker under page
     * code UCTH006 and a per-row code, then acts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_printer:
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH006), getString(R.string.snaroundseller_UCTH006001), getString(R.string.snaroundseller_UCTH0060010101));
                // On API 23 and up, coarse location is checked first (request code 1), and
                // openPrintSettings runs its BLUETOOTH check only once location is granted. For
                // example, with location denied, a tap only raises the location request and no
                // page opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    } else {
                        openPrintSettings();
                    }
                } else {
                    openPrintSettings();
                }
                break;
            case R.id.btn_feedback:
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH006), getString(R.string.snaroundseller_UCTH006001), getString(R.string.snaroundseller_UCTH0060010201));
                startPage(FeedbackActivity.class);
                break;
            case R.id.btn_update:
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH006), getString(R.string.snaroundseller_UCTH006001), getString(R.string.snaroundseller_UCTH0060010301));
                checkUpdate(true);
                break;
            case R.id.btn_about:
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH006), getString(R.string.snaroundseller_UCTH006001), getString(R.string.snaroundseller_UCTH0060010401));
                startPage(AboutActivity.class);
                break;
            case R.id.btn_logon:
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH006), getString(R.string.snaroundseller_UCTH006001), getString(R.string.snaroundseller_UCTH0060010601));
                // The dialog text formats the app name into app_setting_sign_out; the first
                // listener does nothing and the second performs the logout.
                showDialog(String.format(getResources().getString(R.string.app_setting_sign_out), getResources().getString(R.string.app_name)), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PushLogout.logout runs before push unregistering starts; the loading
                        // shown here is dismissed by PushResultCallback when unregistering reports
                        // back, whether it succeeds or fails.
                        showCancelableLoading();
                        PushLogout.logout(getActivity());
                        PushRegistrar.unregister(getHostActivity(), new PushResultCallback(SettingFragment.this));
                    }
                });
                break;
            case R.id.btn_rule:
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH006), getString(R.string.snaroundseller_UCTH006001), getString(R.string.snaroundseller_UCTH0060010501));
                startPage(RuleCenterActivity.class);
                break;
            case R.id.btn_privacy:
                startPage(PrivacySettingActivity.class);
                break;
            case R.id.btn_security:{
                // The web page receives its title and URL through the "title" and "url" bundle
                // keys.
                Bundle bundle = new Bundle();
                bundle.putCharSequence("title",getString(R.string.app_setting_account_security));
                bundle.putCharSequence("url", ApiConstants.ACCOUNT_SECURITY_URL);
                startPage(SecurityWebViewActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAutoReceiptOn() {
        // With Bluetooth off the method returns before touching the switch, showing loading or
        // connecting.
        if (!BluetoothUtil.isBluetoothEnabled()) {
            return;
        }
        // The switch is checked and loading shown before the connection result is known;
        // auto_take_order is only written true later, when onSuningEvent gets the connected event.
        autoReceiptSwitch.setChecked(true);
        showCancelableLoading();
        // The controller is looked up lazily. If the manager has none yet, init is called and
        // the controller is read again.
        if (printerDevice == null) {
            printerDevice = PrinterManager.getInstance().controller;
            if (printerDevice == null) {
                PrinterManager.getInstance().init(hostActivity);
                printerDevice = PrinterManager.getInstance().controller;
            }
        }
        // The last printer MAC and name come from the snaround_seller preferences and default to
        // empty strings when none is stored.
        String mac = PreferenceUtils.getString(hostActivity, "snaround_seller", "connected_printer_mac", "");
        String name = PreferenceUtils.getString(hostActivity, "snaround_seller", "connected_printer_name", "");
        if (printerDevice != null) {
            // The flag is raised only when a controller exists, so without one the flag-guarded
            // branches of onSuningEvent ignore every event.
            autoTakeOrderPending = true;
            printerDevice.connectPrinter(mac, name, false);
        }
    }

    @Override
    public void onAutoReceiptOff() {
        // Unlike turning on, turning off writes auto_take_order false at once, with no printer
        // round trip.
        autoReceiptSwitch.setChecked(false);
        PreferenceUtils.putBoolean(getActivity(), "snaround_seller", "auto_take_order", false);
        autoReceiptSwitch.setChecked(false);
    }

    private void refreshAutoReceiptState() {
        // Re-syncs the switch from the stored auto_take_order value; it runs on resume and when
        // the tips dialog closes, after the preference may have changed.
        boolean autoTakeOrder = PreferenceUtils.getBoolean(getActivity(), "snaround_seller", "auto_take_order");
        autoReceiptSwitch.setChecked(autoTakeOrder);
    }

    private void checkUpdate(final boolean userInitiated) {
        // userInitiated separates a tap on the update row from the silent check in onResume. Only
        // a manual check shows loading, tips, error messages and the upgrade dialog, while both
        // refresh the version label and icon.
        if (userInitiated) {
            showCancelableLoading();
        }
        // The callback below is replaced on every call, before execute.
        if (versionModel == null) {
            versionModel = new BizParamsTask();
        }
        versionModel.setCallback(new AjaxCallBackWrapper<UpDataVerEntity>((AbsSnaroundsellerActivity) getActivity()) {
            @Override
            public final void handleData(UpDataVerEntity response) {
                if (userInitiated) {
                    dismissLoading();
                }
                // A non-empty error code in the response content takes the error path; otherwise
                // the body's update version decides what is shown.
                UpDataVerContent content = response.getSn_responseContent();
                String error_code = content.getSn_error().getError_code();
                if (!TextUtils.isEmpty(error_code)) {
                    updateIcon.setVisibility(View.GONE);
                    String errorMessage = ErrorMessages.getErrorMessage(error_code);
                    // When ErrorMessages maps the code to the value compared here, the label shows
                    // the app_setting_text_new_version text; any other mapped message appears only
                    // as a tip, and only on a manual check.
                    if (errorMessage.equals("-888888")) {
                        updateVersionText.setText(SettingFragment.this.getString(R.string.app_setting_text_new_version));
                        if (userInitiated) {
                            showTip(R.string.app_setting_text_new_version_tip);
                        }
                    } else {
                        if (userInitiated) {
                            showTip(errorMessage);
                        }
                    }

                } else {
                    UpDataBody bean = content.getSn_body().getUpdateVersion();
                    // A present update version shows the icon and puts its version string in the
                    // label. On a manual check, storage permission is requested first, and
                    // UpgradeDialogCallback then chooses between an optional and a forced upgrade
                    // dialog.
                    if (bean != null) {
                        final String title = bean.getTitle();
                        final String desc = bean.getDesc();
                        final String forceUpdate = bean.getIsForceupdate();
                        final String newVersion = bean.getVersion();
                        final String updateUrl = bean.getUpdateurl();
                        updateIcon.setVisibility(View.VISIBLE);
                        updateVersionText.setText(newVersion);
                        if (userInitiated) {
                            ((AbsSnaroundsellerActivity) SettingFragment.this.getActivity()).requestStoragePermission(new UpgradeDialogCallback(SettingFragment.this, forceUpdate, title, desc, updateUrl),
                                    R.string.app_setting_permissions_tip_update);
                        }
                    } else {
                        // With no update version, the icon is hidden and the label cleared.
                        updateIcon.setVisibility(View.GONE);
                        updateVersionText.setText("");
                    }
                }
            }

            @Override
            public final void handleError(int errorCode) {
                // Failures of the background check stay silent; a manual check dismisses its
                // loading and shows the network warning.
                if (userInitiated) {
                    dismissLoading();
                    showTip(R.string.network_warn);
                }
            }
        });
        versionModel.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        SellerPrefs.getInstance();
        // The switch is not synced for special category sellers, whose auto-receipt row initData
        // hides; the update check runs on every resume without showing tips.
        if (!SellerPrefs.isSpecialCategory(getActivity())) {
            refreshAutoReceiptState();
        }
        checkUpdate(false);
    }

    public void onSuningEvent(PrintEvent event) {
        // Every event is ignored while GoodsOrderPrintManager holds order info.
        if (GoodsOrderPrintManager.getInstance().getOrderInfo() != null) {
            return;
        }
        int type = event.type;
        switch (type) {
            // printer not available: switch auto taking off and offer to connect one
            case 17891346:
            case 17891349:
                if (hostActivity != null) {
                    // Only a connection started by onAutoReceiptOn is handled; without the pending
                    // flag the event returns with nothing changed.
                    if (!autoTakeOrderPending) {
                        return;
                    }
                    final AbsSnaroundsellerActivity activity = (AbsSnaroundsellerActivity) hostActivity;
                    activity.dismissLoading();
                    // auto_take_order is stored false before the dialog appears, so the dismiss
                    // and left-button listeners, which re-read the preference, turn the switch
                    // back off.
                    PreferenceUtils.putBoolean(activity, "snaround_seller", "auto_take_order", false);
                    String title = "\u8bf7\u5148\u8fde\u63a5\u6253\u5370\u673a\uff0c\n\u65b9\u53ef\u5f00\u542f\u81ea\u52a8\u63a5\u5355\u529f\u80fd";
                    String leftBtn = "\u6211\u77e5\u9053\u4e86";
                    String rightBtn = "\u53bb\u8fde\u63a5";
                    TipsDialog tipsDialog = TipsDialog.newInstance(leftBtn, rightBtn, title);
                    tipsDialog.setRightClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSettingAuto", true);
                            activity.startPage(PrintSettingActivity.class, bundle);
                        }
                    });
                    tipsDialog.setDismissListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshAutoReceiptState();
                        }
                    });
                    tipsDialog.setLeftClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshAutoReceiptState();
                        }
                    });
                    // Pending fragment transactions are run first so isAdded reflects them before
                    // the dialog is shown under the tag SettingFragment.
                    activity.getFragmentManager().executePendingTransactions();
                    if (!tipsDialog.isAdded()) {
                        tipsDialog.show(activity.getFragmentManager(), "SettingFragment");
                    }
                    // Clearing the flag makes later events of this kind ignored until the switch
                    // is turned on again.
                    autoTakeOrderPending = false;
                }
                break;
            // printer connected: switch auto taking on
            case 17891345:
                if (hostActivity != null) {
                    if (!autoTakeOrderPending) {
                        return;
                    }
                    ((AbsSnaroundsellerActivity) hostActivity).dismissLoading();
                    // On a successful connection the preference and the switch both become true,
                    // and clearing the flag ends this attempt.
                    PreferenceUtils.putBoolean(getActivity(), "snaround_seller", "auto_take_order", true);
                    autoReceiptSwitch.setChecked(true);
                    autoTakeOrderPending = false;
                }
                break;
            case 17891347:
            case 17891350:
                // These two types write false to the preference and the switch regardless of
                // autoTakeOrderPending or hostActivity.
                PreferenceUtils.putBoolean(getActivity(), "snaround_seller", "auto_take_order", false);
                autoReceiptSwitch.setChecked(false);
                break;
            // the event carries the new auto taking state
            case 17891351:
                // The payload must be a Boolean; its value goes to the preference and the switch,
                // also regardless of the pending flag.
                boolean isOpenAutoTakeOrder = (Boolean) event.payload;
                PreferenceUtils.putBoolean(getActivity(), "snaround_seller", "auto_take_order", isOpenAutoTakeOrder);
                autoReceiptSwitch.setChecked(isOpenAutoTakeOrder);
                break;
            default:
                break;
        }
    }

}
