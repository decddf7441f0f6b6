/*
 * Describes one shop product that may be offered for an activity. When the seller picks it,
 * SPGoodsSelectGoodsSelectListener reads its code and name and places them in the registration
 * page URL, with the name URL-encoded.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist;

import java.io.Serializable;

/**
 * 可报名商品; canSignUp "1" marks a product that cannot be picked (ShopGoodsAdapter shows its state instead of the pick button)
 */
public class SPShopGoodsListBody implements Serializable {
    /**
     * Goes into the registration URL as it is, without encoding.
     */
    private String productCode;
    private String productName;
    private String productPic;
    /**
     * The price is text and is never parsed or computed here.
     */
    private String price;
    /**
     * A String flag, so a check compares text, not a number; null counts as neither value.
     */
    private String canSignUp;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCanSignUp() {
        return canSignUp;
    }

    public void setCanSignUp(String canSignUp) {
        this.canSignUp = canSignUp;
    }
}
