/*
 * Holds one page of a sign-up information list: a total count and that page's entries, each an
 * SPEnterInforListBody. It only stores data, which callers read through the getters.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforListBody;
import java.io.Serializable;
import java.util.List;

/**
 * 报名信息列表的一页
 */
public class SPEnterInforListResult implements Serializable {
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String totalCount;
    /**
     * Stays null until setProductList runs, so a reader has to allow for null as well as an empty
     * list.
     */
    private List<SPEnterInforListBody> productList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<SPEnterInforListBody> getProductList() {
        return productList;
    }

    public void setProductList(List<SPEnterInforListBody> productList) {
        this.productList = productList;
    }
}
