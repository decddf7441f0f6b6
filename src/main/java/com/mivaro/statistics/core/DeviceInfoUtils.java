/*
 * Reads device, memory, CPU, network, carrier and identifier information from Android system
 * services, /proc files and a shell command, returning strings or numbers for the statistics code.
 * Many methods catch their own exceptions and return a fallback such as 0, null, "-" or a constant
 * from the nested NetworkTypes and OperatorNames classes. Permission checks only log a missing
 * permission and never stop the call. getNetworkType is the shared classifier: ConnectionMonitor
 * stores its result, and isValidNetworkType and hasNetworkType compare against
 * NetworkTypes.noneType to decide whether any network is present. getProvidersName and getIspMark
 * apply the same subscriber-ID prefix rules, one returning a label and the other a numeric mark.
 */
package com.mivaro.statistics.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Lint is silenced because each permission check below only logs. Without the permission, the
 * failure shows up as an exception, which those calls catch.
 */
@SuppressLint("MissingPermission")
public final class DeviceInfoUtils {

    /**
     * 获取系统总内存大小
     */
    public static String[] getMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        Formatter.formatFileSize(context, info.availMem);
        // availMem is in bytes, so dividing by 1024 gives kilobytes; for example, 2147483648 bytes
        // becomes "2097152". The returned pair is {free kB, total kB}.
        String mem_FREE = String.valueOf(info.availMem / 1024);
        long mem_T = 0;
        long mem_F = 0;
        BufferedReader reader = null;
        try {
            // The first line of /proc/meminfo is the total memory in kB. Splitting on runs of
            // whitespace puts the number at index 1, so "MemTotal:  3809036 kB" yields 3809036.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String firstLine = reader.readLine();
            String secondLine = reader.readLine();
            if (!TextUtils.isEmpty(firstLine)) {
                mem_T = Long.valueOf(firstLine.split("\\s+")[1]);
            }
            if (!TextUtils.isEmpty(secondLine)) {
                mem_F = Integer.valueOf(secondLine.split("\\s+")[1]);
            }
        } catch (IOException e) {
            // On a read failure mem_T stays 0, so the total returned is "0".
            mem_F = 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        String mem_TOTAL = mem_T < 0 ? "-1" : String.valueOf(mem_T);
        String.valueOf(mem_F);
        return new String[]{mem_FREE, mem_TOTAL};
    }

