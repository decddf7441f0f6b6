/*
 * Holds the response for a promotion's product list: a result flag, an error code and message, a
 * total count and one page of product entries, each a PromotionGoodManagementDataBody. It stores
 * data only.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementDataBody;
import java.io.Serializable;
import java.util.List;

/**
 * 活动商品列表返回结果
 */
public class PromotionGoodManagementListBody implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * An int, so it reads 0 when never set, which cannot be told apart from a real count of zero.
     */
    private int totalCount;
    /**
     * Holds one page while totalCount counts all products; null until set.
     */
    private List<PromotionGoodManagementDataBody> productList;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PromotionGoodManagementDataBody> getProductList() {
        return productList;
    }

    public void setProductList(List<PromotionGoodManagementDataBody> productList) {
        this.productList = productList;
    }
}
