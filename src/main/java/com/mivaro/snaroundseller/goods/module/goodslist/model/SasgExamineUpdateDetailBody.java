/*
 * One changed field of a goods edit under review: the field's name, its value before and after the
 * change, and that field's own audit status, all as strings.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

/**
 * 修改字段
 */
public class SasgExamineUpdateDetailBody implements Serializable {
    private String fieldName;//字段名称
    private String oldVal;//修改前
    private String newVal;//修改后
    private String audtiStatus;//审核状态

    public String getFieldName() {
        return fieldName;
    }

    public String getOldVal() {
        return oldVal;
    }

    public String getNewVal() {
        return newVal;
    }

    public String getAudtiStatus() {
        return audtiStatus;
    }

}
