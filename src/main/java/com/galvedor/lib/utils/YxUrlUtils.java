/*
 * Builds the absolute endpoint URLs for device startup, user-info startup, collect and push-switch
 * requests. Each getter first checks the snaround.stub.backend system property; when it is set,
 * the path is appended to a local base URL and the environment name is ignored. Otherwise the name
 * from GalveDorManager.getEnvConfig() picks a fixed URL, and any name other than "prd" or "xgpre"
 * gets the same URL as "pre". No state is kept, so the property is re-read on each call.
 */
package com.galvedor.lib.utils;

import com.galvedor.lib.GalveDorManager;

/**
 * Url地址类
 *
 */
public class YxUrlUtils {
    private static final String TAG = "YXUrlUtils";

    /**
     * The push stand-in's base URL when the stand-in setting (host:port of this machine's back-end
     * stand-in) is present: the push stand-in listens on the port after the back-end's.
     */
    private static String standInBase() {
        String standInHost = System.getProperty("snaround.stub.backend");
        if (standInHost == null) {
            return null;
        }
        // The split is at the last colon, so everything before it is kept as the host; the value
        // must end in ':' and a decimal port, or substring or parseInt throws.
        int colon = standInHost.lastIndexOf(':');
        return "http://" + standInHost.substring(0, colon) + ":"
                + (Integer.parseInt(standInHost.substring(colon + 1)) + 1);
    }

    public static String getYXGatherUrl() {
        // The property check comes before the environment lookup, so a set property wins even when
        // the environment is "prd".
        if (standInBase() != null) {
            return standInBase() + "/device/startup.do";
        }
        String yXGatherUrl;
        String YXEnvConfig = GalveDorManager.getEnvConfig();
        // Switching on a String throws NullPointerException if the environment name is null; an
        // unknown name falls to default, which repeats the "pre" URL.
        switch (YXEnvConfig) {
            case "pre":
                yXGatherUrl = "http://collect-staging.example/device/startup.do";
                break;
            case "prd":
                yXGatherUrl = "https://collect.example/device/startup.do";
                break;
            case "xgpre":
                yXGatherUrl = "http://collect-staging2.example/device/startup.do";
                break;
            default:
                yXGatherUrl = "http://collect-staging.example/device/startup.do";
                break;
        }
        return yXGatherUrl;
    }

    //用户信息采集
    public static String getYXUserInfoGatherUrl() {
        // The path appended here keeps the same "/yunxin-upns" prefix as the environment URLs
        // below, only on the local base.
        if (standInBase() != null) {
            return standInBase() + "/yunxin-upns/client/startup.do";
        }
        String yXUserInfoGatherUrl;
        String YXEnvConfig = GalveDorManager.getEnvConfig();
        switch (YXEnvConfig) {
            case "pre":
                yXUserInfoGatherUrl = "http://203.0.113.10:8080/yunxin-upns/client/startup.do";
                break;
            case "prd":
                yXUserInfoGatherUrl = "http://messaging.example/yunxin-upns/client/startup.do";
                break;
            case "xgpre":
                yXUserInfoGatherUrl = "http://notify-staging2.example/yunxin-upns/client/startup.do";
                break;
            default:
                yXUserInfoGatherUrl = "http://203.0.113.10:8080/yunxin-upns/client/startup.do";
                break;
        }
        return yXUserInfoGatherUrl;
    }

    //云信上报开关地址
    public static String getYXCollectUrl() {
        if (standInBase() != null) {
            return standInBase() + "/device/collect.do";
        }
        String yXCollectUrl;
        String YXEnvConfig = GalveDorManager.getEnvConfig();
        // There is no "pre" case here, so "pre" reaches default and gets the same staging collect
        // URL that the other getters give for "pre".
        switch (YXEnvConfig) {
            case "prd":
                yXCollectUrl = "https://collect.example/device/collect.do";
                break;
            case "xgpre":
                yXCollectUrl = "http://collect-staging2.example/device/collect.do";
                break;
            default:
                yXCollectUrl = "http://collect-staging.example/device/collect.do";
                break;
        }
        return yXCollectUrl;
    }

    public static String getYXSwitchUrl() {
        if (standInBase() != null) {
            return standInBase() + "/device/pushSwitch.do";
        }
        String yXSwitchUrl;
        String YXEnvConfig = GalveDorManager.getEnvConfig();
        // Same mapping as getYXGatherUrl, with only the last path segment changed to
        // pushSwitch.do.
        switch (YXEnvConfig) {
            case "pre":
                yXSwitchUrl = "http://collect-staging.example/device/pushSwitch.do";
                break;
            case "prd":
                yXSwitchUrl = "https://collect.example/device/pushSwitch.do";
                break;
            case "xgpre":
                yXSwitchUrl = "http://collect-staging2.example/device/pushSwitch.do";
                break;
            default:
                yXSwitchUrl = "http://collect-staging.example/device/pushSwitch.do";
                break;
        }
        return yXSwitchUrl;
    }
}
