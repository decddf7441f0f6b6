/*
 * Serializable record for one specification choice, holding the specification's code and name and
 * one chosen option's code, name and price. SpecifiedGoodsBody keeps a list of these, so a single
 * instance is one entry despite the plural class name.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery;

import java.io.Serializable;

/**
 * 此类描述的是：多规格选择model
 */

public class StandardList implements Serializable {
    /**
     * The option's price is a string and must be parsed before any arithmetic.
     */
    private String choicePrice;
    private String choiceCode;
    private String choiceName;
    /**
     * Identifies the specification group that the choice fields belong to.
     */
    private String standardCode;
    private String standardName;

    public void setChoicePrice(String choicePrice) {
        this.choicePrice = choicePrice;
    }

    public String getChoicePrice() {
        return choicePrice;
    }

    public void setChoiceCode(String choiceCode) {
        this.choiceCode = choiceCode;
    }

    public String getChoiceCode() {
        return choiceCode;
    }

    public void setChoiceName(String choiceName) {
        this.choiceName = choiceName;
    }

    public String getChoiceName() {
        return choiceName;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getStandardName() {
        return standardName;
    }
}
