/*
 * Holds one first-level shop category as a serializable bean, filled by the three-argument
 * constructor and the setters, with its second-level children kept in secAssort. The category
 * manager screen compares isleaf and existProduct with "Y" to decide whether second-level
 * categories may be created and which delete prompt to show, and isChecked carries a selection
 * state alongside the server fields.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;
import java.util.List;

public class SasgFirstCategoryBean implements Serializable {
    private String supplierCode;//    供应商编码
    private String shopCode;//    店铺编码
    private String ptname;//    分类名称
    private String protypeid;//   分类编码
    private String ptgrade;//    分类级别
    /**
     * Compared with "Y"; any other value, null included, is treated as not a leaf when
     * canCreateSecond is chosen.
     */
    private String isleaf;//    是否末级分类
    private String existProduct;//是否有商品
    private String ptno;
    private String ptkind;

    /**
     * Stays null unless the constructor or setSecAssort supplies a list.
     */
    private List<SasgSecondCategoryBean> secAssort;

    /**
     * Starts false and, not being transient, is serialized with the server fields.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Sets only name, code and children; every other string field stays null until its setter
     * runs.
     */
    public SasgFirstCategoryBean(String ptname, String protypeid, List<SasgSecondCategoryBean> secAssort) {
        this.ptname = ptname;
        this.protypeid = protypeid;
        this.secAssort = secAssort;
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

    public String getIsleaf() {
        return isleaf;
    }

    public void setIsleaf(String isleaf) {
        this.isleaf = isleaf;
    }

    public String getExistProduct() {
        return existProduct;
    }

    public void setExistProduct(String existProduct) {
        this.existProduct = existProduct;
    }

    public String getPtno() {
        return ptno;
    }

    public void setPtno(String ptno) {
        this.ptno = ptno;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<SasgSecondCategoryBean> getSecAssort() {
        return secAssort;
    }

    public void setSecAssort(List<SasgSecondCategoryBean> secAssort) {
        this.secAssort = secAssort;
    }

    public String getPtkind() {
        return ptkind;
    }

    public void setPtkind(String ptkind) {
        this.ptkind = ptkind;
    }
}
