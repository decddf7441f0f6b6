/*
 * Serializable row for promotion product management. It has the same eight product fields as
 * SPPromotionDetailResultList and adds the owning activity's name and code and a creation channel.
 * It defines no toString, so logging it prints only the default class name and hash.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement;

import java.io.Serializable;

public class PromotionGoodManagementDataBody implements Serializable {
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

    /**
     * These three activity fields have no counterpart in SPPromotionDetailResultList, so copying a
     * detail row into this type leaves them null.
     */
    private String activityName;
    private String activityCode;
    /**
     * A free-form string that no code in this class validates.
     */
    private String createChannel;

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

    /**
     * The activity accessors are placed among the product ones, but all fields are independent
     * plain properties with no cross-field rules.
     */
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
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

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getCreateChannel() {
        return createChannel;
    }

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }
}