    /**
     * 获取系统CPU时间
     */
    public static long getTotalCpuTime() {
        // From API level N_MR1 up, this returns 0 without reading /proc/stat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return 0;
        }
        long time = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine();
            // The first line looks like "cpu  123 4 56 ..." with two spaces after the label.
            // Splitting on a single space therefore leaves fields[1] empty, and fields[2] to
            // fields[8] are the first seven counters (user, nice, system, idle, iowait, irq,
            // softirq), summed in clock ticks. Any failure, including a null line, returns 0.
            String[] fields = line.split(" ");
            if (fields != null && fields.length > 8) {
                time = Long.parseLong(fields[2]) + Long.parseLong(fields[3])
                        + Long.parseLong(fields[4]) + Long.parseLong(fields[5])
                        + Long.parseLong(fields[6]) + Long.parseLong(fields[7])
                        + Long.parseLong(fields[8]);
            }
        } catch (Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return time;
    }

    /**
     * 获取指定进程CPU时间
     */
    public static long getProcessCpuTime() {
        // As in getTotalCpuTime, API level N_MR1 and above returns 0 without reading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return 0;
        }
        long time = 0;
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String line = reader.readLine();
            // In /proc/<pid>/stat the 0-based fields 13 to 16 are utime, stime, cutime and cstime.
            // The sum is this process's CPU time plus that of its waited-for children, in clock
            // ticks.
            String[] fields = line.split(" ");
            if (fields != null && fields.length > 16) {
                time = Long.parseLong(fields[13]) + Long.parseLong(fields[14])
                        + Long.parseLong(fields[15]) + Long.parseLong(fields[16]);
            }
        } catch (Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return time;
    }

    /**
     * 获取内存使用大小
     */
    public static int getAppMemoryPss() {
        // One manufacturer, matched by name ignoring case, gets 0 without any call to
        // Debug.getMemoryInfo.
        if ("Phicomm".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 0;
        }
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(memoryInfo);
        // getTotalPss reports kilobytes.
        return memoryInfo.getTotalPss();
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress() {
        // Runs cat on the wlan0 address file in a child process and returns the first output line,
        // trimmed. It returns null when there is no output or the command fails, and the finally
        // block closes the readers and destroys the process on every path.
        String mac = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        Process process = null;
        try {
            String cmd = "cat /sys/class/net/wlan0/address ";
            process = Runtime.getRuntime().exec(cmd);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new LineNumberReader(inputStreamReader);
            String line = "";
            while (line != null) {
                line = bufferedReader.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.logException("getMac", ex);
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {

            }
            if (process != null) {
                process.destroy();
            }
        }
        return mac;
    }

    /**
     * 获取当前IP地址
     */
    public static String getUserIp(Context context) {
        // A missing permission is only logged; the call goes on, and any exception it causes is
        // caught below, leaving "".
        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            Logger.debug("缺少ACCESS_WIFI_STATE权限");
        }
        String userIp = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                // A zero address means Wi-Fi is on but reports no address, so the interface scan
                // is used instead.
                if (ipAddress == 0) {
                    userIp = getLocalIpAddress();
                } else {
                    // getIpAddress stores the first octet in the lowest byte, so 0x0100A8C0 is
                    // emitted as 192.168.0.1.
                    StringBuilder sb = new StringBuilder();
                    sb.append((ipAddress & 0xFF));
                    sb.append(".");
                    sb.append(((ipAddress >> 8) & 0xFF));
                    sb.append(".");
                    sb.append(((ipAddress >> 16) & 0xFF));
                    sb.append(".");
                    sb.append(((ipAddress >> 24) & 0xFF));
                    userIp = sb.toString();
                }
                Logger.info("getUserIp-wifiIp=" + userIp);
            } else {
                userIp = getLocalIpAddress();
                Logger.info("getUserIp-localIp=" + userIp);
            }
        } catch (Exception ex) {
            Logger.logException("getUserIp Exception:", ex);
        }
        return userIp;
    }

    /**
     * 获取当前IP地址
     */
    private static String getLocalIpAddress() {
        try {
            // Returns the first address that is neither loopback nor link-local, IPv4 or IPv6, in
            // enumeration order. It returns "" when none qualifies or enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logException("getLocalIpAddress:", ex);
        }
        return "";
    }

    /**
     * 获取IMEI或androidId等设备信息
     */
    public static String getDeviceId(Context context, DataStore dataStore) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "";
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            Logger.debug("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }
        try {
            // The telephony device ID is preferred. When it is empty or the call throws, for
            // example without READ_PHONE_STATE, ANDROID_ID is used instead, and "-" is returned if
            // that is empty too.
            tmDevice = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            Logger.logException("getDeviceId", ex);
        }
        if (TextUtils.isEmpty(tmDevice)) {
            tmDevice = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (dataStore != null) {
                dataStore.put("androidID", tmDevice);
            }
        }

        String result = TextUtils.isEmpty(tmDevice) ? "-" : tmDevice;
        // ANDROID_ID is read again and stored under "androidID" whenever dataStore is non-null, so
        // that key holds ANDROID_ID whichever identifier the method returns.
        String tmSerial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (dataStore != null) {
            dataStore.put("androidID", tmSerial);
        }
        return result;
    }

    public static String getProvidersName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = OperatorNames.otherOperatorName;
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            Logger.debug("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }
        String imsi = null;
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception ex) {
            Logger.logException("getProvidersName", ex);
        }
        // A null subscriber ID, whether returned by the call or left by a caught exception, yields
        // otherOperatorName, and so does an unmatched prefix.
        if (imsi == null) {
            return operator;
        }
        // Both 46000 and 46002 map to chinaMobile. getIspMark checks the same prefixes in the same
        // order.
        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            operator = OperatorNames.chinaMobile;
        } else if (imsi.startsWith("46001")) {
            operator = OperatorNames.chinaUnicom;
        } else if (imsi.startsWith("46003")) {
            operator = OperatorNames.chinaTelecom;
        }
        return operator;
    }

    /**
     * ISP模式 获取当前的ISP模式 中国移动为1、中国联通为2、中国电信为3，其它为-1
     */
    public static int getIspMark(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int ISPMark = -1;
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            Logger.debug("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }
        String imsi = null;
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception ex) {
            Logger.logException("getISPMark", ex);
        }
        // A 46002 prefix also yields 1, and a null ID from a caught exception stays at -1.
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                ISPMark = 1;
            } else if (imsi.startsWith("46001")) {
                ISPMark = 2;
            } else if (imsi.startsWith("46003")) {
                ISPMark = 3;
            }
        }
        return ISPMark;
    }

    /**
     * 是否有网络
     */
    public static boolean isValidNetworkType(String networkType) {
        // Compares on the constant, so a null argument returns true.
        return !NetworkTypes.noneType.equals(networkType);
    }

    /**
     * 检查有网状态
     */
    public static boolean hasNetworkType(Context context) {
        // Same result as isValidNetworkType(getNetworkType(context)).
        return !NetworkTypes.noneType.equals(getNetworkType(context));
    }

    public static String getWifiStrength(Context context) {
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // getRssi is in dBm and is returned as a decimal string; any exception gives "".
            int wifi = wifiInfo.getRssi();//获取wifi信号强度
            return wifi + "";
        } catch (Exception ex) {
            Logger.logException("getWifiStrength", ex);
        }
        return "";
    }

    /**
     * 获取当前的网络类型
     */
    public static String getNetworkType(Context context) {
        // Starts as noneType. That value is returned when there is no active network, when the
        // network is neither connected nor connecting, or when an exception is caught before a
        // type is assigned.
        String netType = NetworkTypes.noneType;
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            Logger.debug("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null || !info.isConnectedOrConnecting()) {
                return netType;
            }
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                // Ethernet is reported as wifiType too.
                case ConnectivityManager.TYPE_ETHERNET:
                    netType = NetworkTypes.wifiType;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    int subType = info.getSubtype();
                    // For example, LTE gives net4G and HSPAP gives net3G. Any subtype not listed,
                    // such as NETWORK_TYPE_NR or unknown, falls to otherNetworkType.
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = NetworkTypes.net2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = NetworkTypes.net3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NetworkTypes.net4G;
                            break;
                        default:
                            netType = NetworkTypes.otherNetworkType;
                    }
                    break;
                // Any other transport, such as Bluetooth or VPN, is otherNetworkType.
                default:
                    netType = NetworkTypes.otherNetworkType;
                    break;
            }
        } catch (SecurityException ignore) {
            Logger.error("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        } catch (Exception ex) {
            Logger.logException("getConnectedType", ex);
        }

        return netType;
    }

    /**
     * 检查权限是否存在
     */
    public static boolean hasPermission(Context context, String permName) {
        // Checks only whether this package holds the named permission, and every caller here
        // merely logs when it does not.
        PackageManager pm = context.getPackageManager();
        int result = pm.checkPermission(permName, context.getPackageName());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 运营商
     */
    public static final class OperatorNames {
        public static String otherOperatorName = "其他";
        public static String chinaMobile = "中国移动";
        public static String chinaTelecom = "中国电信";
        public static String chinaUnicom = "中国联通";
    }

    /**
     * 网络类型
     */
    public static final class NetworkTypes {
        /**
         * noneType is the "no network" sentinel. getNetworkType returns it, and isValidNetworkType
         * and hasNetworkType test for it with equals.
         */
        public static String noneType = "";
        public static String net2G = "2G";
        public static String net3G = "3G";
        public static String net4G = "4G";
        public static String wifiType = "WIFI";
        public static String otherNetworkType = "其他";
    }
}
