/*
 * Holds one sign-up entry in the list: registry, activity and product codes, product name and
 * picture, price, and audit status. It also holds a second audit status with its time, and the
 * action buttons for the entry. All values are strings or a list with plain getters and setters,
 * so statuses and times keep the response's own format.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforBtnList;
import java.io.Serializable;
import java.util.List;

/**
 * 一条报名信息
 */
public class SPEnterInforListBody implements Serializable {
    private String registryCode;
    private String activityCode;
    private String productCode;
    private String productName;
    private String productPic;
    /**
     * Price is kept as a string, with no numeric parsing here.
     */
    private String price;
    /**
     * First audit status as a string code; againAuditStatus and againAuditTime hold a second round
     * separately, and the class does not link the two.
     */
    private String auditStatus;
    private String againAuditStatus;
    private String againAuditTime;
    /**
     * Each button carries only a type string; the list is null until set, so check it before
     * iterating.
     */
    private List<SPEnterInforBtnList> buttonList;

    public String getRegistryCode() {
        return registryCode;
    }

    public void setRegistryCode(String registryCode) {
        this.registryCode = registryCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAgainAuditStatus() {
        return againAuditStatus;
    }

    public void setAgainAuditStatus(String againAuditStatus) {
        this.againAuditStatus = againAuditStatus;
    }

    public String getAgainAuditTime() {
        return againAuditTime;
    }

    public void setAgainAuditTime(String againAuditTime) {
        this.againAuditTime = againAuditTime;
    }

    public List<SPEnterInforBtnList> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<SPEnterInforBtnList> buttonList) {
        this.buttonList = buttonList;
    }
}
