/*
 * Holds one sign-up's details: product code, name and picture, activity price and number, a
 * per-person limit, and a contact name and phone. It also holds an optional two-level list of
 * standards, each carrying its own options. Every value is a string or a list with plain
 * accessors, so prices and limits stay unparsed.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailStandardList;
import java.io.Serializable;
import java.util.List;

/**
 * 报名详情; standardFlag "Y" when the product has standards
 */
public class SPEnterInforDetailResult implements Serializable {
    private String productCode;
    private String productName;
    private String productPic;
    /**
     * Kept as a string, so a price such as "9.90" keeps both decimals; nothing converts it to a
     * number.
     */
    private String activityPrice;
    private String activityNumber;
    /**
     * The per-person limit is also a string and must be parsed before any numeric comparison.
     */
    private String peopleLimitNumber;
    private String contentPeople;
    private String contentPhone;
    /**
     * Per the class comment, "Y" when the product has standards; the class does not tie this flag
     * to standardList, so check both before reading options.
     */
    private String standardFlag;
    /**
     * Each standard holds a name and its own option list, so the nesting runs from standard to
     * option.
     */
    private List<SPEnterInforDetailStandardList> standardList;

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

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public String getPeopleLimitNumber() {
        return peopleLimitNumber;
    }

    public void setPeopleLimitNumber(String peopleLimitNumber) {
        this.peopleLimitNumber = peopleLimitNumber;
    }

    public String getContentPeople() {
        return contentPeople;
    }

    public void setContentPeople(String contentPeople) {
        this.contentPeople = contentPeople;
    }

    public String getContentPhone() {
        return contentPhone;
    }

    public void setContentPhone(String contentPhone) {
        this.contentPhone = contentPhone;
    }

    public String getStandardFlag() {
        return standardFlag;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public List<SPEnterInforDetailStandardList> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<SPEnterInforDetailStandardList> standardList) {
        this.standardList = standardList;
    }
}
