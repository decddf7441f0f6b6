/*
 * Serializable row describing one product in a product query. It holds identifying codes, prices
 * and status as strings, a checked flag, and an optional list of StandardList entries.
 * SpecifiedGoodsResult and SpecifiedSearchGoodsResult both carry lists of these rows, so one class
 * serves both result shapes.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是：指定商品Body
 */

public class SpecifiedGoodsBody implements Serializable{
    private String productCode;
    private String errorType;
    private String categoryCode;
    /**
     * Both prices are strings, so any arithmetic or comparison needs a parse first, and null or
     * blank values must be handled there.
     */
    private String packingPrice;
    private String sellPrice;
    private String sellStatus;
    private String productTitle;
    private String productName;
    private String productPic;
    private String supplierCode;
    private String standardFlag;
    private String shopCode;
    /**
     * A plain boolean, so a new row starts unchecked. It is the only non-string scalar in the row
     * and the only field that is never null.
     */
    private boolean isChecked;
    /**
     * Stays null unless setStandardList is called, so callers should test for null as well as for
     * an empty list.
     */
    private List<StandardList> standardList;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getPackingPrice() {
        return packingPrice;
    }

    public void setPackingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    /**
     * Follows the boolean bean convention, so serializers and bean tools see a property named
     * checked rather than isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Pairs with isChecked to form the checked property. The field name keeps the is prefix, but
     * the accessor names drop it.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public String getSellStatus() {
        return sellStatus  ;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductPic() {
        return productPic;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this row.
     */
    public void setStandardList(List<StandardList> standardList) {
        this.standardList = standardList;
    }

    public List<StandardList> getStandardList() {
        return standardList;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public String getStandardFlag() {
        return standardFlag;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }
}
