/*
 * The goods list reply: product entries plus a total count sent as a string, so it needs parsing
 * before numeric use.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息列表
 */
public class SasgGoodsListResult implements Serializable {
    private List<SasgGoodsListBody> productList;//商品列表
    private String totalCount;//总条数

    public List<SasgGoodsListBody> getProductList() {
        return productList;
    }

    public String getTotalCount() {
        return totalCount;
    }

}
