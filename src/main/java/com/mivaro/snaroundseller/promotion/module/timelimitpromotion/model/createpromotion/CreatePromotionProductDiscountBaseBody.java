/*
 * Serializable per-product entry for creating a promotion, pairing a product code with its
 * discount and an operation type, all kept as plain strings.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion;

import java.io.Serializable;

/**
 * 此类描述的是：活动创建商品列表
 */

public class CreatePromotionProductDiscountBaseBody implements Serializable{
    private String productCode;
    /**
     * Kept as text, so nothing checks the format or range until a consumer parses it.
     */
    private String productDiscount;
    /**
     * Any string is accepted here.
     */
    private String productOperateType;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public String getProductOperateType() {
        return productOperateType;
    }

    public void setProductOperateType(String productOperateType) {
        this.productOperateType = productOperateType;
    }
}
