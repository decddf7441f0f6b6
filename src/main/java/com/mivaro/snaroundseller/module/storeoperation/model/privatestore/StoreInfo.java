/*
 * Flat string holder for one store's details: contacts, hours, images, location, store code and
 * status. Its 21 fields are a subset of the possessorstore StoreInfo, which also has opeType,
 * storeStatusName, storeCondues and deliveryModeName, so moving data from that class into this one
 * has nowhere to put those four. The code and display-name pairs for province, city and business
 * area are set independently, and nothing here keeps them in step.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.privatestore;

import java.io.Serializable;

public class StoreInfo implements Serializable {

    /**
     * Delivery mode as a raw value only. Unlike the possessorstore StoreInfo, this class has no
     * name field for it, so any label must come from elsewhere.
     */
    private String storeDeliveryMode;  //配送信息
    private String storeInProVinceName; //所属省份名字
    private String storeContact;  //联系人
    private String storeName;     //门店名称
    private String storeTel;      //联系方式
    private String storeAdd;      //门店地址
    private String supplierCode;   //供应商code
    private String branchStoreName; //归属分店名称
    private String dayHours;       //上班时间
    private String nonBusinessHours;  //休息时间
    private String storeLogo;         //门店LOGO
    /**
     * City display name, while storeInCity holds the code. Setting one leaves the other unchanged.
     */
    private String storeInCityName;  //所在城市名字
    private String storeAreaName;     //所在商圈名字
    private String storeInProVince;   //所在省份
    private String storeArea;        //所在商圈
    private String storePict;        //门店图片
    /**
     * Coordinates are plain strings with no numeric check, so a caller must parse them and handle
     * null or malformed text itself.
     */
    private String longitude;        //经度
    private String latitude;           //纬度
    private String storeInCity;        //门店所在城市
    private String storeCode;          //C店编码
    /**
     * Only the status code is kept here, with no matching status-name field. It is declared last,
     * which is also where toString prints it.
     */
    private String storeStatus;         //门店状态

    /**
     * Getters hand back the stored reference unchanged, so an unset field reads as null.
     */
    public String getStoreDeliveryMode() {
        return storeDeliveryMode;
    }

    public void setStoreDeliveryMode(String storeDeliveryMode) {
        this.storeDeliveryMode = storeDeliveryMode;
    }

    public String getStoreInProVinceName() {
        return storeInProVinceName;
    }

    public void setStoreInProVinceName(String storeInProVinceName) {
        this.storeInProVinceName = storeInProVinceName;
    }

    public String getStoreContact() {
        return storeContact;
    }

    public void setStoreContact(String storeContact) {
        this.storeContact = storeContact;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getStoreAdd() {
        return storeAdd;
    }

    public void setStoreAdd(String storeAdd) {
        this.storeAdd = storeAdd;
    }

    /**
     * Supplier code is independent of storeCode, and neither setter reads or changes the other.
     */
    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getBranchStoreName() {
        return branchStoreName;
    }

    public void setBranchStoreName(String branchStoreName) {
        this.branchStoreName = branchStoreName;
    }

    public String getDayHours() {
        return dayHours;
    }

    /**
     * Hours are free text, and nothing checks their format or that working and rest hours fit
     * together.
     */
    public void setDayHours(String dayHours) {
        this.dayHours = dayHours;
    }

    public String getNonBusinessHours() {
        return nonBusinessHours;
    }

    public void setNonBusinessHours(String nonBusinessHours) {
        this.nonBusinessHours = nonBusinessHours;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreInCityName() {
        return storeInCityName;
    }

    /**
     * Updating the city name does not touch storeInCity, so set both when a store moves to keep
     * the pair in agreement.
     */
    public void setStoreInCityName(String storeInCityName) {
        this.storeInCityName = storeInCityName;
    }

    public String getStoreAreaName() {
        return storeAreaName;
    }

    public void setStoreAreaName(String storeAreaName) {
        this.storeAreaName = storeAreaName;
    }

    public String getStoreInProVince() {
        return storeInProVince;
    }

    public void setStoreInProVince(String storeInProVince) {
        this.storeInProVince = storeInProVince;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public String getStorePict() {
        return storePict;
    }

    public void setStorePict(String storePict) {
        this.storePict = storePict;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Stores the text as given, with no range or format check on longitude or latitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStoreInCity() {
        return storeInCity;
    }

    public void setStoreInCity(String storeInCity) {
        this.storeInCity = storeInCity;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    /**
     * Accepts any status value, including null, and nothing maps it to a label.
     */
    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    @Override
    public String toString() {
        // Prints all 21 fields in declaration order with each value quoted, so an unset field
        // appears as storeCode='null'. The output includes contact, phone and address, so logging
        // it writes those out.
        return "StoreInfo{" +
                "storeDeliveryMode='" + storeDeliveryMode + '\'' +
                ", storeInProVinceName='" + storeInProVinceName + '\'' +
                ", storeContact='" + storeContact + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeTel='" + storeTel + '\'' +
                ", storeAdd='" + storeAdd + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", branchStoreName='" + branchStoreName + '\'' +
                ", dayHours='" + dayHours + '\'' +
                ", nonBusinessHours='" + nonBusinessHours + '\'' +
                ", storeLogo='" + storeLogo + '\'' +
                ", storeInCityName='" + storeInCityName + '\'' +
                ", storeAreaName='" + storeAreaName + '\'' +
                ", storeInProVince='" + storeInProVince + '\'' +
                ", storeArea='" + storeArea + '\'' +
                ", storePict='" + storePict + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", storeInCity='" + storeInCity + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", storeStatus='" + storeStatus + '\'' +
                '}';
    }
}
