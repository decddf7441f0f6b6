/*
 * Reads device identifiers and location, and keeps a persistent device ID plus two token strings
 * in one private SharedPreferences file obtained through getSharedPref. getDeviceId resolves the
 * ID by checking, in order, a static in-memory cache, the preferences, and a properties file under
 * external storage, and creates a random UUID only when all three are empty. Whatever ID it
 * settles on is written back to the stores that lacked it, so the ID stays stable across calls and
 * can be restored from the external file if the preferences are cleared. The MAC, IMEI and
 * location readers go straight to system services and return an empty string or null instead of
 * letting exceptions escape.
 */
package com.galvedor.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * 功能：设备信息工具类<br>
 */
public class YxDeviceUtils {
    private final static String TAG = "YXDeviceUtils";

    /**
     * 存放 ID 的 Share Preference 名字
     */
    private static final String PREF_NAME = "system_device_id";
    /**
     * 存放 huawei token 的 名字
     */
    private static final String HUAWEI_TOKEN = "huawei_token";
    /**
     * SD 卡上配置文件地址（根目录）
     */
    private static final String FILE_DCIM = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "examplevendor" + File.separator + "push";
    /**
     * SD 卡上配置文件地址
     */
    private static final String FILE_PATH = FILE_DCIM + File.separator + ".push" + ".property";
    /**
     * Properties 中存放 ID 的键
     */
    private static final String DEVICE_ID = "device_id";
    /**
     * ID 的值
     */
    private static String mDeviceId = "";


    /**
     * 获取设备 MAC 地址
     *
     * @return String MAC 地址
     */
    public static String getMacAddr() {
        YxLogUtils.d(TAG, "[getMacAddr] 获取设备的 MAC 地址");
        try {
            // Every interface is scanned, but only the one named wlan0 (case-insensitive) is used;
            // if none matches, the loop ends and control falls through to the empty-string return
            // below.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] addr = networkInterface.getHardwareAddress();
                    // A null hardware address ends the method with "" at once; no other interface
                    // is tried.
                    if (addr == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // The mask b & 0xFF turns the signed byte into 0..255, so -86 prints as
                        // "aa" and not as "ffffffaa"; toHexString drops leading zeros, so 0x05
                        // prints as "5", not "05".
                        buf.append(Integer.toHexString(b & 0xFF) + ":");
                    }
                    // Strips the trailing colon: six bytes give six groups joined by five colons.
                    // An empty address array leaves the buffer empty, so nothing is removed and ""
                    // is returned.
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    YxLogUtils.d(TAG, "[getMacAddr] 设备的 MAC 地址 = " + buf.toString());
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            // Any failure lands here, including Collections.list throwing when
            // getNetworkInterfaces returns null; the method then returns "".
            YxLogUtils.e(TAG, "[getMacAddr] 获取设备的 MAC 地址发生错误：" + e);
        }
        YxLogUtils.d(TAG, "[getMacAddr] 设备的 MAC 地址 = ");
        return "";
    }

    /**
     * 保存华为 token 到 sharePreference 中
     *
     * @param context android.content.Context 上下文对象
     * @param token   java.lang.String 华为 token
     */
    public static void saveHuaWeiTokenToPref(Context context, String token) {
        YxLogUtils.d(TAG, "[saveHuaWeiTokenToPref] 设置 sharePreference 中的 deviceToken");
        if (context == null) {
            YxLogUtils.w(TAG, "[saveHuaWeiTokenToPref] context 为空");
            return;
        }
        // A null or empty token is rejected, so a token that is already stored is never
        // overwritten with a blank.
        if (TextUtils.isEmpty(token)) {
            YxLogUtils.w(TAG, "[saveHuaWeiTokenToPref] deviceId 为空");
            return;
        }
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YxLogUtils.w(TAG, "[saveHuaWeiTokenToPref] preferences 为空");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HUAWEI_TOKEN, token);
        // apply writes to disk asynchronously, but it updates the in-memory map first, so a read
        // right after this call through the same preferences already sees the new token.
        editor.apply();

