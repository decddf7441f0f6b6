package com.mivaro.snaroundseller.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

/**
 * The privacy agreement: whether it was accepted, the reminder dialog, and the link to its text.
 */
public final class AgreementUtils {
    private static final String LICENSE_URL = "http://oss.example/shts/shop_resource/loginLicense_SmallShop.html";

    private AgreementUtils() {
    }

    public interface AgreementListener {
        void onAgree();
    }

    /**
     * True once the user accepted the statement on the start screen.
     */
    public static boolean isAvowEnabled(Context context) {
        return PreferenceUtils.getBoolean(context, "snaround_seller", "ytzs_on_avow");
    }

    /**
     * Tells the user the agreement must be accepted; the agree button calls onAgree.
     */
    public static void showAgreementDialog(Context context, final AgreementListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("请阅读并同意《隐私声明》后使用")
                .setNegativeButton("取消", null)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAgree();
                        }
                    }
                })
                .show();
    }

    /**
     * Link text that opens the agreement page in the app's web view.
     */
    public static class LicenseClickableSpan extends ClickableSpan {
        private final Context context;

        public LicenseClickableSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("url", LICENSE_URL);
            Intent intent = new Intent();
            intent.setClassName(context, "com.mivaro.snaroundseller.webview.WebViewActivity");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
