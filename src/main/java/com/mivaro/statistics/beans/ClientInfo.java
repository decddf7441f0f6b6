/*
 * Holds one snapshot of app, device, network, location and user attributes as thirty String fields
 * and renders it three ways: toString joins the values with "|" in a fixed order, toMap returns
 * them keyed by name, and toDebugString prints a labelled brace list. Values enter through the
 * thirty-argument constructor. Afterwards the shown code can change only isAppLaunch, through its
 * setter, and can read only deviceToken directly. No value is checked or converted, so null and
 * empty values pass straight into every output.
 */
package com.mivaro.statistics.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端个人和设备等相关信息
 */
public final class ClientInfo {

    /**
     * appKey
     */
    private String appId;
    /**
     * 应用版本号
     */
    private String appVersion;
    /**
     * 设备唯一标识
     */
    private String deviceToken;
    /**
     * 操作系统
     */
    private String clientType;
    /**
     * 设备厂商名称
     */
    private String producerName;
    /**
     * 客户端系统版本
     */
    private String clientOSVersion;
    /**
     * 手机型号
     */
    private String deviceType;
    /**
     * ip地址
     */
    private String ip;

    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 运营商名称
     */
    private String operator;

    /**
     * 渠道
     */
    private String channel;
    /**
     * 地区编码
     */
    private String locationCode;
    /**
     * 分辨率
     */
    private String resolution;
    /**
     * appName
     */
    private String appName;
    /**
     * 网络接入方式
     */
    private String accessMode;
    /**
     * apk 版本编码
     */
    private String versionCode;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 系统版本名称
     */
    private String osVersion;
    /**
     * 用户Id
     */
    private String userId;
    /**
     * SDK版本
     */
    private String sdkVersion;
    /**
     * 是否ROOT
     */
    private String isRoot;
    /**
     * Android SDK 版本
     */
    private String apiLevel;

    /** 添加国家 */
    private String country;

    /*添加街道*/
    private String street;

    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 用户等级
     */
    private String userLevel;
    /**
     * 是否超级用户
     */
    private String isSuper;
    /**
     * 是否前台进程
     */
    private String isAppLaunch;

    /**
     * Leaves all thirty fields null, so toString yields thirty "null" segments and toMap yields
     * thirty keys mapped to null.
     */
    public ClientInfo() {

    }

    /**
     * Parameters are positional and all Strings, so swapping two arguments still compiles. Their
     * order matches the toString column order but not the field declaration order: clientType is
     * the third argument and deviceToken the seventh.
     */
    public ClientInfo(
            String appId,
            String appVersion,
            String clientType,
            String producer,
            String clientOSVersion,
            String deviceType,
            String deviceToken,
            String ip,
            String province,
            String city,
            String accessMode,
            String operator,
            String userId,
            String channel,
            String sdkversion,
            String locationCode,
            String resolution,
            String appName,
            String versioncode,
            String packageName,
            String osVersion,
            String isroot,
            String apilevel,
            String longitude,
            String latitude,
            String country,
            String street,
            String userLevel,
            String isSuper,
            String isAppLaunch
    ) {
        // Calls Object's constructor explicitly; leaving it out would change nothing.
        super();
        this.appId = appId;
        this.appVersion = appVersion;
        this.clientType = clientType;
        // The parameter producer lands in producerName; sdkversion, versioncode, isroot and
        // apilevel below likewise land in differently named fields.
        this.producerName = producer;
        this.clientOSVersion = clientOSVersion;
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.ip = ip;
        this.province = province;
        this.city = city;
        this.accessMode = accessMode;
        this.operator = operator;
        this.userId = userId;
        this.channel = channel;
        this.sdkVersion = sdkversion;
        this.locationCode = locationCode;
        this.resolution = resolution;
        this.appName = appName;
        this.versionCode = versioncode;
        this.packageName = packageName;
        this.osVersion = osVersion;
        this.isRoot = isroot;
        this.apiLevel = apilevel;
        this.longitude = longitude;
        this.latitude = latitude;
        this.country = country;
        this.street = street;
        this.userLevel = userLevel;
        this.isSuper = isSuper;
        this.isAppLaunch = isAppLaunch;
    }

    /**
     * Sole getter in the class; every other value leaves the object only through the three render
     * methods.
     */
    public final String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Sole setter, so isAppLaunch is the only value the shown code can change after construction;
     * it renders as the last toString column.
     */
    public final void setIsAppLaunch(String isAppLaunch) {
        this.isAppLaunch = isAppLaunch;
    }

    @Override
    public final String toString() {
        // 200 is only the starting capacity; the builder grows if the joined values are longer.
        final StringBuilder sb = new StringBuilder(200);
        // Writes the thirty values with twenty-nine "|" separators in constructor argument order.
        // A null appends as the text "null" and an empty string as an empty segment. For example,
        // with appId "a", appVersion "1" and the rest null, the result starts "a|1|null|null|".
        sb.append(appId).append("|").append(appVersion).append("|")
                .append(clientType).append("|").append(producerName).append("|")
                .append(clientOSVersion).append("|").append(deviceType).append("|")
                .append(deviceToken).append("|").append(ip).append("|")
                .append(province).append("|").append(city).append("|")
                .append(accessMode).append("|").append(operator).append("|")
                .append(userId).append("|").append(channel).append("|")
                .append(sdkVersion).append("|").append(locationCode).append("|")
                .append(resolution).append("|").append(appName).append("|")
                .append(versionCode).append("|").append(packageName).append("|")
                .append(osVersion).append("|").append(isRoot).append("|")
                .append(apiLevel).append("|").append(longitude).append("|")
                .append(latitude).append("|").append(country).append("|")
                .append(street).append("|").append(userLevel).append("|")
                .append(isSuper).append("|").append(isAppLaunch);
        return sb.toString();
    }

