/*
 * Serializable bean for one product that can be chosen for a coupon: its codes, title and name,
 * picture, sell and packing prices as strings, and sale status. It also carries a list of
 * StandardList entries and a checked flag. Both SpecifiedGoodsResult and
 * SpecifiedSearchGoodsResult hold lists of these beans. Every field that was never set is null
 * except isChecked, which as a boolean starts false.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 指定商品的模型
 */
public class SpecifiedGoodsBody implements Serializable {
    // 错误类型
    private String errorType ;
    // 商品类目编码
    private String categoryCode ;
    // 打包单价
    private String packingPrice ;
    // 商品标题
    private String productTitle ;
    // 商品是否选中
    private boolean isChecked ;
    // 商品销售状态
    private String sellStatus ;
    // 商品销售价格
    private String sellPrice ;
    // 商品编码
    private String productCode ;
    // 商品图片
    private String productPic ;
    // 商品标准列表
    private List<StandardList> standardList ;
    // 供应商编码
    private String supplierCode ;
    // 标准标记位
    private String standardFlag ;
    // 门店编号
    private String shopCode ;
    // 商品名称
    private String productName ;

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
     * Starts false like any boolean field, so a new bean reads as unchecked until setChecked(true)
     * is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Sale status is a string; nothing here maps it to a fixed set of values.
     */
    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    /**
     * Prices are text, so totals or comparisons need parsing first, for example "12.50" to a
     * number.
     */
    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    /**
     * createShopCoupon's productList carries the chosen products as one comma-joined string, and
     * this is the per-product code field.
     */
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
     * Stores the caller's list reference; each element pairs a standard with one choice and that
     * choice's price.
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

    /**
     * The shop code is kept per product, next to the shopCode that each CouponApi request sends.
     */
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
