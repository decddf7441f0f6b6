/*
 * Base for the module's activities. It forwards the permission and activity-result callbacks to
 * PermissionManager and ApkUpdater, reuses one toast and one loading dialog per activity, and
 * shows dialogs as fragments. It also adds helpers to open pages by class or component name,
 * finish with a result, and log out.
 */
package com.mivaro.snaroundsellersdk.ibase;

import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.dialog.BaseDialogFragment;
import com.mivaro.snaroundseller.componentwiget.dialog.CustomDialogFragment;
import com.mivaro.snaroundseller.componentwiget.dialog.LoadingDialog;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.permission.PermissionManager;
import com.mivaro.snaroundseller.service.service.user.CookieSessionManager;
import com.mivaro.snaroundseller.tools.openplatform.tools.ApkUpdater;
import com.mivaro.snaroundsellersdk.R;
import com.mivaro.snaroundsellersdk.permission.PermissionHelper;

/**
 * Activity base: onCreate sets the layout from getLayoutId, then runs initData and initViews.
 * The activity is registered with EventBus while it lives, so its public onSuningEvent(X)
 * methods receive the events posted for X.
 */
public abstract class AbsSnaroundsellerActivity extends AppCompatActivity {
    /**
     * Made on first use and reused; onDestroy dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * One reused Toast, so a quick second tip changes the shown text and does not queue a second
     * toast.
     */
    private Toast toast;
    /**
     * While null, onActivityResult only calls super.
     */
    private ApkUpdater.PermissionCallback updateRetryCallback;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Page title for statistics; null when the page has none.
     */
    protected String getPageTitle() {
        return null;
    }

    /**
     * Page id for statistics; null when the page has none.
     */
    protected String getPageId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initData looks the views up, initViews then fills them (most pages rely on this order).
        initData();
        initViews();
        // Registered after both init steps, so no event handler runs before the views are set up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests sent to the app settings get no result callback; their state is read here.
        PermissionManager.resumePending(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open loading dialog before the window goes away, so Android does not
        // report a leaked window.
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first so fragments still get the result; PermissionManager then receives the
        // same arguments.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the system settings page the update asked for.
        if (updateRetryCallback != null) {
            // Runs for every returning result whatever the requestCode, as long as a callback is
            // set; nothing here clears it, so it stays set until it is replaced with null.
            ApkUpdater.checkWriteSettings(this, requestCode, updateRetryCallback);
        }
    }

    /**
     * Run again when the user comes back from the settings page the update opened.
     */
    public void setUpdateRetryCallback(ApkUpdater.PermissionCallback callback) {
        this.updateRetryCallback = callback;
    }

    public void showTip(String message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast == null) {
            // Uses the application context, so the reused toast does not hold on to this activity.
            toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public void showTip(int resId) {
        // An unknown resource id makes getString throw Resources.NotFoundException.
        showTip(getString(resId));
    }

    public void startPage(Class<?> cls) {
        startPage(cls, null);
    }

    public void startPage(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startPageForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens an activity by package and class name, for pages outside this module.
     */
    public void startComponent(String packageName, String className) {
        Intent intent = new Intent();
        // Fails with ActivityNotFoundException if the class does not exist or cannot be started
        // from this app.
        intent.setComponent(new ComponentName(packageName, className));
        startActivity(intent);
    }

    public void finishActivity() {
        finish();
    }

    public void finishWithResult(Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result intent is set even without a bundle, so the caller gets a non-null intent
        // with no extras.
        setResult(resultCode, intent);
        finish();
    }

    public void showLoading() {
        showLoading(null, false);
    }

    public void showLoading(String message) {
        showLoading(message, false);
    }

    public void showCancelableLoading() {
        showLoading(null, true);
    }

    public void showCancelableLoading(String message) {
        showLoading(message, true);
    }

    private void showLoading(String message, boolean cancelable) {
        // Showing a dialog on a finishing activity can throw a BadTokenException, so the call is
        // dropped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The message and cancelable flag apply on every call, so a dialog that is already showing
        // takes the newest values without being shown again.
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Shows do not nest: after two showLoading calls, one dismissLoading hides the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Two-button dialog; the left button cancels, the right one confirms.
     */
    public void showDialog(String message, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The button texts come from the shared dialog widget's strings.
        showDialog(null, message, getString(com.mivaro.snaroundseller.componentwiget.R.string.app_dialog_cancel_openplatform),
                leftListener, getString(com.mivaro.snaroundseller.componentwiget.R.string.app_dialog_confirm_openplatform),
                rightListener);
    }

    /**
     * One-button dialog.
     */
    public void showDialog(String message, String buttonText, View.OnClickListener listener) {
        // Only the right button gets text and a listener; the left side and the title stay null.
        showDialog(null, message, null, null, buttonText, listener);
    }

    public void showDialog(String title, String message, String leftText, View.OnClickListener leftListener,
                           CharSequence rightText, View.OnClickListener rightListener) {
        CustomDialogFragment dialog = new CustomDialogFragment.CustomDialogBuilder()
                .setTitle(title)
                .setMessage(message)
                .setLeftText(leftText)
                .setLeftListener(leftListener)
                .setRightText(rightText)
                .setRightListener(rightListener)
                .build();
        showDialogFragment(dialog);
    }

    public void showDialogFragment(DialogFragment dialog) {
        if (isFinishing()) {
            return;
        }
        // Only a BaseDialogFragment gives a tag; other dialogs are added untagged.
        String tag = dialog instanceof BaseDialogFragment ? ((BaseDialogFragment) dialog).getDialogTag() : null;
        // Allowing state loss avoids the exception a commit throws after onSaveInstanceState, but
        // such a dialog may not come back after the activity is recreated.
        getFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    /**
     * Ends the login session: the saved cookies are cleared and the login page opens on a new
     * task.
     */
    public void logout() {
        // Cookies are cleared before the login page opens, so it starts without the old session.
        CookieSessionManager.clearCookies(this);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "com.mivaro.snaroundseller.LoginActivity"));
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, so Back
        // cannot return to pages that need a login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void requestStoragePermission(PermissionCallback callback, int rationaleResId) {
        // The same tip is given for both callbacks, so either case tells the user to open the
        // storage setting.
        PermissionHelper.getInstance().requestStoragePermission(this, callback,
                tipCallback(R.string.permissions_tip_sdcard_setting_open),
                tipCallback(R.string.permissions_tip_sdcard_setting_open), rationaleResId);
    }

    public void requestCameraPermission(PermissionCallback callback, int rationaleResId) {
        PermissionHelper.getInstance().requestCameraPermission(this, callback,
                tipCallback(R.string.permissions_tip_qrcode_setting_open),
                tipCallback(R.string.permissions_tip_qrcode_setting_open), rationaleResId);
    }

    public void requestCallPermission(PermissionCallback callback) {
        PermissionHelper.getInstance().requestCallPermission(this, callback,
                tipCallback(R.string.permissions_tip_call_setting_open),
                tipCallback(R.string.permissions_tip_call_setting_open));
    }

    /**
     * Each call builds a new callback that shows the given string through showTip.
     */
    private PermissionCallback tipCallback(final int tipResId) {
        return new PermissionCallback() {
            @Override
            public void run() {
                showTip(tipResId);
            }
        };
    }
}
