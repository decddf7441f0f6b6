/*
 * Gathers screen, device and app details once per builder. On each buildToken call it joins them
 * with a fresh timestamp into a caret-separated string. That string is prefixed with a digest from
 * SlideUtils.digest, and the result is Base64-encoded. The caller uses the encoded token as the
 * outward value and also as the seed for the trail-encryption key.
 */
package com.mivaro.mobile.components.view.sliderbutton;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

final class SlideTokenBuilder {
    private String typeCode = "0"; // 固定值
    private String appCode;
    private String screenSize;
    private String networkType;
    private String carrier;
    private String timestamp;
    private String location;
    private String deviceId;
    private String osVersion;
    private String appVersion;

    /**
     * The screen size is the default display's pixel width and height, joined as for example
     * "1080,1920". Network type, carrier and location are fixed to "-".
     */
    public SlideTokenBuilder(String appCode, Context context) {
        this.appCode = appCode;
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        this.screenSize = outMetrics.widthPixels + "," + outMetrics.heightPixels;
        this.networkType = "-";
        this.carrier = "-";
        this.location = "-";
        this.deviceId = SlideUtils.getDeviceId(context);
        this.osVersion = Build.VERSION.RELEASE;
        this.appVersion = SlideUtils.getAppVersion(context);
    }

    /**
     * 输出Base64编码的TOKEN字符串
     * <p>
     * typeCode 固定值0 <br>
     * appCode<br>
     * screenSize 屏幕尺寸<br>
     * networkType<br>
     * carrier<br>
     * timestamp 时间戳<br>
     * location<br>
     * deviceId 设备ID<br>
     * osVersion 操作系统版本<br>
     * appVersion 应用版本
     *
     * @return
     */
    public final String buildToken() {
        // The timestamp is refreshed on every call, so two tokens from one builder differ in this
        // field. It is in milliseconds.
        timestamp = System.currentTimeMillis() + "";
        String slideToken = typeCode + "^"
                + appCode + "^"
                + screenSize + "^"
                + networkType + "^"
                + carrier + "^"
                + timestamp + "^"
                + location + "^"
                + deviceId + "^"
                + osVersion + "^"
                + appVersion;
        String encryptKey = "slide";
        // The digest covers the token with "slide" appended. The result is digest + "_" + token.
        String md5Key = SlideUtils.digest(slideToken + encryptKey);
        String finalString = md5Key + "_" + slideToken;
        // Base64.DEFAULT wraps long output and ends it with a newline. This is why the caller
        // strips line breaks before taking its own digest.
        return new String(Base64.encode(finalString.getBytes(), Base64.DEFAULT));
    }
}
