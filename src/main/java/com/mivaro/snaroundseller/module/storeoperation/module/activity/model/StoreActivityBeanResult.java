package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;
import java.util.List;

/**
 * queryRequest: the store's activity pages, in their sort order, and their count.
 */
public class StoreActivityBeanResult implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String total;
    private List<StoreActivityBean> list;

    public String getTotal() {
        return total;
    }

    public List<StoreActivityBean> getList() {
        return list;
    }
}
