package com.galvedor.lib.utils;

import com.galvedor.lib.GalveDorManager;

/**
 * Url地址类
 *
 */
public class YXUrlUtils {
    private static final String TAG = "YXUrlUtils";

    public static String getYXGatherUrl() {
        String yXGatherUrl;
        String YXEnvConfig = GalveDorManager.getEnvConfig();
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
    public static String getYXSwitchUrl() {
        String yXSwitchUrl;
        String YXEnvConfig = GalveDorManager.getEnvConfig();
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
