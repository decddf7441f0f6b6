/*
 * Holds static loading-screen resources; only the icon id is exposed, and it is read by
 * CaptchaDialog.onCreate.
 */
package com.mivaro.captcha;

public class CaptchaResources {
    private static String textPrimary = "正在检测";
    private static String textSecondary = "您的系统操作环境";
    private static int iconResId = R.drawable.captcha_snlogo;

    public int getIconResId() {
        return iconResId;
    }

}
