/*
 * Carries device, app, user and session attributes as public string fields, each mapped by Gson to
 * a short JSON key, plus free-form extras in a string map. Callers fill the fields directly,
 * because the class holds no setters or validation. toString renders the whole object as JSON
 * through GsonUtil.
 */
package com.mivaro.sastatistics.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.GsonUtil;

import java.util.Map;

/**
 *  设备相关数据
 *
 */
public class DeviceInfo {
    /** 客户端类型 */
    @SerializedName("clnt_tp")
    public String clientType;
    /** 操作系统 */
    @SerializedName("os")
    public String osName;
    /** 应用名称 */
    @SerializedName("apnm")
    public String appName;
    /** App版本 */
    @SerializedName("apv")
    public String appVersion;
    /** 设备型号 */
    @SerializedName("mod")
    public String model;
    @SerializedName("dl_ip")
    public String downloadIp;
    /** 下载渠道 */
    @SerializedName("dl_chan")
    public String downloadChannel;
    @SerializedName("uid")
    public String userId;

    @SerializedName("sid")
    public String sessionId;

    @SerializedName("early_version")
    public String earlyVersion;

    @SerializedName("loc_prov")
    public String locationProvince;

    @SerializedName("loc_city")
    public String locationCity;

    /** 位置 */
    @SerializedName("loc")
    public String location;

    /** 广告id*/
    @SerializedName("ad_id")
    public String adId;

    /** 注册/登陆参数 */
    @SerializedName("login_tp")
    public String loginType;
    /** 用户名 */
    @SerializedName("login_nm")
    public String loginName;
    /** 运营商 */
    @SerializedName("carrier")
    public String carrier;
    /** 联网方式 */
    @SerializedName("nt")
    public String networkType;
    /** 屏幕分辨率 */
    @SerializedName("sr")
    public String screenResolution;

    @SerializedName("vid")
    public String vendorId;
    /** utm参数 */
    @SerializedName("utm")
    public String utm;

    /**
     * The reserved fields are plain strings with no logic attached here; only their JSON keys
     * resv_3 and resv_5 set them apart.
     */
    @SerializedName("resv_3")
    public String reserved3;

    @SerializedName("resv_5")
    public String reserved5;


    /** 扩展字段 */
    @SerializedName("ext")
    public Map<String, String> extras;

    /**
     * toString returns the serialized JSON rather than a short summary, so logging or
     * concatenating this object emits every non-skipped field.
     */
    @Override
    public String toString() {
        String deviceInfoJsonString = GsonUtil.toJson(this);
        // TextUtils.isEmpty is true for both null and zero-length text, so this method never
        // returns null.
        if (TextUtils.isEmpty(deviceInfoJsonString)) {
            deviceInfoJsonString = "";
        }
        return deviceInfoJsonString;
    }
}
