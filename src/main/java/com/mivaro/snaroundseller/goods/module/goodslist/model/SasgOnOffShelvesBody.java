/*
 * Names one goods item that the shelving reply lists as failed, by its product code and product
 * name.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

public class SasgOnOffShelvesBody implements Serializable {

    /**
     * 失败商品信息列表
     */
    private String failProductCode;//失败商品编码
    /**
     * Both fields start null and are only set through the setters.
     */
    private String failProductName;//失败商品名称

    public String getFailProductCode() {
        return failProductCode;
    }

    public void setFailProductCode(String failProductCode) {
        this.failProductCode = failProductCode;
    }

    public String getFailProductName() {
        return failProductName;
    }

    public void setFailProductName(String failProductName) {
        this.failProductName = failProductName;
    }

    @Override
    public String toString() {
        return "SasgOnOffShelvesBody{" +
                "failProductCode='" + failProductCode + '\'' +
                ", failProductName='" + failProductName + '\'' +
                '}';
    }
}
