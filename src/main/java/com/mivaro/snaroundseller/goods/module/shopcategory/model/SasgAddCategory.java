/*
 * Reply to assigning goods to a shop category: the top-level success flag plus a nested operation
 * result with its own flag, message and category code.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 商品设置分类响应
 */
public class SasgAddCategory implements Serializable {
    private String returnFlag;//返回标识  Y:代表成功
    private SasgCategoryOperationResult manageAssortLink;

    public String getReturnFlag() {
        return returnFlag;
    }

    public SasgCategoryOperationResult getManageAssortLink() {
        return manageAssortLink;
    }

}
