/*
 * Represents one product in a time-limited promotion. It adds a name, picture, sale price,
 * discount price and an earlier discount value to the inherited entry. CreatePromotionRequestBody
 * collects instances of it in its product list. Every added value is a String, and none is checked
 * or calculated here.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion;

import java.io.Serializable;

/**
 * 活动商品: the sent fields (base) plus what the screens show
 */
public class CreatePromotionProductDiscountBody extends CreatePromotionProductDiscountBaseBody implements Serializable {
    private String productName;
    private String productPic;
    /**
     * Both prices are Strings; nothing here derives discountPrice from salePrice or checks that it
     * is lower.
     */
    private String salePrice;
    private String discountPrice;
    /**
     * Holds an earlier discount beside the current one; nothing here keeps the two in step.
     */
    private String oldProductDiscount;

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

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getOldProductDiscount() {
        return oldProductDiscount;
    }

    public void setOldProductDiscount(String oldProductDiscount) {
        this.oldProductDiscount = oldProductDiscount;
    }
}
