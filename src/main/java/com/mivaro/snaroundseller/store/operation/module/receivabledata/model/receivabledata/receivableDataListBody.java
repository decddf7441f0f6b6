package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata;

import java.io.Serializable;

/**
 * One day of receivable data: the date and its amount.
 */
public class receivableDataListBody implements Serializable {
    private String countDate;
    private String amount;

    public String getCountDate() {
        return countDate;
    }

    public String getAmount() {
        return amount;
    }
}
