/*
 * One option of a product standard: a name and a price, with the price kept as a string so no
 * number parsing or rounding happens here.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean;

import java.io.Serializable;

/**
 * 报名商品规格选项
 */
public class SPEnterInforDetailOptionList implements Serializable {
    private String optionName;
    private String optionPrice;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionPrice() {
        return optionPrice;
    }

    public void setOptionPrice(String optionPrice) {
        this.optionPrice = optionPrice;
    }
}
