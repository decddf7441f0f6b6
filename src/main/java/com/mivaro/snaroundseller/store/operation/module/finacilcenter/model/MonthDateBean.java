/*
 * Response listing month strings; FinacilCenterActivity turns each entry of dates into one option
 * of its month picker.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

public class MonthDateBean extends BaseStoreOperationBean implements Serializable {
    public List<String> dates;
}
