/*
 * Reply showing which shop category a product belongs to: a success flag plus the category link,
 * held in the shared operation result type.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 商品分类关系响应
 */
public class SasgCategoryByProductResult implements Serializable {
    private String returnFlag;//返回标识  Y:代表成功
    private SasgCategoryOperationResult assortLink;//商品所在分类

    public String getReturnFlag() {
        return returnFlag;
    }

    public SasgCategoryOperationResult getAssortLink() {
        return assortLink;
    }

}
