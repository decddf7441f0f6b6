/*
 * Static holder for the page URL, captcha type, title and subtitle, which callers set before a
 * CaptchaDialog is shown, plus screen-metric helpers. The values are process-wide, so the last
 * setter wins for every dialog shown afterwards. With the empty-string defaults, captchaReady
 * matches no type and onCreate leaves the layout text unchanged.
 */
package com.mivaro.captcha;

import android.content.Context;

public class DisplayConfig {
    static String url = "";
    static String type = "";

    static String subtitle = "";
    static String title = "";

    public static String getUrl() {
        return url;
    }
    public static void setUrl(String url) {
        DisplayConfig.url = url;
    }
    /**
     * Uses the current display metrics, so height and width swap when the orientation changes.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to the nearest pixel; for example, 289.5 dp at density 3.0 gives 868.5 + 0.5, which
     * becomes 869.
     */
    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getType() {
        return type;
    }
    public static void setType(String type) {
        DisplayConfig.type = type;
    }
    public static String getSubtitle() {
        return subtitle;
    }
    public static void setSubtitle(String subtitle) {
        DisplayConfig.subtitle = subtitle;
    }
    public static String getTitle() {
        return title;
    }
    public static void setTitle(String title) {
        DisplayConfig.title = title;
    }
}
