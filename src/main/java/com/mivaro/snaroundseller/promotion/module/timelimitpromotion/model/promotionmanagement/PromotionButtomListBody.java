/*
 * Pairs a button code with a display name for one action button of a promotion.
 * PromotionManagementDataBody keeps a list of these.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement;

import java.io.Serializable;

/**
 * 活动的操作按钮
 */
public class PromotionButtomListBody implements Serializable {
    /**
     * Code and name are independent Strings; nothing here maps one to the other.
     */
    private String buttonCode;
    private String buttonName;

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
