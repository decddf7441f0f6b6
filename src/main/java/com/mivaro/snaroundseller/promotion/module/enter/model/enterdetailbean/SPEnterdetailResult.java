/*
 * Holds one promotion activity's details as plain strings. These are its code, name, description
 * and picture, its start and end times, its sign-up and audit deadlines, two links, and the flags
 * for the sign-up entry. Every field has a plain getter and setter with no parsing or checks, so
 * times and flags keep whatever format the response used.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterdetailbean;

import java.io.Serializable;

/**
 * 活动详情; operatorStatus is the sign-up state, isRegistryShow "1" shows the sign-up entry
 */
public class SPEnterdetailResult implements Serializable {
    private String activityCode;
    private String activityName;
    private String activityDesc;
    private String activityPic;
    /**
     * Start and end times stay strings, like the deadlines below; no date format is enforced here.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String registryEndTime;
    private String auditEndTime;
    /**
     * Both link fields are stored as given, with no URL validation.
     */
    private String agreementUrl;
    private String activityIntUrl;
    /**
     * Per the class comment, the value "1" shows the sign-up entry; the class stores the value
     * without checking it.
     */
    private String isRegistryShow;
    /**
     * The sign-up state as a string code; this class neither lists nor checks its values.
     */
    private String operatorStatus;
    /**
     * The name is kept as it stands, and its accessors are getTopResion and setTopResion.
     */
    private String topResion;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getRegistryEndTime() {
        return registryEndTime;
    }

    public void setRegistryEndTime(String registryEndTime) {
        this.registryEndTime = registryEndTime;
    }

    public String getAuditEndTime() {
        return auditEndTime;
    }

    public void setAuditEndTime(String auditEndTime) {
        this.auditEndTime = auditEndTime;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getActivityIntUrl() {
        return activityIntUrl;
    }

    public void setActivityIntUrl(String activityIntUrl) {
        this.activityIntUrl = activityIntUrl;
    }

    public String getIsRegistryShow() {
        return isRegistryShow;
    }

    public void setIsRegistryShow(String isRegistryShow) {
        this.isRegistryShow = isRegistryShow;
    }

    public String getOperatorStatus() {
        return operatorStatus;
    }

    public void setOperatorStatus(String operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public String getTopResion() {
        return topResion;
    }

    public void setTopResion(String topResion) {
        this.topResion = topResion;
    }
}
