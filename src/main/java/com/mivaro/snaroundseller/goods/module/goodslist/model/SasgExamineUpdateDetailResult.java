/*
 * Details of a goods edit under review: the product's name and picture plus one
 * SasgExamineUpdateDetailBody per changed field, each with its own audit status.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品修改信息
 */
public class SasgExamineUpdateDetailResult implements Serializable {
    private String productName;//商品名称
    private String picUrl;//图片地址
    private List<SasgExamineUpdateDetailBody> proEditInfo;//修改字段列表

    public String getProductName() {
        return productName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<SasgExamineUpdateDetailBody> getProEditInfo() {
        return proEditInfo;
    }

}
