package com.galvedor.lib.bean;

import android.os.Build;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.constants.YxConstants;

/**
 * Registration data for the push service. Device version, brand and model come from
 * android.os.Build when the object is created; the rest comes from Builder.
 */
public class YxAppInfo {
    public String deviceType;//设备类型  1:Android 2:iOS
    public String deviceImei = "";//设备唯一码 android - imei ios- 指定标识方式 如idfa
    public String deviceMac = "";//设备Mac地址  android - mac ios - keychain中存储的uuid
    public String deviceToken = "";//厂商推送token  如 友盟 华为 推送token
    public final String appCode ;//	string	是	APP唯一标示
    public String appVersion = "" ;//	string	否	app版本
    public String systemVersion = android.os.Build.VERSION.RELEASE; //	string	否	android版本
    public String deviceBrands = android.os.Build.MANUFACTURER;//	string	否	品牌
    public String deviceModel  = android.os.Build.MODEL; //	string	否	智能机型，苹果与安卓取值规则如下：1）安卓：Build.MODEL；2）苹果：与APP使用IP识别方式一致。
    public String custNo = "";//	string	否	用户账号
    public String userStatus = "1";//	string	否	用户状态 1:退服 2:开服（默认为1）
    public String devicePushSwitch = "1";//	string	否	设备开关 true 开（默认）0 ：关
    public String longitude = "";//	否	经度
    public String latitude  = "";//	否	纬度
    public String youMengToken = "";//	string	否	友盟token 默认 “”
    public int devicePushType = 0 ;//	是	华为推送1   鲸鱼  3   友盟0
    public String devicePushToken = "";//	string	是	推送标识
    public String oldDeviceImei = "";//	string	否	旧设备Imei
    public String curDeviceImei = "";//	string	否	新设备标示  新设备Imei
    public String sdkVersion = YxConstants.VERSION;// SDK 版本
    public String systemBrandsVersion = Build.DISPLAY;// 厂商系统版本
    public String deviceSystemPushSwitch = "1";// 系统通知开关
    public String suningToken = "";// 采集服务返回的设备标识

    /**
     * deviceImei, deviceMac, deviceToken, longitude, latitude, oldDeviceImei and curDeviceImei are
     * not taken from the builder. They stay "" until assigned directly.
     */
    public YxAppInfo(Builder builder) {
        appCode = builder.appCode;
        appVersion = builder.appVersion;
        custNo = builder.custNum;
        userStatus = builder.userStatus;
        devicePushSwitch = builder.deviceSwitch;
        youMengToken = builder.youMengToken;
        devicePushType = builder.deviceBrandsPushType;
        devicePushToken = builder.deviceBrandsPushToken;
        deviceType = builder.deviceType;
    }

    /**
     * Multi-line dump of every field, one per line, including device identifiers and push tokens.
     */
    @Override
    public String toString() {
        return "YXAppInfo{" +
                "\ndeviceType = " + deviceType +
                "\ndeviceImei = " + deviceImei +
                "\ndeviceMac = " + deviceMac +
                "\ndeviceToken = " + deviceToken +
                "\nappCode = " + appCode +
                "\nappVersion = " + appVersion +
                "\nsystemVersion = " + systemVersion +
                "\ndeviceBrands = " + deviceBrands +
                "\ndeviceModel = " + deviceModel +
                "\ncustNo = " + custNo +
                "\nuserStatus = " + userStatus +
                "\ndevicePushSwitch = " + devicePushSwitch +
                "\nlongitude = " + longitude +
                "\nlatitude = " + latitude +
                "\nyouMengToken = " + youMengToken +
                "\ndevicePushType = " + devicePushType +
                "\ndevicePushToken = " + devicePushToken +
                "\noldDeviceImei = " + oldDeviceImei +
                "\ncurDeviceImei = " + curDeviceImei +
                "\n}";
    }

    private YxAppInfo(String appCode, String deviceType) {
        this.appCode = appCode;
        this.deviceType = deviceType;
    }

    /**
     * Device data for the gather upload. appCode comes from the config given to
     * GalveDorManager.initPush; push type, token and device ids are filled in by
     * GalveDorManager.gatherDeviceInfo.
     */
    public static class DeviceInfoBuilder {
        private final String devicePushSwitch;
        private String custNo = "";

        public DeviceInfoBuilder(String devicePushSwitch) {
            this.devicePushSwitch = devicePushSwitch;
        }

        public DeviceInfoBuilder custNo(String custNo) {
            this.custNo = custNo;
            return this;
        }

