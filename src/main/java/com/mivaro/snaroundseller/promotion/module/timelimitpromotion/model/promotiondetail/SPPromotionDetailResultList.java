/*
 * Serializable row for one product in a promotion detail response. It holds the product's identity
 * and picture, its discount, the discount and original prices, and its sales status with a display
 * name, all as strings. PromotionGoodManagementDataBody repeats these eight fields and adds
 * activity details.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail;

import java.io.Serializable;

/**
 * 此类描述的是：促销领取详情接口-返回值
 */
public class SPPromotionDetailResultList implements Serializable {
    //商品编码
    private String productCode;
    //商品名称
    private String productName;
    //商品图片
    private String productPic;
    //商品折扣
    private String productDiscount;
    //商品折扣价
    private String discountPrice;
    //原售价
    private String oldPrice;
    //销售状态
    private String salesStatus;
    //销售状态名称
    private String salesStatusName;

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

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        this.salesStatus = salesStatus;
    }

    public String getSalesStatusName() {
        return salesStatusName;
    }

    public void setSalesStatusName(String salesStatusName) {
        this.salesStatusName = salesStatusName;
    }

    /**
     * The oldPrice accessors sit after the status ones, but toString prints oldPrice right after
     * productPic.
     */
    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * Builds a one-line debug string in a fixed field order rather than declaration order.
     */
    @Override
    public String toString() {
        // Each value is quoted with single quotes, and a null field prints as 'null' inside the
        // quotes, so a missing value and the text null look the same. For example, an entry with
        // only productCode ABC set prints productCode='ABC' followed by productName='null' and so
        // on.
        return "SPPromotionDetailResultList{" +
                "productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", productPic='" + productPic + '\'' +
                ", oldPrice='" + oldPrice + '\'' +
                ", productDiscount='" + productDiscount + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", salesStatus='" + salesStatus + '\'' +
                ", salesStatusName='" + salesStatusName + '\'' +
                '}';
    }
}
