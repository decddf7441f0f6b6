/*
 * One row of the goods list as sent by the server, with its name, title, picture, supplier and
 * product codes, stock, price, category, sale status, goods type and the buttons that can act on
 * it. It also carries a local checked flag used for row selection. All numeric-looking values are
 * kept as strings, so any arithmetic needs parsing first.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;
import java.util.List;

public class SasgGoodsListBody implements Serializable {

    /**
     * 商品列表
     */
    private String productName;//商品名字
    private String cmTitle;//商品标题
    private String picUrl;//商品主图
    private String supplierCmCode;//供应商代码
    private String productCode;//商品编码 例如：10139940682
    /**
     * Stock is held as text, such as "100000", so callers must parse it before comparing or
     * counting.
     */
    private String stock;//库存 例如：100000
    /**
     * The price is held as text, such as "12.60"; parsing it as a floating-point number can lose
     * exactness in cents.
     */
    private String sellPrice;//商品原价 例如：12.60
    private String categoryCode;//分类编码  例如：00204451
    private String categorySign;//分类标识 例如：Y
    /**
     * Defaults to false; the getter is isChecked() and the setter is setChecked(), the usual bean
     * form for a boolean.
     */
    private boolean isChecked; //是否被选中

    /**
     * 可操作按钮数组
     */
    private List<SasgGoodsBtn> operateBtn;//可操作按钮数组
    /**
     * 审核操作类型：01上架审核 02直接上架
     */
    private String saleStatus;
    /**
     * 商品类型： 01新品02 实物类  03特殊商品 传空的时候默认是实物类
     */
    private String cmmdtyType;

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSupplierCmCode() {
        return supplierCmCode;
    }

    public void setSupplierCmCode(String supplierCmCode) {
        this.supplierCmCode = supplierCmCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Returns the selection state kept on this object, so the flag is shared by everyone holding
     * the same row.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the stored list itself; unlike the result fields in the response classes it has no
     * default and is null until set.
     */
    public List<SasgGoodsBtn> getOperateBtn() {
        return operateBtn;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this getter.
     */
    public void setOperateBtn(List<SasgGoodsBtn> operateBtn) {
        this.operateBtn = operateBtn;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategorySign() {
        return categorySign;
    }

    public void setCategorySign(String categorySign) {
        this.categorySign = categorySign;
    }

    public String getCmmdtyType() {
        return cmmdtyType;
    }

    public void setCmmdtyType(String cmmdtyType) {
        this.cmmdtyType = cmmdtyType;
    }

    @Override
    public String toString() {
        return "SasgGoodsListBody{" +
                "productName='" + productName + '\'' +
                ", cmTitle='" + cmTitle + "" +
                picUrl + '\'' +
                ", supplierCmCode='" + supplierCmCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", stock='" + stock + '\'' +
                ", sellPrice='" + sellPrice + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", categorySign='" + categorySign + '\'' +
                ", isChecked=" + isChecked +
                ", operateBtn=" + operateBtn +
                ", saleStatus='" + saleStatus + "" +
                cmmdtyType + '\'' +
                '}';
    }
}
