/*
 * One operation button attached to a goods row, made of a code and the text shown for it.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

public class SasgGoodsBtn implements Serializable {

    /**
     * 可操作按钮数组
     */
    private String btnCode;//按钮编码 取值范围：00上架 01下架 02修改商品 03提交审核 04推荐到门店 05推荐到社区
    /**
     * The list of allowed codes is in the comment above; nothing in this class checks a value
     * against it.
     */
    private String btnDesc;//按钮描述:修改商品 提交审核 推荐到门店 上下架 推荐到社区

    public String getBtnCode() {
        return btnCode;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    @Override
    public String toString() {
        return "SasgGoodsBtn{" +
                "btnCode='" + btnCode + '\'' +
                ", btnDesc='" + btnDesc + '\'' +
                '}';
    }
}
