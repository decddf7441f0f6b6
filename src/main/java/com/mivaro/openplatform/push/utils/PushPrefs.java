/*
 * Stores and reads four push values (register type, device type, app name, secret code) in the
 * shared "platform_push" preferences, and picks environment settings from the app manifest's
 * meta-data. savePrefs URL-encodes the register type and app name and encrypts the URL-encoded
 * store code with PbeCrypto. The getters return stored text unchanged and leave URL decoding to
 * PushConstants.PushInfo, while getSecretCode decrypts. All methods are static; the singleton
 * instance only gives PushConstants.PushInfo a receiver to call them through.
 */
package com.mivaro.openplatform.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PushPrefs {
    private static final PushPrefs instance = new PushPrefs();

    private PushPrefs() {
    }

    public static PushPrefs getInstance() {
        return instance;
    }

    /**
     * 获取设备类型
     */
    public static String getDeviceType(Context context) {
        return PrefsHelper.getPreference(context, PushConstants.ExtraKeys.DEVICE_TYPE_KEY, "");
    }

    /**
     * 获取注册类型
     */
    public static String getRegisterType(Context context) {
        return PrefsHelper.getPreference(context, PushConstants.ExtraKeys.RESULT_TYPE_KEY, "");
    }

    /**
     * 获取应用名
     */
    public static String getAppName(Context context) {
        return PrefsHelper.getPreference(context, PushConstants.ExtraKeys.APP_NAME_TYPE_KEY, "");
    }

    /**
     * An empty or missing stored code makes hexToBytes return null, decrypt throws, and the catch
     * returns ""; on success the text is still the URL-encoded form that savePrefs encrypted.
     */
    public static String getSecretCode(Context context) {
        String secretCode = "";
        try {
            secretCode = PbeCrypto.decrypt("PASSPHRASE_PLACEHOLDER",
                    PrefsHelper.getPreference(context, PushConstants.ExtraKeys.SECRET_CODE_KEY, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return secretCode;
    }

    /**
     * 判断是否测试环境
     */
    public static boolean isDebugEnv(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (Exception ignored) {

        }
        String env = null;
        if (appInfo != null && appInfo.metaData != null) {
            env = appInfo.metaData.getString("ENV_CLIENT");
        }

        // Anything but "release", ignoring case, counts as debug, including a missing meta-data
        // entry or a failed package lookup.
        return !"release".equalsIgnoreCase(env);
    }

    /**
     * 根据Service端环境获取连接地址
     */
    public static String getServerUrl(Context context) {
        // The stand-in setting (host:port of this machine's back-end stand-in) replaces every
        // environment's host; the push stand-in listens on the port after the back-end's.
        String standInHost = System.getProperty("snaround.stub.backend");
        if (standInHost != null) {
            int colon = standInHost.lastIndexOf(':');
            return "ws://" + standInHost.substring(0, colon) + ":"
                    + (Integer.parseInt(standInHost.substring(colon + 1)) + 1) + "/websocket";
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (Exception ignored) {
        }
        String env = null;
        if (appInfo != null && appInfo.metaData != null) {
            env = appInfo.metaData.getString("ENV_SERVICE");
        }
        // ENV_SERVICE "prd" and any unknown or missing value pick the production URL; "pre",
        // "xgpre" and "sit", ignoring case, pick the staging URL.
        if ("prd".equalsIgnoreCase(env)) {
            return "ws://production.example/websocket";
        } else if ("pre".equalsIgnoreCase(env)) {
            return "ws://staging.example/websocket";
        } else if ("xgpre".equalsIgnoreCase(env)) {
            return "ws://staging.example/websocket";
        } else if ("sit".equalsIgnoreCase(env)) {
            return "ws://staging.example/websocket";
        } else {
            return "ws://production.example/websocket";
        }
    }

    /**
     * 清除配置信息
     */
    /**
     * Stores the four values the connection logs in with (the counterpart of clearPrefs): the
     * register type (the encrypted session id), this install's own device id as device type, the
     * app name, and the store code as the PBE-encrypted secret code.
     */
    public static void savePrefs(Context context, String registerType, String appName, String storeCode) {
        PrefsHelper.setPreference(context, PushConstants.ExtraKeys.RESULT_TYPE_KEY, UrlCodec.encode(registerType));
        // Unlike the other values, the device id is written as stored, without URL encoding,
        // though PushInfo.getDeviceType still URL-decodes it on reading.
        PrefsHelper.setPreference(context, PushConstants.ExtraKeys.DEVICE_TYPE_KEY,
                PrefsHelper.getPreference(context, PushConstants.ExtraKeys.OWN_DEVICE_ID_KEY, ""));
        PrefsHelper.setPreference(context, PushConstants.ExtraKeys.APP_NAME_TYPE_KEY, UrlCodec.encode(appName));
        // If encryption fails, only the secret code keeps its old value; the three writes above
        // have already happened.
        try {
            PrefsHelper.setPreference(context, PushConstants.ExtraKeys.SECRET_CODE_KEY,
                    PbeCrypto.encrypt("PASSPHRASE_PLACEHOLDER", UrlCodec.encode(storeCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks the four values but keeps OWN_DEVICE_ID_KEY, so a later savePrefs can copy the device
     * id again.
     */
    public static void clearPrefs(Context context) {
        PrefsHelper.setPreference(context, PushConstants.ExtraKeys.DEVICE_TYPE_KEY, "");
        PrefsHelper.setPreference(context, PushConstants.ExtraKeys.RESULT_TYPE_KEY, "");
        PrefsHelper.setPreference(context, PushConstants.ExtraKeys.APP_NAME_TYPE_KEY, "");
        PrefsHelper.setPreference(context, PushConstants.ExtraKeys.SECRET_CODE_KEY, "");
    }
}
