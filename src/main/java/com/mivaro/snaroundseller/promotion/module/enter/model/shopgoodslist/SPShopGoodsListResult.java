/*
 * Holds one page of the products that can be picked for an activity: a total count and that page's
 * entries, each an SPShopGoodsListBody.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist;

import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsListBody;
import java.io.Serializable;
import java.util.List;

/**
 * 可报名商品列表的一页
 */
public class SPShopGoodsListResult implements Serializable {
    /**
     * Kept as a String; parse it before any arithmetic.
     */
    private String totalCount;
    /**
     * Null until set, so a reader has to allow for null as well as an empty page.
     */
    private List<SPShopGoodsListBody> productList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<SPShopGoodsListBody> getProductList() {
        return productList;
    }

    public void setProductList(List<SPShopGoodsListBody> productList) {
        this.productList = productList;
    }
}
