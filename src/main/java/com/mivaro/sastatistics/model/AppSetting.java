/*
 * Holds the app and SDK configuration that Gson maps from JSON under the keys appConfig and
 * sdkConfig, with a getter and setter for each part. The upload interval values in AppConfig are
 * what the SamplingStrategy subclasses read to set their rates.
 */
package com.mivaro.sastatistics.model;

import com.google.gson.annotations.SerializedName;

/**
 *  App相关配置<br>
 * 
 */
public final class AppSetting {
    @SerializedName("appConfig")
    private AppConfig appConfig;


    @SerializedName("sdkConfig")
    private SdkConfig sdkConfig; // 整个SDK的配置

    public final AppConfig getAppConfig() {
        return appConfig;
    }

    public final void setAppConfig(final AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public final void setSdkConfig(final SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public final SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * The nested configs do not override toString, so each prints in Object's default
     * class-name-and-hash form, or as null when unset.
     */
    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("AppSetting{").append("appConfig=").append(appConfig).append(", ")
                .append("sdkConfig=").append(sdkConfig).append('}');
        return sb.toString();
    }

    /**
    * App 相关配置 <br>
    */
    public static class AppConfig {
        @SerializedName("pageid")
        public String pageId;

        @SerializedName("upload.interval.custom")
        public int customInterval; // 自定义事件的抽样率

        /**
         * Int interval fields stay 0 when the JSON omits them, and the samplers skip values of 0
         * or below, keeping their current rate.
         */
        @SerializedName("upload.interval.access")
        public int accessInterval;

        @SerializedName("upload.interval.order")
        public int orderInterval;

        @SerializedName("upload.interval.register")
        public int registerInterval;

        @SerializedName("upload.interval.search")
        public int searchInterval;
    }

    /**
     * 当前IP、参数等信息
     */
    public static class SdkConfig {
        @SerializedName("ip")
        public String ip;
        @SerializedName("serverTime")
        public String serverTime;
        @SerializedName("totalSendItems")
        public int totalSendItems;
        @SerializedName("voiceSendItems")
        public int voiceSendItems;
    }
}
