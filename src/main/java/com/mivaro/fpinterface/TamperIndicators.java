/*
 * Holds fixed strings for root and hook checks: two index lookups plus arrays of paths and package
 * names. getIndicator sends 0–19 to getHookIndicator and 20–39 to getSystemProbe; anything else
 * gets "No Match". Each array getter builds a new array on every call, so a caller that changes
 * one does not affect later calls.
 */
package com.mivaro.fpinterface;

public class TamperIndicators {
    /**
     * Indices 37 to 39 fall within the probe range but have no entry, so they also get "No Match",
     * as do negative indices.
     */
    public static String getIndicator(int index) {
        if (index >= 0 && index < 20)
            return getHookIndicator(index);
        if (index >= 20 && index < 40)
            return getSystemProbe(index);
        return "No Match";
    }

    /**
     * Directories searched when looking for a root binary; returned as a new array each time.
     */
    public static String[] getSuPaths() {
        return new String[]{
                "/system/bin",
                "/system/xbin",
                "/sbin",
                "/data/local/xbin",
                "/data/local/bin",
                "/data/local",
                "/system/sd/xbin",
                "/system/bin/failsafe",
                "/vendor/bin"
        };
    }

    /**
     * Index-to-string table of class names, file names, method names and process paths used in
     * hook detection.
     */
    private static String getHookIndicator(int index) {
        if (index == 0) return "com.saurik.substrate";
        if (index == 1) return "XposedBridge.jar";
        if (index == 2) return "libxposed_art.so";
        if (index == 3) return "frida";
        if (index == 4) return "de.robv.android.xposed.installer";
        if (index == 5) return "com.android.internal.os.ZygoteInit";
        if (index == 6) return "com.saurik.substrate.MS$2";
        if (index == 7) return "de.robv.android.xposed.XposedBridge";
        if (index == 8) return "sHookedMethodCallbacks";
        if (index == 9) return "de.robv.android.xposed.XposedBridge$CopyOnWriteSortedSet";
        if (index == 10) return "getSnapshot";
        if (index == 11) return "/data/data/de.robv.android.xposed.installer/bin/XposedBridge.jar";
        if (index == 12) return "";
        if (index == 13) return ".jar";
        if (index == 14) return "invoked";
        if (index == 15) return "main";
        if (index == 16) return "handleHookedMethod";
        if (index == 17) return "/proc/self/maps";
        if (index == 18) return "cat /proc/self/cgroup";
        if (index == 19) return "uid";
        return "No Match";
    }

    /**
     * Full paths to specific root-tool files, as opposed to the directory list above.
     */
    public static String[] getSuAppPaths() {
        return new String[]{
                "/system/app/Superuser.apk",
                "/su/bin/su"
        };
    }

    /**
     * Takes the same index that getIndicator received, not an offset from 20, so it is matched
     * against 20–36 directly.
     */
    private static String getSystemProbe(int offset) {
        if (offset == 20) return "/pid";
        if (offset == 21) return "";
        if (offset == 22) return "/data/data/";
        if (offset == 23) return "";
        if (offset == 24) return "suning_mmds_key";
        if (offset == 25) return "dfptoken";
        if (offset == 26) return "cat /proc/version";
        if (offset == 27) return ".sys.device.log";
        if (offset == 28) return "suning_fp_cache";
        if (offset == 29) return "cache";
        if (offset == 30) return "/sys/devices/system/cpu/";
        if (offset == 31) return "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        if (offset == 32) return "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
        if (offset == 33) return "/proc/cpuinfo";
        if (offset == 34) return "Hardware";
        if (offset == 35) return "Processor";
        if (offset == 36) return "";
        return "No Match";
    }

    /**
     * Package names checked against installed apps when looking for rooting tools.
     */
    public static String[] getRootPackages() {
        return new String[]{
                "eu.chainfire.supersu",
                "com.noshufou.android.su",
                "com.hexview.android.memspector",
                "",
                "jp.kbc.ma34.devicefaker"
        };
    }
}
