/*
 * Reply to a shelf on/off request, carrying only the list of items whose change failed.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上下架结果
 */
public class SasgOnOffShelvesResult implements Serializable {
    private List<SasgOnOffShelvesBody> failList;//失败商品列表

    public List<SasgOnOffShelvesBody> getFailList() {
        return failList;
    }

}
