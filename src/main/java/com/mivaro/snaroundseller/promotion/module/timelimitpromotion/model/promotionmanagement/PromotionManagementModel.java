/*
 * Wraps the promotion list response: a result flag, an error code and message, and the page itself
 * nested under flashSale. Reading the activities takes two steps, getFlashSale and then
 * getActivityList, and either step can return null.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementListBody;
import java.io.Serializable;

/**
 * 活动列表返回结果, the page under flashSale
 */
public class PromotionManagementModel implements Serializable {
    /**
     * The outcome fields sit at this outer level, not inside the page.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Null until set; getFlashSale().getActivityList() then throws NullPointerException.
     */
    private PromotionManagementListBody flashSale;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public PromotionManagementListBody getFlashSale() {
        return flashSale;
    }

    public void setFlashSale(PromotionManagementListBody flashSale) {
        this.flashSale = flashSale;
    }
}
