/*
 * Mirrors the ability-list response: a return flag and an error code and message, next to an
 * abilityParam result object named like the JSON key that queryAbilityList sends. abilityParam
 * starts as an empty AppAbilityListResult, so its getter returns non-null unless null is set
 * explicitly. toString prints all four fields, using the nested object's own toString.
 */
package com.mivaro.snaroundseller.module.ability.model;

import java.io.Serializable;

/** 能力服务列表实体类 */
public class AppAbilityList implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Java serialization of this class also writes this object, so AppAbilityListResult must be
     * serializable for that to succeed.
     */
    private AppAbilityListResult abilityParam = new AppAbilityListResult();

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

    public AppAbilityListResult getAbilityParam() {
        return abilityParam;
    }

    public void setAbilityParam(AppAbilityListResult abilityParam) {
        this.abilityParam = abilityParam;
    }

    @Override
    public String toString() {
        return "AppAbilityList{" + "returnFlag='" + returnFlag + '\'' + ", errorMsg='" + errorMsg + '\'' + ", errorCode='" + errorCode + '\'' + ", abilityParam=" + abilityParam + '}';
    }
}
