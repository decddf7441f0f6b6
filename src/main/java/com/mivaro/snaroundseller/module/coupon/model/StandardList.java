/*
 * One element of SpecifiedGoodsBody.standardList: a standard, given by its code and name, and one
 * choice within it, given by its code, name and price. All values are strings, and unset fields
 * read as null.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;

public class StandardList implements Serializable {
    /**
     * The choice price is text, so parse it before adding it to the product's sellPrice.
     */
    private String choicePrice ;
    private String choiceCode ;
    private String choiceName ;
    private String standardCode ;
    private String standardName ;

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
