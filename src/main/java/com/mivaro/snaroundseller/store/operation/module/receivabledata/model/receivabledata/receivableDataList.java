/*
 * Reply model for the receivable data list: on top of the result fields from SasoBaseResultBean,
 * it wraps one receivableDataListResult that callers reach through its getter.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

public class receivableDataList extends SasoBaseResultBean {

    /**
     * Starts as an empty instance, so getReceiveData returns non-null unless setReceiveData is
     * given null.
     */
    private receivableDataListResult receiveData = new receivableDataListResult();

    public receivableDataListResult getReceiveData() {
        return receiveData;
    }

    public void setReceiveData(receivableDataListResult receiveData) {
        this.receiveData = receiveData;
    }
}
