/*
 * Carries a brand-search response: the base network-result fields come from the parent class, and
 * the brand payload sits in one nullable field with a plain getter and setter.
 */
package com.mivaro.snaroundseller.goods.module.create.model;

import com.mivaro.snaroundseller.goods.base.SasgBaseNetworkResult;
import com.mivaro.snaroundseller.goods.module.create.model.brand.BrandQueryBean;

import java.io.Serializable;

/**
 * 创建商品，品牌查询返回结果
 */
public class SasgSearchBrandResult extends SasgBaseNetworkResult implements Serializable {

    private BrandQueryBean brandQuery;

    public BrandQueryBean getBrandQuery() {
        return brandQuery;
    }

    public void setBrandQuery(BrandQueryBean brandQuery) {
        this.brandQuery = brandQuery;
    }

}
