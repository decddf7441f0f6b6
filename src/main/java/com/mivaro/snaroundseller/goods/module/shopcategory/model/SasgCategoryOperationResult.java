/*
 * Inner result of a shop category operation, reused by the add, by-product and operation replies;
 * besides its own flag and message it carries the affected category code.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 分类增删改结果
 */
public class SasgCategoryOperationResult implements Serializable {
    private String returnFlag;//返回标识  Y:代表成功
    private String errorMsg;//返回错误信息
    private String protypeid;//分类编码

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getProtypeid() {
        return protypeid;
    }

}
