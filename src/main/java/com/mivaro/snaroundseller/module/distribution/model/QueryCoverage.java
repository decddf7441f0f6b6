/*
 * Serializable holder for the coverage section of a delivery info result, nested in
 * QueryDisInfoResult as queryCoverage. Every field, coordinates and radius included, is a String
 * with a plain getter and setter and no validation. Callers therefore parse and check values
 * themselves, and any field is null until it is set.
 */
package com.mivaro.snaroundseller.module.distribution.model;

import java.io.Serializable;

public class QueryCoverage implements Serializable{

    /**
     * Kept as text, like shopLongitude; turning it into a number is left to the reader, and a
     * non-numeric value only fails there.
     */
    private String shopLatitude;

    private String latitudeRectangle;
    private String coverageType;
    /**
     * errorCode, errorMsg and returnFlag give this section its own status, kept apart from the
     * same fields on the enclosing QueryDisInfoResult.
     */
    private String errorCode;
    /**
     * Stored as a string, like the coordinates; no unit or range is enforced here.
     */
    private String radius;
    private String supplierCode;
    private String errorMsg;
    private String returnFlag;
    private String serviceState;
    private String shopLongitude;
    private String storeCode;



    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getShopLatitude() {
        return shopLatitude;
    }

    public void setLatitudeRectangle(String latitudeRectangle) {
        this.latitudeRectangle = latitudeRectangle;
    }

    public String getLatitudeRectangle() {
        return latitudeRectangle;
    }

    public void setCoverageType(String coverageType) {
        this.coverageType = coverageType;
    }

    public String getCoverageType() {
        return coverageType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getRadius() {
        return radius;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }


}
