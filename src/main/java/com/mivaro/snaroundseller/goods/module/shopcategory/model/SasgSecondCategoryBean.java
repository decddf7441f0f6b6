/*
 * Holds one second-level shop category as a serializable bean, the element type of both
 * SasgFirstCategoryBean.secAssort and SasgSecondCategoryResult.list. It mirrors the first-level
 * bean's fields but has no child list, adds parentid instead, and keeps its own isChecked
 * selection flag.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

public class SasgSecondCategoryBean implements Serializable {
    private String supplierCode;//    供应商编码
    private String shopCode;//    店铺编码
    private String ptname;//    分类名称
    private String existProduct;//    是否有商品
    private String protypeid;// 分类编码
    private String ptgrade;// 分类级别
    private String parentid;//    父分类ID
    private String ptno;
    private String ptkind;

    /**
     * Defaults to false; the constructor leaves it alone, so only setChecked changes it.
     */
    private boolean isChecked;

    /**
     * Needs only name and code; supplierCode, shopCode, ptgrade, parentid, ptno, ptkind and
     * existProduct stay null until set.
     */
    public SasgSecondCategoryBean(String ptname, String protypeid) {
        this.ptname = ptname;
        this.protypeid = protypeid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getPtname() {
        return ptname;
    }

    public void setPtname(String ptname) {
        this.ptname = ptname;
    }

    public String getProtypeid() {
        return protypeid;
    }

    public void setProtypeid(String protypeid) {
        this.protypeid = protypeid;
    }

    public String getPtgrade() {
        return ptgrade;
    }

    public void setPtgrade(String ptgrade) {
        this.ptgrade = ptgrade;
    }

    /**
     * Returned as received; nothing here checks it against any first-level category.
     */
    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getPtno() {
        return ptno;
    }

    public void setPtno(String ptno) {
        this.ptno = ptno;
    }

    public String getExistProduct() {
        return existProduct;
    }

    public void setExistProduct(String existProduct) {
        this.existProduct = existProduct;
    }

    public String getPtkind() {
        return ptkind;
    }

    public void setPtkind(String ptkind) {
        this.ptkind = ptkind;
    }
}
