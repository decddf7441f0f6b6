/*
 * Reply to a second-level shop category query, shaped like the first-level reply: a success flag,
 * an error message and a nested second-level result object.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 二级分类响应
 */
public class SasgSecondCategory implements Serializable {
    private String returnFlag;//返回标识  Y:代表成功
    private String errorMsg;//返回错误信息
    private SasgSecondCategoryResult secAssort;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SasgSecondCategoryResult getSecAssort() {
        return secAssort;
    }

}
