/*
 * Plain bean that SellerPrefs stores as Gson JSON under store_info, so its field names are the
 * saved keys and any field absent from the JSON reads back as null. Only storeCode, storeName and
 * branchName are read through SellerPrefs getters; the other fields travel with the object
 * unchanged.
 */
package com.mivaro.snaroundseller.service.service.user;

import java.io.Serializable;

/**
 * 用户个门店信息
 */
public class UserStoreInfo implements Serializable {

  private String approveReason;
  private String approveStatus;
  /**
   * May be missing from the saved JSON. SellerPrefs.getBranchName turns null into an empty
   * string.
   */
  private String branchName; // 门店名称2
  private String hideReason;
  private String isHide;
  private String status;
  private String statusName;
  /**
   * Returned as is by SellerPrefs.getStoreCode, which yields "" only when no store info is saved
   * or the saved JSON fails to parse.
   */
  private String storeCode; // 门店id
  /**
   * Read by SellerPrefs.getStoreName under the same rules as storeCode.
   */
  private String storeName; // 门店名称

  public String getApproveReason() {
    return approveReason;
  }

  public void setApproveReason(String approveReason) {
    this.approveReason = approveReason;
  }

  public String getStoreName() {
    return storeName;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public String getApproveStatus() {
    return approveStatus;
  }

  public void setApproveStatus(String approveStatus) {
    this.approveStatus = approveStatus;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatusName() {
    return statusName;
  }

  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }

  public String getHideReason() {
    return hideReason;
  }

  public void setHideReason(String hideReason) {
    this.hideReason = hideReason;
  }

  public String getStoreCode() {
    return storeCode;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  public String getIsHide() {
    return isHide;
  }

  public void setIsHide(String isHide) {
    this.isHide = isHide;
  }

  public String getBranchName() {
    return branchName;
  }

  public void setBranchName(String branchName) {
    this.branchName = branchName;
  }
}
