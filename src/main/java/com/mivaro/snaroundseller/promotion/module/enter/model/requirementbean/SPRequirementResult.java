/*
 * Payload of the qualification query: its own return flag and error fields, two row lists split
 * into goods rows and shop rows, a reason text and an operator status code. Both lists start as
 * null and are set only through their setters, so a caller must null-check before iterating.
 * toString prints each list through List.toString, which in turn calls each row's toString.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean;

import java.io.Serializable;
import java.util.List;

public class SPRequirementResult implements Serializable {
    /**
     * This flag is separate from the one on the enclosing SPRequirement; nothing in this class
     * compares or combines the two, so a caller reads them independently.
     */
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Rows typed as SPRequirementGoodsBody; this list is null until setProQualificationList is
     * called.
     */
    private List<SPRequirementGoodsBody> proQualificationList;
    /**
     * Rows typed as SPRequirementShopBody, kept apart from the goods rows even though both row
     * types have the same fields.
     */
    private List<SPRequirementShopBody> qualificationList;
    private String topResion;
    /**
     * Stored as a raw string code; no mapping to a label or meaning happens in this class.
     */
    private String operatorStatus;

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

    public List<SPRequirementGoodsBody> getProQualificationList() {
        return proQualificationList;
    }

    public void setProQualificationList(List<SPRequirementGoodsBody> proQualificationList) {
        this.proQualificationList = proQualificationList;
    }

    public List<SPRequirementShopBody> getQualificationList() {
        return qualificationList;
    }

    public void setQualificationList(List<SPRequirementShopBody> qualificationList) {
        this.qualificationList = qualificationList;
    }

    public String getTopResion() {
        return topResion;
    }

    public void setTopResion(String topResion) {
        this.topResion = topResion;
    }

    public String getOperatorStatus() {
        return operatorStatus;
    }

    public void setOperatorStatus(String operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    @Override
    public String toString() {
        return "SPRequirementResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", proQualificationList=" + proQualificationList +
                ", qualificationList=" + qualificationList +
                ", topResion='" + topResion + '\'' +
                ", operatorStatus='" + operatorStatus + '\'' +
                '}';
    }
}
