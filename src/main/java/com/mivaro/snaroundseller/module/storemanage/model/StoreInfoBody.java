/*
 * Serializable data holder for one store's details, with every field kept as a String and passed
 * through its getter unchanged, except the preMethods code, which getPreMethods maps to a display
 * label. ChooseStoreActivity reads a single instance from either store-detail response and saves
 * its delivery mode and city values into SellerPrefs. toString prints every field in declaration
 * order, and it prints the raw preMethods code rather than the mapped label.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 门店信息
 */
public class StoreInfoBody implements Serializable{

    /**
     * Raw code as set by setPreMethods; read it through getPreMethods for the display form, or
     * through toString for the stored value.
     */
    private String preMethods;
    private String preName;
    /**
     * ChooseStoreActivity passes this value to SellerPrefs.saveStoreDisType after a store is
     * chosen, so a change here changes what is saved there.
     */
    private String storeDeliveryMode;
    private String storeInProVinceName;
    private String storeContact;
    private String storeName;
    /**
     * Several of these declarations have a tab before the semicolon; that whitespace does not
     * affect the field.
     */
    private String storeTel	;
    private String fixedTel	;
    private String storeAdd	;
    private String supplierCode	;
    private String branchStoreName;
    private String openDay;
    private String dayHours	;
    private String nonBusinessHours	;
    private String storeLogo;
    private String storeInCityName	;
    private String storeAreaName	;
    private String opeType	;
    private String storeStatus	;
    private String storeInProVince	;
    private String storeStatusName	;
    private String storeArea	;
    private String storePict;
    /**
     * Coordinates are held as text, and nothing in this class parses or checks them, so callers
     * must convert and validate them before doing any arithmetic.
     */
    private String longitude	;
    private String deliveryModeName	;
    private String latitude	;
    /**
     * ChooseStoreActivity passes this value to SellerPrefs.saveCityCode, so it is the field saved
     * as the city code, not storeInCityName.
     */
    private String storeInCity	;
    private String storeCode;
    private String storeCondues;

    /**
     * Maps the stored code to text: null or empty gives "", "0" and "1" each give a fixed Chinese
     * label, and any other value comes back unchanged, so "2" returns "2". Because the setter
     * stores its argument as is, passing this getter's output back to setPreMethods would store
     * the label instead of the code.
     */
    public String getPreMethods() {
        // TextUtils.isEmpty is true for both null and "", so a missing code and an empty one give
        // the same empty result.
        if (TextUtils.isEmpty(preMethods)) {
            return "";
        } else {
            // The literal is on the left of equals, so the comparison cannot throw even though
            // preMethods was only checked for emptiness above.
            if ("0".equals(preMethods)) {
                return "示例商家";
            } else if("1".equals(preMethods)) {
                return "招商人员";
            }
            return preMethods;
        }
    }

    /**
     * Stores the value without mapping it, so callers should pass the raw code, not the label that
     * getPreMethods returns.
     */
    public void setPreMethods(String preMethods) {
        this.preMethods = preMethods;
    }

    public String getPreName() {
        return preName;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public String getStoreDeliveryMode() {
        return storeDeliveryMode;
    }

    public String getStoreInProVinceName() {
        return storeInProVinceName;
    }

    public String getStoreContact() {
        return storeContact;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getStoreAdd() {
        return storeAdd;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getBranchStoreName() {
        return branchStoreName;
    }

    public String getDayHours() {
        return dayHours;
    }

    public String getNonBusinessHours() {
        return nonBusinessHours;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreInCityName() {
        return storeInCityName;
    }

    public String getStoreAreaName() {
        return storeAreaName;
    }

    public String getOpeType() {
        return opeType;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getStoreInProVince() {
        return storeInProVince;
    }

    public String getStoreStatusName() {
        return storeStatusName;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public String getStorePict() {
        return storePict;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDeliveryModeName() {
        return deliveryModeName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getStoreInCity() {
        return storeInCity;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreDeliveryMode(String storeDeliveryMode) {
        this.storeDeliveryMode = storeDeliveryMode;
    }

    public void setStoreInProVinceName(String storeInProVinceName) {
        this.storeInProVinceName = storeInProVinceName;
    }

    public void setStoreContact(String storeContact) {
        this.storeContact = storeContact;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public void setStoreAdd(String storeAdd) {
        this.storeAdd = storeAdd;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setBranchStoreName(String branchStoreName) {
        this.branchStoreName = branchStoreName;
    }

    public void setDayHours(String dayHours) {
        this.dayHours = dayHours;
    }

    public void setNonBusinessHours(String nonBusinessHours) {
        this.nonBusinessHours = nonBusinessHours;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreInCityName(String storeInCityName) {
        this.storeInCityName = storeInCityName;
    }

    public void setStoreAreaName(String storeAreaName) {
        this.storeAreaName = storeAreaName;
    }

    public void setOpeType(String opeType) {
        this.opeType = opeType;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setStoreInProVince(String storeInProVince) {
        this.storeInProVince = storeInProVince;
    }

    public void setStoreStatusName(String storeStatusName) {
        this.storeStatusName = storeStatusName;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public void setStorePict(String storePict) {
        this.storePict = storePict;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDeliveryModeName(String deliveryModeName) {
        this.deliveryModeName = deliveryModeName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setStoreInCity(String storeInCity) {
        this.storeInCity = storeInCity;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreCondues() {
        return storeCondues;
    }

    public void setStoreCondues(String storeCondues) {
        this.storeCondues = storeCondues;
    }

    public String getOpenDay() {
        return openDay;
    }

    public void setOpenDay(String openDay) {
        this.openDay = openDay;
    }

    public String getFixedTel() {
        return fixedTel;
    }

    public void setFixedTel(String fixedTel) {
        this.fixedTel = fixedTel;
    }

    /**
     * Joins all fields into one line for logging, with each value in single quotes and null fields
     * printed as the text null.
     */
    @Override
    public String toString() {
        return "StoreInfoBody{" +
                "preMethods='" + preMethods + '\'' +
                ", preName='" + preName + '\'' +
                ", storeDeliveryMode='" + storeDeliveryMode + '\'' +
                ", storeInProVinceName='" + storeInProVinceName + '\'' +
                ", storeContact='" + storeContact + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeTel='" + storeTel + '\'' +
                ", fixedTel='" + fixedTel + '\'' +
                ", storeAdd='" + storeAdd + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", branchStoreName='" + branchStoreName + '\'' +
                ", openDay='" + openDay + '\'' +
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
                ", storePict='" + storePict + '\'' +
                ", longitude='" + longitude + '\'' +
                ", deliveryModeName='" + deliveryModeName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", storeInCity='" + storeInCity + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", storeCondues='" + storeCondues + '\'' +
                '}';
    }
}
