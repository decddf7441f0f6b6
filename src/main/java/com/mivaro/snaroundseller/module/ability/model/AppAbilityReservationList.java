/*
 * Mirrors the reservation-list response: a return flag and an error code and message, plus a
 * searchSn result object named like the JSON key that queryReservationList sends. searchSn starts
 * as an empty AppAbilityReservationListResult, so its getter returns non-null unless null is set.
 * toString prints all four fields, using the nested object's own toString.
 */
package com.mivaro.snaroundseller.module.ability.model;

import java.io.Serializable;

/** 预约列表实体类 */
public class AppAbilityReservationList implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * For Java serialization of this class to succeed, AppAbilityReservationListResult must also
     * be serializable.
     */
    private AppAbilityReservationListResult searchSn = new AppAbilityReservationListResult();

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public AppAbilityReservationListResult getSearchSn() {
        return searchSn;
    }

    public void setSearchSn(AppAbilityReservationListResult searchSn) {
        this.searchSn = searchSn;
    }

    @Override
    public String toString() {
        return "AppAbilityReservationList{" + "returnFlag='" + returnFlag + '\'' + ", errorMsg='" + errorMsg + '\'' + ", errorCode='" + errorCode + '\'' + ", searchSn=" + searchSn + '}';
    }
}