        public YxAppInfo build() {
            YxAppInfo info = new YxAppInfo(GalveDorManager.getAppCode(),
                    YxConstants.DeviceType.DEVICE_TYPE_ANDROID);
            info.devicePushSwitch = devicePushSwitch;
            info.custNo = custNo;
            return info;
        }
    }

    /**
     * User data (customer number) for the user-info upload; push type and token are filled in by
     * GalveDorManager.gatherUserInfo.
     */
    public static class UserInfoBuilder {
        private final String custNo;

        public UserInfoBuilder(String custNo) {
            this.custNo = custNo;
        }

        public YxAppInfo build() {
            YxAppInfo info = new YxAppInfo(GalveDorManager.getAppCode(),
                    YxConstants.DeviceType.DEVICE_TYPE_ANDROID);
            info.custNo = custNo;
            return info;
        }
    }

    /**
     * appCode is final and set only by a constructor. Every other field has a chained setter.
     */
    public static class Builder {
        private String deviceType;//设备类型  1:Android 2:iOS
        public final String appCode ;//	string	是	APP唯一标示
        public String appVersion = "" ;//	string	否	app版本
        public String custNum = "";//	string	否	用户账号
        public String userStatus = "1";//	string	否	用户状态 1:退服 2:开服（默认为1）
        public String deviceSwitch = "1";//	string	否	设备开关 true 开（默认）0 ：关
        public String youMengToken = "";//	string	否	友盟token
        public int deviceBrandsPushType = 0 ;//	是	华为推送1   鲸鱼  3   友盟0
        public String deviceBrandsPushToken = "";//	string	是	推送标识

        /**
         *
         * @param appCode               统一app码
         * @param deviceBrandsPushType  厂商推送类型
         * @param pushToken             推送token
         */
        public Builder(String appCode,int deviceBrandsPushType,String pushToken){
            // This constructor always sets deviceType to "1". Push type 0 puts the token in
            // youMengToken only; any other type puts it in deviceBrandsPushToken only.
            this.appCode = appCode;
            this.deviceBrandsPushType = deviceBrandsPushType ;
            if (deviceBrandsPushType == 0){
                this.youMengToken =pushToken;
            }else {
                this.deviceBrandsPushToken =pushToken;
            }
            this.deviceType = "1";
        }

        /**
         *
         * @param custNum               用户编号
         * @param appCode               统一app码
         * @param deviceType            设备类型
         * @param deviceBrandsPushType  厂商推送类型
         * @param pushToken             推送token 如 友盟 华为 推送token
         */
        public Builder(String custNum ,String appCode,String deviceType,int deviceBrandsPushType,String pushToken){
            this.custNum = custNum;
            this.appCode = appCode;
            this.deviceType = deviceType;
            this.deviceBrandsPushType = deviceBrandsPushType ;
            // Unlike the other constructor, pushToken always goes into deviceBrandsPushToken, and
            // also into youMengToken when the type is 0. deviceType is kept as passed.
            if (deviceBrandsPushType == 0){
                this.youMengToken =pushToken;
            }
            this.deviceBrandsPushToken =pushToken;
        }

        //app版本
        public Builder appVersion(String appVersion){
            this.appVersion = appVersion;
            return this;
        }

        //用户账号
        public Builder custNum(String custNum){
            this.custNum = custNum;
            return this;
        }

        //用户状态 1:退服 2:开服（默认为1）
        public Builder userStatus(String userStatus){
            this.userStatus = userStatus;
            return this;
        }

        //设备开关 true 开（默认）0 ：关
        public Builder deviceSwitch(String deviceSwitch){
            this.deviceSwitch = deviceSwitch;
            return this;
        }

        //厂商推送类型
        public Builder deviceBrandsPushType(int deviceBrandsPushType){
            // Only the type changes. The token stays in whichever field the constructor chose.
            this.deviceBrandsPushType = deviceBrandsPushType;
            return this;
        }

        //推送标识
        public Builder deviceBrandsPushToken(String deviceBrandsPushToken){
            // Sets deviceBrandsPushToken only; youMengToken is left as it was.
            this.deviceBrandsPushToken = deviceBrandsPushToken;
            return this;
        }

        //设备类型
        public Builder deviceType(String deviceType){
            this.deviceType = deviceType;
            return this;
        }


        /**
         * Each call makes a new YxAppInfo from the current values, so one builder can produce
         * several objects.
         */
        public YxAppInfo build() {
            return new YxAppInfo(this);
        }
    }
}
