/*
 * Holds one goods item of an activity page as three strings, each with a getter and setter, so it
 * can be filled from a reply or built by hand.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;

/**
 * A goods item of an activity page.
 */
public class StoreActivityDetailGoodsBean implements Serializable {
    private String productCode;
    private String productTitle;
    /**
     * Kept as a String, so this class does no number parsing or rounding.
     */
    private String sellPrice;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }
}
