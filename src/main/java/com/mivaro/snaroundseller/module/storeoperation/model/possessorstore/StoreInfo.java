/*
 * Flat data holder for one store's details, all kept as strings: contact, name, phone, address,
 * opening and rest hours, images, location and status. Several facts come as a code field plus a
 * display-name field (province, city, business area, status and delivery mode), and each half is
 * set on its own, so nothing keeps a pair in step. No setter validates or converts, so numbers
 * such as coordinates stay text until a caller parses them. Its simple name matches the
 * privatestore StoreInfo, so code that uses both must qualify one of them.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.possessorstore;

import java.io.Serializable;

/**
 * 门店信息
 */

public class StoreInfo implements Serializable{

    /**
     * Delivery mode as a raw value. Its readable form is deliveryModeName further down, which is
     * set separately.
     */
    private String storeDeliveryMode;  //配送信息
    /**
     * Display name for the province whose code is in storeInProVince. Setting one never updates
     * the other.
     */
    private String storeInProVinceName; //所属省份名字
    private String storeContact;  //联系人
    private String storeName;     //门店名称
    private String storeTel;      //联系方式
    private String storeAdd;      //门店地址
    private String supplierCode;   //供应商code
    private String branchStoreName; //归属分店名称
    /**
     * Working and rest hours are free text, and this class enforces no format or ordering between
     * them.
     */
    private String dayHours;       //上班时间
    private String nonBusinessHours;  //休息时间
    private String storeLogo;         //门店LOGO
    private String storeInCityName;  //所在城市名字
    private String storeAreaName;     //所在商圈名字
    /**
     * Stored and printed exactly as given. The privatestore StoreInfo has no such field.
     */
    private String opeType;
    /**
     * Status code paired with storeStatusName. Nothing here maps the code to its label, so a
     * caller that needs the label reads storeStatusName.
     */
    private String storeStatus;      //门店状态
    private String storeInProVince;   //所在省份
    private String storeStatusName;  //门店状态名称
    private String storeArea;        //所在商圈
    /**
     * Store introduction. This field and deliveryModeName exist only in this StoreInfo, not in the
     * privatestore one.
     */
    private String storeCondues;     //门店简介
    private String storePict;        //门店图片
    /**
     * Longitude and latitude are strings, so a caller that needs numbers parses them itself.
     * Double.parseDouble would throw NullPointerException on null and NumberFormatException on
     * text such as "abc".
     */
    private String longitude;        //经度
    private String deliveryModeName;//配送方式名称
    private String latitude;           //纬度
    private String storeInCity;        //门店所在城市
    /**
     * Store code. This class ties it to no other field, including supplierCode.
     */
    private String storeCode;          //C店编码

    /**
     * Getters return the stored reference as is, and setters accept any value including null, so
     * an unset field reads back as null.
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

    public void setStoreInCityName(String storeInCityName) {
        this.storeInCityName = storeInCityName;
    }

    public String getStoreAreaName() {
        return storeAreaName;
    }

    public void setStoreAreaName(String storeAreaName) {
        this.storeAreaName = storeAreaName;
    }

    public String getOpeType() {
        return opeType;
    }

    public void setOpeType(String opeType) {
        this.opeType = opeType;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    /**
     * Changing the status code leaves storeStatusName untouched, so update both or the label will
     * describe the old status.
     */
    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getStoreInProVince() {
        return storeInProVince;
    }

    /**
     * Province code setter. storeInProVinceName keeps its old value, so set both when the province
     * changes.
     */
    public void setStoreInProVince(String storeInProVince) {
        this.storeInProVince = storeInProVince;
    }

    public String getStoreStatusName() {
        return storeStatusName;
    }

    public void setStoreStatusName(String storeStatusName) {
        this.storeStatusName = storeStatusName;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public String getStoreCondues() {
        return storeCondues;
    }

    public void setStoreCondues(String storeCondues) {
        this.storeCondues = storeCondues;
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
     * Takes the coordinate as given, with no range or number check.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDeliveryModeName() {
        return deliveryModeName;
    }

    public void setDeliveryModeName(String deliveryModeName) {
        this.deliveryModeName = deliveryModeName;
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

    @Override
    public String toString() {
        // Lists all 25 fields in declaration order with each string quoted, so a null field shows
        // as storeName='null'. The output includes contact, phone and address, so anything that
        // logs it writes those out too.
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
                ", opeType='" + opeType + '\'' +
                ", storeStatus='" + storeStatus + '\'' +
                ", storeInProVince='" + storeInProVince + '\'' +
                ", storeStatusName='" + storeStatusName + '\'' +
                ", storeArea='" + storeArea + '\'' +
                ", storeCondues='" + storeCondues + '\'' +
                ", storePict='" + storePict + '\'' +
                ", longitude='" + longitude + '\'' +
                ", deliveryModeName='" + deliveryModeName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", storeInCity='" + storeInCity + '\'' +
                ", storeCode='" + storeCode + '\'' +
                '}';
    }
}
