/*
 * Holds the constants the library shares: result codes, storage names, per-environment endpoints,
 * encryption keys, device codes and message payload keys. It has no methods or mutable state, only
 * static values grouped into nested classes. Every field is a compile-time constant except the key
 * bytes in Encrypt, which are decoded when that class loads. The PRD, PRE and XGPRE suffixes on
 * the URL and key names line up with the three environment names in Env.
 */
package com.galvedor.lib.constants;

/**
 * galvedor-lib相关的常量：包括服务端返回码、存储相关的字符串
 */

public class YxConstants {
    public static final String VERSION = "2.1.1";

    public static final int DEVICE_MEIZU_PUSH_VRESION = 6;

    /**
     * General outcome codes, where 0 means success and 1 to 4 name the kind of failure.
     */
    public static class ResultCode {
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_ERROR_ARGS = 1;
        public static final int RESULT_ERROR_NETWORK = 2;
        public static final int RESULT_ERROR_SERVER = 3;
        public static final int RESULT_ERROR_OTHER = 4;
    }

    /**
     * Outcomes of the user-info request, with 0 for success; no constant here has the value 7.
     */
    public static class UserInfoGetterResultCode {
        public static final int SUCCESS = 0;
        public static final int FAIL = 1;
        public static final int INTERNAL_SERVER_TYPE = 2;
        public static final int IS_NULL_ERROR = 3;
        public static final int UNKNOWN_PARSE_JSON_ERROR = 4;
        public static final int UNKNOWN_TYPE_ERROR = 5;
        public static final int UNKNOWN_AREA_ERROR = 6;

        public static final int UNKNOWN_AUTH_ERROR = 8;
        public static final int ACCESS_TIME_LIMIT_ERROR = 9;
        public static final int INTERFACE_CLOSURE = 10;

    }

    /**
     * Key and file names for where the device identifier and the Huawei token are stored.
     */
    public static class FileConstants {
        public static final String DEFAULT_NAME = "system_device_id";
        public static final String DEFAULT_DEVICE_ID = "device_id";

        public static final String DEFAULT_FILE_NAME = ".push.property";

        public static final String DEFAULT_SETTING_NAME = "yx_device_id";

        public static final String DEFAULT_HUAWEI_TOKEN= "huawei_token";
    }

    /**
     * Each environment has its own startup, user-info and push-switch address; the production
     * startup and switch addresses use https, and every other address uses plain http.
     */
    public static class UrlConstants {
        public static final String YX_STARTUP_URL_PRD = "https://gather.example/device/startup.do";
        public static final String YX_GET_USER_INFO_URL_PRD = "http://userinfo.example/push-upns/client/startup.do";

        public static final String YX_STARTUP_URL_PRE = "http://gather-pre.example/device/startup.do";
        public static final String YX_GET_USER_INFO_URL_PRE = "http://203.0.113.10:8080/push-upns/client/startup.do";

        public static final String YX_STARTUP_URL_XGPRE = "http://gather-xgpre.example/device/startup.do";
        public static final String YX_GET_USER_INFO_URL_XGPRE = "http://userinfo-xgpre.example/push-upns/client/startup.do";

        public static final String YX_SWITCH_URL_PRD = "https://gather.example/device/pushSwitch.do";
        public static final String YX_SWITCH_URL_PRE = "http://gather-pre.example/device/pushSwitch.do";
        public static final String YX_SWITCH_URL_XGPRE = "http://gather-xgpre.example/device/pushSwitch.do";

        /**
         * A single timeout serves all three environments, because no per-environment variant
         * exists.
         */
        public static final int TIMEOUT_IN_MILLIONS = 5000;
    }

    /**
     * RSA public keys (X.509 DER) that wrap the AES key of encrypted uploads. These are the keys
     * of the collector stand-in (stubs/), one pair for every environment.
     */
    public static class Encrypt {
        /**
         * Decoded once by android.util.Base64 in the static initializer on first use of Encrypt,
         * so this class needs the Android runtime; a malformed string would fail that class load.
         */
        public static final byte[] RSA_PUBLIC_KEY_PRD = android.util.Base64.decode(
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCzcPq3mc2RbAV8YGFCSCOKZ6hwXdE4Xa9kesVVWkq37p0stw7jiCQ7i3PJo/gfv8YkCK6J1hCRwfT+VXTNXkc9AzN6abA54CokRtG0r3UizDkWbWlJlrX1vL2hvESf7wmcGdcHjGRJZzUnQdV1n5Ylrg89DZ9kX6wLSfn0eiaJlQIDAQAB", android.util.Base64.DEFAULT);
        /**
         * The same array object as the production key, so pre and xgpre encrypt with identical
         * bytes, and a change to one array's contents shows through both names.
         */
        public static final byte[] RAS_PUBLIC_KEY_PRE_XGPRE = RSA_PUBLIC_KEY_PRD;
    }

    /**
     * These values select which PRD, PRE or XGPRE group of URLs and keys applies.
     */
    public static class Env {
        public static final String ENV_PRD = "prd";
        public static final String ENV_PRE = "pre";
        public static final String ENV_XGPRE = "xgpre";
    }

    /**
     * The Android and pad codes are Strings while the vendor codes are ints, so the pad's "4" and
     * the Meizu 4 never compare equal.
     */
    public static class DeviceType {
        public static final String DEVICE_TYPE_ANDROID = "1";

        public static final String DEVICE_TYPE_ANDROID_PAD = "4";

        /**
         * 其他
         */
        public static final int DEVICE_TYPE_OTHER = 0;

        /**
         * 小米
         */
        public static final int DEVICE_TYPE_MI = 2;

        /**
         * 华为
         */
        public static final int DEVICE_TYPE_HUAWEI = 3;

        /**
         * 魅族
         */
        public static final int DEVICE_TYPE_MEIZU = 4;

        /**
         * 三星
         */
        public static final int DEVICE_TYPE_SAMSUNG = 5;
    }

    /**
     * The first group names top-level payload fields; the second names fields read from inside the
     * customized payload.
     */
    public static class MessageConstants {

        /**
         *  消息的payload中的字段
         **/
        // 消息内容
        public static final String KEY_ALERT = "alert";
        // 消息内容
        public static final String KEY_MESSAGE = "message";
        // 消息图片url
        public static final String KEY_IMAGE = "image";
        // 消息动作
        public static final String KEY_ACTION = "action";
        // 消息提示音乐
        public static final String KEY_SOUND = "sound";
        // 消息标题
        public static final String KEY_TITLE = "title";
        // 消息小图标(badge)
        public static final String KEY_BADGE = "badge";
        // 动作参数
        public static final String KEY_ACTION_PARAM = "actionParam";
        // 动作type
        public static final String KEY_ACTION_TYPE = "actionType";
        // 自定义
        public static final String KEY_CUSTOMIZED = "customized";
        // UPNS的ID
        public static final String KEY_UPNS_ID = "upns-id";
        // UPNS消息的ID
        public static final String KEY_MSG_ID = "msg-id";

        /**
         *  自定义的payload中的字段
         **/
        // 广告id
        public static final String KEY_AD_ID = "adId";
        // 广告类型
        public static final String KEY_AD_TYPE_CODE = "adTypeCode";
        // 自定义字段YXINFO
        public static final String KEY_YX_INFO = "YXInfo";
        // 自定义字段USERDATA
        public static final String KEY_USER_DATA = "userData";
    }
}
