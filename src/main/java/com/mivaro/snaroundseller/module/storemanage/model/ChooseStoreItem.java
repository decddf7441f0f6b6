/*
 * Serializable row for one store in a store list. It holds the store's code and name, its status
 * and status name, a hide flag and reason, an approval status and reason, and a branch name. All
 * are strings passed through plain accessors. ChooseStoreListResult keeps a list of these rows;
 * because this class is Serializable rather than Parcelable, each row goes into a Parcel as a
 * serialized value.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname 门店信息列表中的基本信息
 */

public class ChooseStoreItem implements Serializable{

    private String statusName;
    /**
     * isHide and the status codes stay as raw strings, so callers must compare the text
     * themselves.
     */
    private String isHide;
    private String approveReason;
    private String hideReason;
    /**
     * storeStatus and statusName are separate fields; nothing here keeps them consistent with each
     * other.
     */
    private String storeStatus;
    private String storeName;
    private String approveStatus;
    private String storeCode;
    private String branchName;//分公司

    public void setApproveReason(String approveReason) {
        this.approveReason = approveReason;
    }

    public String getApproveReason() {
        return approveReason;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveStatus() {
        return approveStatus;
    }


    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setHideReason(String hideReason) {
        this.hideReason = hideReason;
    }

    public String getHideReason() {
        return hideReason;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
