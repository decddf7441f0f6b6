/*
 * Reply to adding, deleting or renaming a shop category: an outer flag, message and error code,
 * plus a nested result with its own flag, message and category code, so success or failure can
 * appear at either level.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 分类增删改响应
 */
public class SasgCategoryOperation implements Serializable {
    private String returnFlag;//返回标识  Y:代表成功
    private String errorMsg;//返回错误信息
    private String errorCode;//返回错误编码
    private SasgCategoryOperationResult manageAssort;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public SasgCategoryOperationResult getManageAssort() {
        return manageAssort;
    }

}
