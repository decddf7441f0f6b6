/*
 * Reads app, telephony, display, network and hardware facts from Android services, package
 * metadata and system files, returning each one as a string. Instance methods rely on the
 * application Context held by the single instance from getInstance. The static methods read Build,
 * /proc, /sys or the file system directly and need no instance. Many methods catch failures, log
 * them through StatisticsLog and return a fallback instead of throwing, so callers such as
 * SysDataManager can store results without extra checks.
 */
package com.mivaro.sastatistics.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.sastatistics.shell.ShellExecutor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;

public final class SysInformation {

    private static SysInformation instance;

    private static final Object LOCK = new Object();

    private Context context;

    private SysInformation(Context context) {
        this.context = context;
    }

    /**
     * Creation is synchronized on LOCK, and only the application context is kept, so a caller's
     * Activity is not retained.
     */
    public static SysInformation getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                instance = new SysInformation(applicationContext);
            }
        }
        return instance;
    }

    /**
     * Total bytes of the data partition are block size times block count, turned into whole
     * megabytes by integer division by 1048576. At 1024 MB or more, gigabytes are rounded up to
     * the next power of two up to 1024. For example, 58000 MB gives 56 GB, and the loop stops at
     * 64. Above 1024 GB the loop ends and falls through to the last return.
     */
    public static String getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalSize = statFs.getBlockSize() * ((long) statFs.getBlockCount());
        if (totalSize > 0) {
            long ceil = (long) ((int) Math.ceil(new Float((double) (totalSize / 1048576)).doubleValue()));
            if (ceil >= 1024) {
                long gigabytes = ceil / 1024;
                for (int i = 0; i < 11; i++) {
                    double pow = Math.pow(2.0d, (double) i);
                    if (((double) gigabytes) <= pow) {
                        return Math.round(pow) + "";
                    }
                }
            } else if (ceil > 256) {
                return "";
            }
        }
        return "";
    }

    /**
     * Chooses a carrier label from the leading digits of the IMSI. An IMSI matching none of the
     * listed prefixes keeps the initial value, and a missing IMSI returns early.
     */
    public final String getProvidersName() {
        String providerName = "";
        try {
            String imsi = getImsi();
            if (TextUtils.isEmpty(imsi)) {
                return "";
            }
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                providerName = "";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                providerName = "";
            } else if (imsi.startsWith("46003")) {
                providerName = "";
            }
            StatisticsLog.info("SysInformation", "providers name IMSI = " + imsi);
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "providers name throwable " + th.toString());
        }
        return providerName;
    }

    /**
     * Returns the subscriber ID. A throw, such as a SecurityException without phone-state
     * permission, is logged and the fallback is returned.
     */
    @SuppressLint({"MissingPermission"})
    public final String getImsi() {
        String subscriberId;
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        try {
            subscriberId = telephonyManager.getSubscriberId();
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "providers name throwable " + th.toString());
            subscriberId = "";
        }
        return subscriberId;
    }

    /**
     * Reads Settings.Secure ANDROID_ID with no catch, so any failure propagates to the caller.
     */
    public final String getAndroidId() {
        return Settings.Secure.getString(this.context.getContentResolver(), "android_id");
    }

    /**
     * The first /proc/meminfo line is MemTotal in kB, and its second whitespace-separated field is
     * taken. For example, 3882448 / 1024 = 3791.45, which ceils to 3792 MB. That is then rounded
     * up to the next multiple of 1024 between 1024 and 8192, so 3792 becomes 4096. Above 8192 MB
     * the loop ends and falls through to the last return.
     */
    public static String getRamSize() {
        String memTotalKb = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            memTotalKb = bufferedReader.readLine().split("\\s+")[1];
            bufferedReader.close();
        } catch (Exception e) {
            StatisticsLog.error("SysInformation", "reader ram exception " + e.toString());
        }
        if (!TextUtils.isEmpty(memTotalKb)) {
            int ceil = (int) Math.ceil(new Float(Float.valueOf(memTotalKb).floatValue() / 1024.0f).doubleValue());
            if (ceil <= 0) {
                return "";
            }
            if (ceil >= 1024) {
                for (int i = 1; i < 9; i++) {
                    if (ceil <= i * 1024) {
                        return (i * 1024) + "";
                    }
                }
            } else if (ceil >= 256) {
                return "";
            }
        }
        return "";
    }

    /**
     * Runs cat on cpu0's cpuinfo_max_freq, which the kernel reports in kHz, and divides the
     * trimmed number by 1000 to get MHz, so "2803200" becomes 2803. Output that does not parse as
     * an integer is logged and returned trimmed but otherwise unchanged.
     */
    public static String getCpuFreq() {
        String output = "";
        try {
            InputStream inputStream = new ProcessBuilder(new String[]{"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"}).start().getInputStream();
            byte[] buffer = new byte[24];
            while (inputStream.read(buffer) != -1) {
                output = output + new String(buffer);
            }
            inputStream.close();
        } catch (IOException e) {
            StatisticsLog.error("SysInformation", "get cpu freq exception " + e.toString());
        }
        String trim = output.trim();
        if (!TextUtils.isEmpty(trim)) {
            try {
                int intValue = Integer.valueOf(trim).intValue();
                if (intValue > 0) {
                    trim = (intValue / 1000) + "";
                }
            } catch (Throwable th) {
                StatisticsLog.error("SysInformation", "do cpu freq result exception " + th.toString());
            }
        }
        return trim;
    }

    /**
     * Returns the ShellExecutor output only for exit code 0; any other exit code gives the
     * fallback.
     */
    public static String getCpuModel() {
        ShellExecutor.CommandResult result = ShellExecutor.runCommands(new String[]{});
        return result.exitCode == 0 ? result.output : "";
    }

    /**
     * Manufacturer and model are joined by "*", so "Acme" and "X1" give "Acme*X1".
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + "*" + Build.MODEL;
    }

    /**
     * Loads the label from ApplicationInfo; any Throwable is logged and the fallback is returned.
     */
    public final String getAppLabel() {
        String str = "";
        PackageManager packageManager = this.context.getPackageManager();
        try {
            return packageManager.getPackageInfo(this.context.getPackageName(), 0).applicationInfo.loadLabel(packageManager).toString();
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "app label throwable " + th.toString());
            return str;
        }
    }

    public final String getVersionName() {
        String str = "";
        PackageManager packageManager = this.context.getPackageManager();
        try {
            return packageManager.getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "app version name throwable " + th.toString());
            return str;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Up to API 13 it uses getMetrics. Later versions use getRealSize, which does not subtract
     * system decorations, and fall back to getMetrics if either dimension is 0. In each path the
     * width is appended before the height.
     */
    public final String getResolution() {
        Display defaultDisplay = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int i = Build.VERSION.SDK_INT;
        StringBuffer stringBuffer = new StringBuffer();
        if (i <= 13) {
            defaultDisplay.getMetrics(displayMetrics);
            StatisticsLog.info("SysInformation", "version <= 13宽：" + displayMetrics.widthPixels + "" + displayMetrics.heightPixels);
            stringBuffer.append(displayMetrics.widthPixels);
            stringBuffer.append("").append(displayMetrics.heightPixels);
            return stringBuffer.toString();
        }
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        StatisticsLog.info("SysInformation", "info size.x:" + point.x + "  size.y:" + point.y);
        if (point.x == 0 || point.y == 0) {
            defaultDisplay.getMetrics(displayMetrics);
            stringBuffer.append(displayMetrics.widthPixels);
            stringBuffer.append("").append(displayMetrics.heightPixels);
            return stringBuffer.toString();
        }
        stringBuffer.append(point.x);
        stringBuffer.append("").append(point.y);
        return stringBuffer.toString();
    }

    /**
     * Scans every network interface for one named wlan0 (case-insensitive) and formats each byte
     * of its hardware address, then deletes the last character of the joined string. If several
     * interfaces match, the last one wins. Any Throwable is logged and the value found so far is
     * returned.
     */
    public static String getMacAddress() {
        String mac = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress != null) {
                        StringBuilder sb = new StringBuilder();
                        int length = hardwareAddress.length;
                        for (int i = 0; i < length; i++) {
                            sb.append(String.format("", new Object[]{Byte.valueOf(hardwareAddress[i])}));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        mac = sb.toString();
                    }
                }
            }
            return mac;
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "mac throwable " + th.toString());
            return mac;
        }
    }

    /**
     * Reads a channel from the app's manifest meta-data. A missing meta-data bundle or key throws
     * inside the try and is logged. Both that case and an empty value fall back to the fixed
     * default code.
     */
    public final String getChannel() {
        String channel = "";
        PackageManager packageManager = this.context.getPackageManager();
        try {
            channel = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("Suning_MobAd_CHANNEL").toString();
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "source channel throwable " + th.toString());
        }
        if (TextUtils.isEmpty(channel)) {
            return "11000";
        }
        return channel;
    }

    /**
     * Keeps the telephony device ID only when it has 14 or 15 characters and is not one of the
     * listed repeated-digit values; otherwise it clears it. binarySearch works here because that
     * array is in ascending order. A throw from getDeviceId is logged and the initial value is
     * kept.
     */
    @SuppressLint({"MissingPermission"})
    public final String getImei() {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        try {
            imei = telephonyManager.getDeviceId();
            StatisticsLog.info("SysInformation", "get imei id = " + imei);
            if (TextUtils.isEmpty(imei) || (imei.length() != 15 && imei.length() != 14)
                    || Arrays.binarySearch(new String[]{"000000000000000", "111111111111111", "222222222222222", "333333333333333", "444444444444444", "555555555555555", "666666666666666", "777777777777777", "888888888888888", "999999999999999"}, imei) >= 0) {
                imei = "";
            }
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "imei id throwable " + th.toString());
        }
        StatisticsLog.info("SysInformation", "final return imei id = " + imei);
        return imei;
    }

    /**
     * Reports only whether the Wi-Fi radio is switched on, not whether it is connected, and has no
     * catch.
     */
    public final boolean isWifiEnabled() {
        return ((WifiManager) this.context.getSystemService("wifi")).isWifiEnabled();
    }

    /**
     * No active network, or one that is neither connected nor connecting, gives "NONE", and Wi-Fi
     * gives "WIFI". Mobile subtypes fall into three groups (GPRS/EDGE/CDMA/1xRTT/iDEN, then the
     * UMTS/EVDO/HSPA/eHRPD family, then LTE), each returning its own label. Any other type or
     * unlisted subtype gives "UNKNOWN", and any caught exception, including a SecurityException,
     * gives "NONE".
     */
    public final String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                return "NONE";
            }
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (type == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "";
                }
            }
            return "UNKNOWN";
        } catch (SecurityException e) {
            StatisticsLog.error("SysInformation", "" + e.toString());
            return "NONE";
        } catch (Throwable th) {
            StatisticsLog.error("SysInformation", "" + th.toString());
            return "NONE";
        }
    }
}
