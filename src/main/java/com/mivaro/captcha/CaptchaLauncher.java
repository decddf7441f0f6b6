/*
 * Builds a CaptchaDialog for an Activity, centres it, shows it, and maps its events onto a
 * CaptchaCallback. Before showing, it reads the session's token string and then clears the
 * session's pending tokens. Every listener method except onCancel calls the callback without a
 * null check, so setCallback must run before the page reports anything.
 */
package com.mivaro.captcha;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CaptchaLauncher {
    private Context context;
    private CaptchaCallback callback;
    private String token;
    private CaptchaDialog dialog;

    /**
     * Creates the CaptchaSession singleton on first use, which also clears the pending tokens, or
     * refreshes its Activity reference.
     */
    public CaptchaLauncher(Context context) {
        this.context = context;
        CaptchaSession.getInstance(this.context);
    }

    /**
     * The context must be an Activity; nothing is shown if it is finishing. The listener is
     * attached after show(), but the page loads asynchronously, so bridge events arrive only after
     * this method returns.
     */
    public void showCaptcha() {
        token = CaptchaSession.getInstance(context).getToken();
        CaptchaSession.getInstance(context).clearTokens();
        if (((Activity) context).isFinishing()) return;
        dialog = new CaptchaDialog(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Writes the unchanged attributes back after the gravity is set to centre.
        window.setAttributes(params);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) callback.onCancel();
            }
        });
        dialog.setListener(new CaptchaDialog.CaptchaListener() {
            @Override
            public void onError() {
                callback.onLoadFailed();
            }
            @Override
            public void onLoaded(Boolean loaded) {
                // A false load state is ignored here, so load errors reach the caller only through
                // onLoadFailed when the SSL path fires.
                if (loaded) {
                    callback.onReady();
                }
            }
            @Override
            public void onResult(boolean success, String token) {
                // Only a successful result is handled, in this order: deliver the token, close the
                // dialog, then report onFinished. Failed results produce no callback.
                if (success) {
                    callback.onTokenReceived(token);
                    dialog.dismiss();
                    callback.onFinished();
                }
            }
            @Override
            public void onSuccess() {
                callback.onFinished();
            }
            @Override
            public void onClose() {
                // By this point captchaClose has already dismissed the dialog.
                callback.onClosed();
            }
        });
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    public interface CaptchaCallback {
        void onCancel();
        void onTokenReceived(String token);
        void onReady();
        void onLoadFailed();
        void onFinished();
        void onClosed();
    }
}