    public final Map<String, String> toMap() {
        // A new HashMap is built on each call, so callers may change the returned map without
        // touching this object. It has no key order, and null fields stay as entries with null
        // values, so all thirty keys are always present.
        final Map<String, String> retValMap = new HashMap<String, String>();

        // Keys repeat the field names, with the one exception of osVersion below.
        retValMap.put("appId", appId);
        retValMap.put("appVersion", appVersion);
        retValMap.put("clientType", clientType);
        retValMap.put("producerName", producerName);
        retValMap.put("clientOSVersion", clientOSVersion);
        retValMap.put("deviceType", deviceType);
        retValMap.put("deviceToken", deviceToken);
        retValMap.put("ip", ip);
        retValMap.put("province", province);
        retValMap.put("city", city);
        retValMap.put("accessMode", accessMode);
        retValMap.put("operator", operator);
        retValMap.put("userId", userId);
        retValMap.put("channel", channel);
        retValMap.put("sdkVersion", sdkVersion);
        retValMap.put("locationCode", locationCode);
        retValMap.put("resolution", resolution);
        retValMap.put("appName", appName);
        retValMap.put("versionCode", versionCode);
        retValMap.put("packageName", packageName);
        // The key here is "OSVersion" with capital letters, so a lookup of "osVersion" on the
        // returned map finds nothing.
        retValMap.put("OSVersion", osVersion);
        retValMap.put("isRoot", isRoot);
        retValMap.put("apiLevel", apiLevel);
        retValMap.put("longitude", longitude);
        retValMap.put("latitude", latitude);
        retValMap.put("country", country);

        retValMap.put("street", street);

        retValMap.put("userLevel", userLevel);
        retValMap.put("isSuper", isSuper);
        retValMap.put("isAppLaunch", isAppLaunch);

        return retValMap;

    }

    /**
     * Builds a {label='value', ...} string whose labels are not the field names. appId shows as
     * appKey, deviceToken as deviceId, sdkVersion as jarVersion, clientOSVersion as
     * androidSdkVersion, appVersion as version, clientType as deviceType, producerName as factory,
     * deviceType as model, accessMode as connectType, operator as provider and osVersion as
     * productName.
     */
    public final String toDebugString() {
        StringBuilder stringBuilder = new StringBuilder(128);
        // The order also differs from toString: country and street come before longitude and
        // latitude here. A null value prints as 'null' inside the quotes.
        stringBuilder.append("{")
                .append("appKey=")
                .append("'")
                .append(appId)
                .append('\'')
                .append(", deviceId=")
                .append("'").append(deviceToken).append('\'')
                .append(", userId=")
                .append("'").append(userId).append('\'')
                .append(", jarVersion=")
                .append("'").append(sdkVersion).append('\'')
                .append(", androidSdkVersion=")
                .append("'").append(clientOSVersion).append('\'')
                .append(", ip=")
                .append("'").append(ip).append('\'')
                .append(", city=")
                .append("'").append(city).append('\'')
                .append(", version=")
                .append("'").append(appVersion).append('\'')
                .append(", deviceType=")
                .append("'").append(clientType).append('\'')
                .append(", factory=").append("'").append(producerName).append('\'')
                .append(", model=").append("'").append(deviceType).append('\'')
                .append(", province=").append("'").append(province).append('\'')
                .append(", connectType=").append("'").append(accessMode).append('\'')
                .append(", provider=").append("'").append(operator).append('\'')
                .append(", channel=").append("'").append(channel).append('\'')
                .append(", locationCode=").append("'").append(locationCode).append('\'')
                .append(", resolution=").append("'").append(resolution).append('\'')
                .append(", appName=").append("'").append(appName).append('\'')
                .append(", versionCode=").append("'").append(versionCode).append('\'')
                .append(", packageName=").append("'").append(packageName).append('\'')
                .append(", productName=").append("'").append(osVersion).append('\'')
                .append(", isRoot=").append("'").append(isRoot).append('\'')
                .append(", apiLevel=").append("'").append(apiLevel).append('\'')
                .append(", country=").append("'").append(country).append('\'')
                .append(", street=").append("'").append(street).append('\'')
                .append(", longitude=").append("'").append(longitude).append('\'')
                .append(", latitude=").append("'").append(latitude).append('\'')
                .append(", userLevel=").append("'").append(userLevel).append('\'')
                .append(", isSuper=").append("'").append(isSuper).append('\'')
                .append(", isAppLaunch=").append("'").append(isAppLaunch).append('\'')
                .append('}');

        return stringBuilder.toString();
    }

}
