/*
 * Reply status from the base class, the range's daily entries and their total. Both are kept as
 * text, and nothing here adds up the list to check it.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

import java.util.List;

/**
 * receiveData: the daily receivable amounts of the range and their total.
 */
public class receivableDataListResult extends SasoBaseResultBean {
    private String totalAmount;
    private List<receivableDataListBody> dataList;

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<receivableDataListBody> getDataList() {
        return dataList;
    }
}
