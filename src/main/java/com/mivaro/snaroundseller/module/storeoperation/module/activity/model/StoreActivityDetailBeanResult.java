/*
 * Holds one activity page's detail for display. pageId is kept but has no getter, and imgUrl is a
 * single string that may hold several urls.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;
import java.util.List;

/**
 * One activity page: name, image urls (comma separated) and its goods.
 */
public class StoreActivityDetailBeanResult implements Serializable {
    private String pageId;
    private String pageName;
    private String imgUrl;
    private List<StoreActivityDetailGoodsBean> productList;

    public String getPageName() {
        return pageName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<StoreActivityDetailGoodsBean> getProductList() {
        return productList;
    }
}
