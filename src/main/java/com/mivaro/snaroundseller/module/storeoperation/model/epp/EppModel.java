/*
 * Carries the three-string result of an EPP check: a return code, a flag for showing the EPP
 * review button and the re-entry URL. Its getters and setters share no logic, and it implements
 * Serializable so it can pass through Java serialization.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.epp;

import java.io.Serializable;

/**
 * Epp服务model
 */
public class EppModel implements Serializable{

    private String returnFlag; // 返回码
    private String eppShow;  //是否显示入驻EPP审核按钮
    private String eppUrl;//需要重新入驻入口,跳转用

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getEppShow() {
        return eppShow;
    }

    public void setEppShow(String eppShow) {
        this.eppShow = eppShow;
    }

    public String getEppUrl() {
        return eppUrl;
    }

    public void setEppUrl(String eppUrl) {
        this.eppUrl = eppUrl;
    }

    @Override
    public String toString() {
        // Null fields print as quoted text, so an unset return code prints as returnFlag='null'.
        return "EppModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", eppShow='" + eppShow + '\'' +
                ", eppUrl='" + eppUrl + '\'' +
                '}';
    }
}
