/*
 * Gathers app, device and session details into one cached DeviceInfo for the statistics code, and
 * mirrors many of those values into SharedPrefs. getInstance builds one process-wide instance
 * around the application context, and that instance holds the SharedPrefs, SysInformation and
 * StatisticsConfig singletons. The first buildSessionInfo call fills the static device fields and
 * the hardware extras. Every call then refreshes the per-session fields (channel override, session
 * ID, location, login, network, utm) from SharedPrefs. generateSessionId mixes in the vendor ID
 * only after buildSessionInfo has filled deviceInfo, so calling it earlier yields an ID without
 * the device part.
 */
package com.mivaro.sastatistics.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivaro.sastatistics.model.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class SysDataManager {

    private static SysDataManager instance;

    private static final Object LOCK = new Object();

    /**
     * Hardware extras filled by buildSessionInfo only while this map is empty; later calls reuse
     * them instead of probing the hardware again.
     */
    private Map<String, String> deviceExtras;

    /**
     * Result cached by buildSessionInfo; a null value is what triggers the one-time device
     * collection.
     */
    private DeviceInfo deviceInfo;

    /**
     * Map handed out as deviceInfo.extras; deviceExtras is copied into it on each buildSessionInfo
     * call, so the returned DeviceInfo shares this same map object.
     */
    private Map<String, String> extras;

    /**
     * Copied into deviceInfo.reserved5 on every build; it is only assigned in the constructor
     * here.
     */
    private String reserved5;

    private Context context;

    private SysInformation sysInformation;

    private StatisticsConfig config;

    private SharedPrefs prefs;

    private SysDataManager(Context context) {
        this.extras = new HashMap<String, String>();
        this.reserved5 = "";
        this.deviceExtras = new HashMap<String, String>();
        this.context = context;
        this.prefs = SharedPrefs.getInstance(context);
        this.sysInformation = SysInformation.getInstance(context);
        this.config = StatisticsConfig.getInstance(context);
    }

    /**
     * Creation is synchronized on LOCK, so concurrent first calls still make only one instance.
     * Only the application context is kept, so a caller's Activity is not retained.
     */
    static SysDataManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                instance = new SysDataManager(applicationContext);
            }
        }
        return instance;
    }

    /**
     * Compares the version name stored in Settings.System under this package's name with the
     * current version name, then writes the current one back so the next call can compare. A
     * one-shot "firstUserType" flag in SharedPrefs separates the very first call from later ones.
     * On later calls a matching stored version returns "-" early and skips the write. Any
     * Throwable, such as lacking permission to write system settings, is logged and the value
     * chosen so far is returned.
     */
    private String getUserType() {
        String userType = "";
        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            String packageName = this.context.getPackageName();
            String string = Settings.System.getString(contentResolver, packageName);
            String versionName = this.sysInformation.getVersionName();
            // The flag is cleared before the checks, so this first-call branch runs only once per
            // app data store.
            if (this.prefs.get("firstUserType", (Boolean) true).booleanValue()) {
                this.prefs.put("firstUserType", (Boolean) false);
                if (!TextUtils.isEmpty(string)) {
                    if (string.equals(versionName)) {
                        userType = "";
                    } else {
                        userType = "";
                    }
                } else {
                    userType = "";
                }
            } else {
                if (versionName.equals(string)) {
                    return "-";
                }
                userType = "";
            }
            Settings.System.putString(contentResolver, packageName, versionName);
        } catch (Throwable e) {
            StatisticsLog.error("SysDataManager", "user version throwable " + e.toString());
        }
        return userType;
    }

    /**
     * Returns the same DeviceInfo object on every call and updates it in place, so a caller
     * holding an earlier result sees later changes.
     */
    public final DeviceInfo buildSessionInfo() {
        // While deviceInfo is null, each static value is staged with putWithoutCommit, and the
        // single commit below writes them all together.
        if (this.deviceInfo == null) {
            String appLabel = this.sysInformation.getAppLabel();
            this.prefs.putWithoutCommit("packageName", appLabel);
            String versionName = this.sysInformation.getVersionName();
            String savedVersionName = this.prefs.get("versionName", "");
            // previousVersionName is written only when the version changes. For example, a saved
            // "1.0" with a current "1.1" stores "1.0", which later surfaces as
            // deviceInfo.earlyVersion.
            if (!versionName.equals(savedVersionName)) {
                this.prefs.putWithoutCommit("previousVersionName", savedVersionName);
                this.prefs.putWithoutCommit("versionName", versionName);
            }
            String osVersion = SysInformation.getOsVersion();
            this.prefs.putWithoutCommit("SDK", osVersion);
            String deviceModel = SysInformation.getDeviceModel();
            this.prefs.putWithoutCommit("model", deviceModel);
            String imei = this.sysInformation.getImei();
            String androidId = this.sysInformation.getAndroidId();
            // The device ID falls back from IMEI to Android ID, then to the build-property digits
            // below if it is still empty or all zeros.
            if (TextUtils.isEmpty(imei)) {
                imei = androidId;
            }
            // Fallback device ID made from the lengths of the build properties
            if (TextUtils.isEmpty(imei) || imei.equals("0000000000000000") || imei.equals("000000000000000")) {
                // Each of the 13 build strings contributes its length mod 10 as one digit, giving
                // a 13-digit string. For example, a six-character BRAND adds 6 and a
                // twelve-character BOARD adds 2. From Lollipop on, the first SUPPORTED_ABIS entry
                // takes the place of CPU_ABI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imei = "" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.SUPPORTED_ABIS[0].length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
                } else {
                    imei = "" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
                }
            }
            StatisticsLog.info("SysInformation", "final return android id = " + androidId);
            this.prefs.putWithoutCommit("deviceID", imei);
            String channel = this.sysInformation.getChannel();
            String providersName = this.sysInformation.getProvidersName();
            this.prefs.putWithoutCommit("providersName", providersName);
            String imsi = this.sysInformation.getImsi();
            this.prefs.putWithoutCommit("imid", imsi);
            String resolution = this.sysInformation.getResolution();
            this.prefs.putWithoutCommit("resolution", resolution);
            String secureAndroidId = this.sysInformation.getAndroidId();
            this.prefs.putWithoutCommit("Android_id", secureAndroidId);
            String userType = getUserType();
            this.prefs.putWithoutCommit("userType", userType);
            // Nothing staged above reaches storage until this commit. The cpumodel, cpufreq, ram,
            // storage, imei_id and mac values staged in the extras block below come after it, so
            // this commit does not write them.
            this.prefs.commit();
            this.deviceInfo = new DeviceInfo();
            this.deviceInfo.appName = appLabel;
            this.deviceInfo.appVersion = versionName;
            this.deviceInfo.osName = osVersion;
            this.deviceInfo.model = deviceModel;
            this.deviceInfo.vendorId = imei;
            this.deviceInfo.downloadChannel = channel;
            this.deviceInfo.carrier = providersName;
            this.deviceInfo.screenResolution = resolution;
            this.deviceInfo.adId = secureAndroidId;
            this.deviceInfo.reserved3 = userType;
            // Each hardware value is read from SharedPrefs first and probed only when missing
            // there, so a value cached by an earlier run is reused.
            if (this.deviceExtras.size() <= 0) {
                String savedExtra = this.prefs.get("", "");
                String cpuModel = this.prefs.get("cpumodel", "");
                if (TextUtils.isEmpty(cpuModel)) {
                    cpuModel = SysInformation.getCpuModel();
                    this.prefs.putWithoutCommit("cpumodel", cpuModel);
                }
                String cpuFreq = this.prefs.get("cpufreq", "");
                if (TextUtils.isEmpty(cpuFreq)) {
                    cpuFreq = SysInformation.getCpuFreq();
                    this.prefs.putWithoutCommit("cpufreq", cpuFreq);
                }
                String ram = this.prefs.get("ram", "");
                if (TextUtils.isEmpty(ram)) {
                    ram = SysInformation.getRamSize();
                    this.prefs.putWithoutCommit("ram", ram);
                }
                String totalStorage = this.prefs.get("storage", "");
                if (TextUtils.isEmpty(totalStorage)) {
                    totalStorage = SysInformation.getTotalStorage();
                    this.prefs.putWithoutCommit("storage", totalStorage);
                }
                String imeiId = this.prefs.get("imei_id", "");
                if (TextUtils.isEmpty(imeiId)) {
                    imeiId = this.sysInformation.getImei();
                    this.prefs.putWithoutCommit("imei_id", imeiId);
                }
                String mac = this.prefs.get("mac", "");
                if (TextUtils.isEmpty(mac)) {
                    mac = SysInformation.getMacAddress();
                    // The MAC is cached only while Wi-Fi is on. Otherwise it is used for this
                    // build but probed again the next time this block runs.
                    if (this.sysInformation.isWifiEnabled()) {
                        this.prefs.putWithoutCommit("mac", mac);
                    }
                }
                // Reads back the Android_id value committed above.
                String savedAndroidId = this.prefs.get("Android_id", "");
                this.deviceExtras.put("", savedExtra);
                this.deviceExtras.put("", cpuFreq);
                this.deviceExtras.put("cpumodel", cpuModel);
                this.deviceExtras.put("", totalStorage);
                this.deviceExtras.put("ram", ram);
                this.deviceExtras.put("Android_id", savedAndroidId);
                this.deviceExtras.put("imei_id", imeiId);
                this.deviceExtras.put("appkey", this.config.getExtraParam());
                this.deviceExtras.put("mac", mac);
                this.deviceExtras.put("", "3.2.2");
                this.deviceExtras.put("brand", Build.BRAND);
            }
        }
        // Keys from deviceExtras overwrite same-named entries already in extras, and other entries
        // are kept.
        this.extras.putAll(this.deviceExtras);
        this.deviceInfo.extras = this.extras;
        this.deviceInfo.clientType = this.prefs.get("clientType", "android");
        String savedChannel = this.prefs.get("downloadChannel", "");
        // A channel stored by setDownloadChannel overrides the manifest channel read on the first
        // build. An empty stored value keeps the manifest one.
        if (!TextUtils.isEmpty(savedChannel)) {
            this.deviceInfo.downloadChannel = savedChannel;
        }
        this.deviceInfo.downloadIp = this.prefs.get("", "");
        String savedSessionId = this.prefs.get("sessionID", "");
        // Without a stored session ID, a new session is started through StatisticsService;
        // otherwise the ID saved by generateSessionId is reused.
        if (TextUtils.isEmpty(savedSessionId)) {
            this.deviceInfo.sessionId = StatisticsService.getInstance(this.context).startSession();
        } else {
            this.deviceInfo.sessionId = savedSessionId;
        }
        this.deviceInfo.locationCity = this.prefs.get("city", "");
        this.deviceInfo.loginType = this.prefs.get("landType", "");
        this.deviceInfo.loginName = this.prefs.get("loginName", "");
        this.deviceInfo.networkType = this.sysInformation.getNetworkType();
        this.deviceInfo.earlyVersion = this.prefs.get("previousVersionName", "");
        this.deviceInfo.location = this.prefs.get("latitudeAlongitude", "");
        this.deviceInfo.userId = this.prefs.get("memberID", "");
        this.deviceInfo.locationProvince = this.prefs.get("province", "");
        DeviceInfo info = this.deviceInfo;
        long longValue = this.prefs.get("utmTime", (Long) 0L).longValue();
        // utm is kept for 86400000 ms, which is 24 hours. A utmTime saved 25 hours ago gives
        // 90000000, which exceeds the limit, so utmParameter is not used. With no utmTime stored,
        // the default 0 makes the difference the full current time, so it is not used then either.
        info.utm = System.currentTimeMillis() - longValue > 86400000 ? "" : this.prefs.get("utmParameter", "");
        this.deviceInfo.reserved5 = this.reserved5;
        return this.deviceInfo;
    }

    /**
     * A null channel becomes the default literal. It is stored with an immediate put and picked up
     * by the next buildSessionInfo call.
     */
    public final void setDownloadChannel(String channel) {
        if (channel == null) {
            channel = "";
        }
        this.prefs.put("downloadChannel", channel);
    }

    /**
     * The seed is the current millis followed by a six-digit number from 100000 to 999998, since
     * nextInt(899999) yields 0..899998, and then the vendor ID. For example, millis 1700000000000
     * with draw 23456 gives "1700000000000123456" plus the vendor ID. The hash is stored as
     * sessionID so buildSessionInfo reuses it.
     */
    public final String generateSessionId() {
        String vendorId = "";
        if (this.deviceInfo != null) {
            vendorId = this.deviceInfo.vendorId;
        }
        String seed = Long.toString(System.currentTimeMillis()) + String.valueOf(new Random().nextInt(899999) + 100000);
        if (TextUtils.isEmpty(vendorId)) {
            vendorId = "";
        }
        String sessionId = HashUtil.hash(seed + vendorId);
        this.prefs.put("sessionID", sessionId);
        return sessionId;
    }
}
