/*
 * The first-level category list with the server's total, which arrives as a string, and a pttype
 * value passed through as received.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类查询结果
 */
public class SasgFirstCategoryResult implements Serializable {
    private List<SasgFirstCategoryBean> list;
    private String total;//分类总数
    private String pttype;

    public List<SasgFirstCategoryBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public String getPttype() {
        return pttype;
    }

}
