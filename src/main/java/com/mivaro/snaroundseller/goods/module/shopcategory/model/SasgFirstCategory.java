/*
 * Reply to a first-level shop category query: the success flag and error message, plus a result
 * that holds the category list, its total and a pttype value.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 一级分类响应
 */
public class SasgFirstCategory implements Serializable {
    private String returnFlag;//返回标识  Y:代表成功
    private String errorMsg;//返回错误信息
    private SasgFirstCategoryResult firstAssort;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SasgFirstCategoryResult getFirstAssort() {
        return firstAssort;
    }

}