        YxLogUtils.d(TAG, "[saveHuaWeiTokenToPref] 设置 sharePreference 中 key = " + HUAWEI_TOKEN + " value = " + token);
    }

    /**
     * 保存采集服务返回的 suningToken 到 sharePreference 中；空值不覆盖已存的值
     */
    public static void saveSuningTokenToPref(Context context, String token) {
        // A null context short-circuits to null preferences, so the single check below covers both
        // a missing context and a failed getSharedPref.
        SharedPreferences preferences = context == null ? null : getSharedPref(context);
        if (preferences == null || TextUtils.isEmpty(token)) {
            YxLogUtils.w(TAG, "[saveSuningTokenToPref] context 或 token 为空");
            return;
        }
        // The key literal must match the one read in getSuningTokenFromPref; it is not one of the
        // class constants.
        preferences.edit().putString("suning_token", token).apply();
    }

    /**
     * 从 sharePreference 中获取 suningToken，没有时返回 ""
     */
    public static String getSuningTokenFromPref(Context context) {
        SharedPreferences preferences = context == null ? null : getSharedPref(context);
        return preferences == null ? "" : preferences.getString("suning_token", "");
    }

    /**
     * 从 sharePreference 中获取华为 token
     *
     * @param context android.content.Context 上下文的对象
     * @return java.lang.String 华为 token
     */
    public static String getHuaWeiTokenFromPref(Context context) {
        YxLogUtils.d(TAG, "[getHuaWeiTokenFromPref] 从 sharePreference 中读取 deviceToken");
        String token = "";
        if (context == null) {
            YxLogUtils.w(TAG, "[getHuaWeiTokenFromPref] context 为空");
            return token;
        }
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YxLogUtils.w(TAG, "[getHuaWeiTokenFromPref] preferences 为空");
            return token;
        }
        // Callers get "" when the context is null, when the preferences cannot be opened, and when
        // the key is absent; they cannot tell these cases apart.
        if (preferences.contains(HUAWEI_TOKEN)) {
            token = preferences.getString(HUAWEI_TOKEN, "");
            return token;
        }
        YxLogUtils.d(TAG, "[getHuaWeiTokenFromPref] sharePreference 中不存 deviceToken");
        return token;

    }

    /**
     * 从 LocationManager 中获取位置信息
     *
     * @param context android.content.Context 对象
     * @return android.location.Location 对象
     */
    private static Location getLocation(Context context) {
        YxLogUtils.d(TAG, "[getLocation] 获取 LocationManager 对象");
        if (context == null) {
            YxLogUtils.w(TAG, "[getLocation] context 为空");
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only the network provider's last cached fix is read and no new fix is requested, so
            // the result can be stale or null. A SecurityException raised when location permission
            // is missing, or a null LocationManager, is caught and also yields null.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                YxLogUtils.w(TAG, "[getLocation] location 为空");
                return null;
            }
            return location;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取设备的经度
     *
     * @param context android.content.Context 对象
     * @return java.lang.String 设备经度
     */
    public static String getLongitude(Context context) {
        YxLogUtils.d(TAG, "[getLongitude] 获取设备的经度");
        // A null context gives null here, while a missing fix gives "", so callers must handle
        // both values.
        if (context == null) {
            YxLogUtils.w(TAG, "[getLongitude] context 为空");
            return null;
        }
        Location location = getLocation(context);
        if (location == null) {
            YxLogUtils.w(TAG, "[getLongitude] location 为空");
            return "";
        }
        YxLogUtils.d(TAG, "[getLongitude] 获取设备的经度 = " + String.valueOf(location.getLongitude()));
        // String.valueOf on the double gives plain decimal text such as "116.397".
        return String.valueOf(location.getLongitude());
    }

    /**
     * 获取设备的纬度
     *
     * @param context android.content.Context 对象
     * @return java.lang.String 设备纬度
     */
    public static String getLatitude(Context context) {
        YxLogUtils.d(TAG, "[getLatitude] 获取设备的纬度");
        // Same null and "" contract as getLongitude.
        if (context == null) {
            YxLogUtils.w(TAG, "[getLatitude] context 为空");
            return null;
        }
        Location location = getLocation(context);
        if (location == null) {
            YxLogUtils.w(TAG, "[getLatitude] location 为空");
            return "";
        }
        YxLogUtils.d(TAG, "[getLongitude] 获取设备的纬度 = " + String.valueOf(location.getLatitude()));
        return String.valueOf(location.getLatitude());
    }

    /**
     * 获取设备的 IMEI
     *
     * @param context android.content.Context 对象
     * @return java.lang.String 设备的 IMEI
     */
    public static String getDeviceIMEI(Context context) {
        String IMEI = "";
        try {
            YxLogUtils.d(TAG, "[getDeviceIMEI] 获取设备的 IMEI");
            if (context == null) {
                YxLogUtils.w(TAG, "[getDeviceIMEI] context 为空");
                return null;
            }
            // getDeviceId is called once for the log and once for the return value. A
            // SecurityException when phone-state permission is missing, or a null manager, goes to
            // the catch, and the method returns the initial "".
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            YxLogUtils.d(TAG, "[getDeviceIMEI] 设备的 IMEI = " + telephonyManager.getDeviceId());
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            YxLogUtils.d(TAG, "[getDeviceIMEI] 获取设备的 IMEI 异常：" + e.getMessage());
        }
        return IMEI;
    }

    /**
     * 获取设备的 ID
     *
     * @param context android.content.Context 上下文对象
     * @return String DeviceID
     */
    synchronized public static String getDeviceId(Context context) {
        // Because the method is synchronized on the class, concurrent first calls cannot each
        // create a different UUID. getSharedPref also locks the class, which works because the
        // monitor is reentrant.
        YxLogUtils.d(TAG, "[getDeviceId] 获取设备 DeviceID");
        if (context == null) {
            YxLogUtils.w(TAG, "[getDeviceId] context 为空");
            return "";
        }
        // Once mDeviceId is non-empty, storage is never read again for the life of the process.
        if (!TextUtils.isEmpty(mDeviceId)) {
            YxLogUtils.i(TAG, "[getDeviceId] 设备 DeviceID = " + mDeviceId);
            return mDeviceId;
        }
        String uuid = getDeviceIdFromPref(context);
        YxLogUtils.d(TAG, "[getDeviceId] 从 sharePreference 中读取 DeviceID = " + uuid);
        if (TextUtils.isEmpty(uuid)) {
            uuid = getDeviceIdFromDCIM();
            YxLogUtils.d(TAG, "[getDeviceId] 从 SD 卡读取 DeviceID = " + uuid);
            // An ID recovered from the file is copied into the preferences, so the next process
            // start finds it at the first tier.
            if (!TextUtils.isEmpty(uuid)) {
                //sd卡读取到了id，存到sharepreference里
                setDeviceIdToPref(context, uuid);
            } else {
                //各种读取失败，生成id
                uuid = createDeviceId();
                YxLogUtils.d(TAG, "[getDeviceId] 生成 DeviceID = " + uuid);
                //把id同时存到sharepreference与本地文件
                setDeviceIdToPref(context, uuid);
                // A new ID goes to both stores so that either one can restore it later; the file
                // write is skipped if checkConfigFileExist cannot prepare the file.
                setDeviceIdToDCIM(uuid);
            }
        } else {
            //sharepreference有id，写本地文件存一份
            setDeviceIdToDCIM(uuid);
        }
        // Example: preferences are empty and the file holds device_id=abc, so the preferences get
        // "abc" and mDeviceId becomes "abc". If both are empty, a fresh UUID is written to both
        // stores and cached.
        mDeviceId = uuid;
        YxLogUtils.i(TAG, "[getDeviceId] 设备 DeviceID = " + mDeviceId);
        return mDeviceId;
    }

    /**
     * 从 sharePreference 中读取 DeviceID
     *
     * @param context android.content.Context 上下文对象
     * @return java.lang.String DeviceID
     */
    private static String getDeviceIdFromPref(Context context) {
        YxLogUtils.d(TAG, "[getDeviceIdFromPref] 从 sharePreference 中读取 DeviceID");
        String id = "";
        if (context == null) {
            YxLogUtils.w(TAG, "[getDeviceIdFromPref] context 为空");
            return id;
        }
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YxLogUtils.w(TAG, "[getDeviceIdFromPref] preferences 为空");
            return id;
        }
        //sharePreference存了deviceId则直接返回
        if (preferences.contains(DEVICE_ID)) {
            // Since contains was checked first, the "" default is not reached for a missing key; a
            // stored empty string still comes back as "" and makes getDeviceId fall through to the
            // file.
            id = preferences.getString(DEVICE_ID, "");
            return id;
        }
        YxLogUtils.d(TAG, "[getDeviceIdFromPref] sharePreference 中不存在DeviceID");
        return id;
    }

    /**
     * 从SD卡上读取 DeviceID
     *
     * @return java.lang.String DeviceID
     */
    private static String getDeviceIdFromDCIM() {
        YxLogUtils.d(TAG, "[getDeviceIdFromDCIM] 从 SD 卡读取 DeviceID");
        String id = "";
        // checkConfigFileExist may create the directory and an empty file as a side effect, so a
        // read also prepares the file for later writes. An empty file loads as empty Properties
        // and yields "".
        if (!checkConfigFileExist()) {
            YxLogUtils.w(TAG, "[getDeviceIdFromDCIM] 文件不存在");
            return id;
        }
        Properties properties = loadConfig();
        if (properties != null) {
            id = properties.getProperty(DEVICE_ID, "");
        }
        return id;
    }

    /**
     * 设置 DeviceID 到 sharePreference 中
     *
     * @param context  android.content.Context 上下文对象
     * @param deviceId DeviceID
     */
    private static void setDeviceIdToPref(Context context, String deviceId) {
        YxLogUtils.d(TAG, "[setDeviceIdToPref] 设置 sharePreference 中的 DeviceID");
        if (context == null) {
            YxLogUtils.w(TAG, "[setDeviceIdToPref] context 为空");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            YxLogUtils.w(TAG, "[setDeviceIdToPref] deviceId 为空");
            return;
        }
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YxLogUtils.w(TAG, "[setDeviceIdToPref] preferences 为空");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DEVICE_ID, deviceId);
        editor.apply();
        YxLogUtils.d(TAG, "[setDeviceIdToPref] 设置 sharePreference 中key = " + DEVICE_ID + " value = " + deviceId);
    }

    /**
     * 设置 DeviceID 到 SD 卡中
     *
     * @param deviceId DeviceID
     */
    private static void setDeviceIdToDCIM(String deviceId) {
        YxLogUtils.d(TAG, "[setDeviceIdToDCIM] 设置 SD 卡中的 DeviceID");
        if (TextUtils.isEmpty(deviceId)) {
            YxLogUtils.w(TAG, "[setDeviceIdToDCIM] deviceId 为空");
            return;
        }
        if (!checkConfigFileExist()) {
            YxLogUtils.w(TAG, "[getDeviceIdFromDCIM] 文件不存在");
            return;
        }
        // Existing properties are loaded first so that saveConfig rewrites the whole file with any
        // other keys kept and only the device_id entry replaced. If the load fails it returns null
        // and nothing is written.
        Properties properties = loadConfig();
        if (properties != null) {
            saveConfig(properties, deviceId);
            YxLogUtils.d(TAG, "[setDeviceIdToDCIM] 设置 SD 卡中key = " + DEVICE_ID + " value = " + deviceId);
        }
    }

    /**
     * 生成 DeviceID
     *
     * @return java.lang.String DeviceID
     */
    private static String createDeviceId() {
        //生成id，目前用的uuid方式
        UUID uuid = UUID.randomUUID();
        // randomUUID yields a version-4 UUID as 36 characters of lowercase hex in 8-4-4-4-12
        // groups.
        return uuid.toString();
    }

    /**
     * 获取设备的 SharePreference 对象
     *
     * @param context android.content.Context 上下文对象
     * @return android.content.SharedPreferences
     */
    private static SharedPreferences getSharedPref(Context context) {
        SharedPreferences sharedPreferences = null;
        try {
            synchronized (YxDeviceUtils.class) {
                // Going through getApplicationContext ties the preferences to the application
                // rather than to the caller's component. Any exception, such as a null application
                // context, is logged and yields null, and every caller in this class checks for
                // null.
                sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            YxLogUtils.w(TAG, "[getSharedPref] 创建 sharePreference 实例失败：" + e);
        }
        return sharedPreferences;
    }


    /**
     * @Title: checkConfigFileExist
     * @Description: 检查SD卡上的配置文件，如果不存在 则创建配置文件目录和配置文件
     * @return: Boolean
     */

    private static boolean checkConfigFileExist() {
        try {
            File file = new File(FILE_DCIM);
            // The directory is created when missing or when the path is not a directory. mkdirs
            // signals failure through its ignored boolean result, so the exists check below makes
            // the decision; the inner catch only handles a thrown exception.
            if (!file.exists() || !file.isDirectory()) {
                try {
                    file.mkdirs();// 创建文件夹
                } catch (Exception e) {
                    YxLogUtils.w(TAG, "[checkConfigFileExist] 创建文件" + file.getAbsolutePath() + "失败：" + e);
                    return false;
                }
            }
            if (!file.exists()) {
                YxLogUtils.d(TAG, "[checkConfigFileExist] " + FILE_DCIM + "文件不存在");
                return false;
            } else {
                // Builds the same path as FILE_PATH from its two parts. createNewFile creates an
                // empty file only when none exists, and a false result for an existing file is not
                // an error.
                File pathFile = new File(FILE_DCIM, ".push" + ".property");
                if (!pathFile.exists()) {
                    try {
                        pathFile.createNewFile();
                    } catch (IOException e) {
                        YxLogUtils.w(TAG, "[checkConfigFileExist] 创建文件" + pathFile.getAbsolutePath() + "失败：" + e);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            YxLogUtils.w(TAG, "[checkConfigFileExist] 创建文件失败：" + e);
            return false;
        }
        // True means the directory exists and the properties file either existed or was created
        // without an exception.
        return true;
    }


    /**
     * @Title: loadConfig
     * @Description: 加载本地文件获取配置信息
     * @return: Properties
     */
    private static Properties loadConfig() {
        YxLogUtils.d(TAG, "[loadConfig] 载入配置文件Properties");
        FileInputStream in = null;
        Properties properties = new Properties();
        try {
            in = new FileInputStream(FILE_PATH);
            // Properties.load parses key=value lines as ISO 8859-1. On any read error the method
            // returns null, which callers treat as "no data". The finally block closes the stream
            // on both paths.
            properties.load(in);
            return properties;
        } catch (Exception e) {
            YxLogUtils.w(TAG, "[loadConfig] 载入配置文件失败：" + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    YxLogUtils.w(TAG, "[loadConfig] 关闭配置文件失败：" + e);
                }
            }
        }
    }

    /**
     * @return boolean
     * @Title: saveConfig
     * @Description: 保存文档
     */
    private static boolean saveConfig(Properties props, String deviceId) {
        YxLogUtils.d(TAG, "[saveConfig] 保存 deviceId 到 SD 卡");
        FileOutputStream fos = null;
        try {
            File file = new File(FILE_PATH);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening FileOutputStream truncates the file, so props must already hold every entry
            // to keep. store then writes a timestamp comment line followed by the escaped entries.
            fos = new FileOutputStream(file);
            props.setProperty(DEVICE_ID, deviceId);
            props.store(fos, null);
            // The boolean result tells whether the write completed; an exception in the close
            // below is only logged and does not change it.
            return true;
        } catch (Exception e) {
            YxLogUtils.w(TAG, "[saveConfig] 保存配置文件失败：" + e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    YxLogUtils.w(TAG, "[saveConfig] 关闭配置文件失败：" + e);
                }
            }
        }
    }

}
