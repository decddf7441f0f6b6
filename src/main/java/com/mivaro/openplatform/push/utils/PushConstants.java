/*
 * Groups the push module's constants: preference key names, intent action and permission strings,
 * and readers that URL-decode the stored push values.
 */
package com.mivaro.openplatform.push.utils;

import android.content.Context;

public abstract class PushConstants {

    public static final class PushInfo {

        /**
         * PushPrefs.savePrefs stores these values URL-encoded (the device type is copied as
         * stored), so each getter decodes what PushPrefs reads; a missing key reads as "" and
         * decodes to "".
         */
        public static String getDeviceType(Context context) {
            return UrlCodec.decode(PushPrefs.getInstance().getDeviceType(context));
        }

        public static String getRegisterType(Context context) {
            return UrlCodec.decode(PushPrefs.getInstance().getRegisterType(context));
        }

        public static String getAppName(Context context) {
            return UrlCodec.decode(PushPrefs.getInstance().getAppName(context));
        }
    }

    /**
     * Key names inside the "platform_push" preferences file; PushPrefs writes the first four in
     * savePrefs and blanks them in clearPrefs, while OWN_DEVICE_ID_KEY is only read there.
     */
    public static final class ExtraKeys {
        /**
         * 注册类型
         */
        public static String RESULT_TYPE_KEY = "r_type";
        /**
         * 设备类型
         */
        public static String DEVICE_TYPE_KEY = "d_type";
        /**
         * 应用名
         */
        public static String APP_NAME_TYPE_KEY = "app_name_type";
        /**
         * 协商秘钥
         */
        public static String SECRET_CODE_KEY = "s_c_type";
        /**
         * 获取设备id的key值
         */
        public static String OWN_DEVICE_ID_KEY = "own_deviceId_type";
    }

    public static final class IntentActions {
        public static String ACTION_BEAN = "com.mivaro.openplatform.intent.action.msg.result.bean.push";
        public static String ACTION_STRING = "com.mivaro.openplatform.intent.action.msg.result.string.push";

        public static String ACTION_EXCEPTION = "com.mivaro.openplatform.intent.action.msg.result.exception.push";

        /**
         * 权限
         */
        public static String ACTION_PERMISSION = "com.android.permission.recv.openplatform.push";

    }
}
