/*
 * Holds the outcome of one login attempt: success flag, result code and message, error code,
 * remaining-times value, verify-code flag, role type, snapshot id and a timeout-or-kickoff marker.
 * Gson maps the JSON keys res_message and res_code onto resMessage and resCode through
 * SerializedName. The other fields match keys by their own names. toString prints all nine
 * instance fields.
 */
package com.mivaro.snaroundseller.login.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginEntity implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("res_message")
    private String resMessage;
    /**
     * Held as text, so any numeric use needs parsing and a null check first.
     */
    private String remainTimes;
    // 弹出验证码的标识 true:弹; false:不弹
    private boolean needVerifyCode;
    @SerializedName("res_code")
    private String resCode;
    /**
     * Primitive booleans default to false, so a response that omits success or needVerifyCode
     * reads as not successful and no verify code.
     */
    private boolean success;
    private String roleType;
    private String errorCode;
    private String tgtTimeoutOrKickoff;
    private String snapshotId;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTgtTimeoutOrKickoff() {
        return tgtTimeoutOrKickoff;
    }

    public void setTgtTimeoutOrKickoff(String tgtTimeoutOrKickoff) {
        this.tgtTimeoutOrKickoff = tgtTimeoutOrKickoff;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }

    public void setNeedVerifyCode(boolean needVerifyCode) {
        this.needVerifyCode = needVerifyCode;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    /**
     * Strings print as null in quotes when unset, for example errorCode='null', which differs from
     * an empty value ''.
     */
    @Override
    public String toString() {
        return "LoginEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", tgtTimeoutOrKickoff='" + tgtTimeoutOrKickoff + '\'' +
                ", resMessage='" + resMessage + '\'' +
                ", remainTimes='" + remainTimes + '\'' +
                ", needVerifyCode=" + needVerifyCode +
                ", resCode='" + resCode + '\'' +
                ", success=" + success +
                ", roleType='" + roleType + '\'' +
                ", snapshotId='" + snapshotId + '\'' +
                '}';
    }
}
