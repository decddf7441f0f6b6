/*
 * Pairs one date string with a flag marking whether it is selected.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import java.io.Serializable;

public class OperationDataSelectDateBean implements Serializable {
    public String date;
    public boolean isSelect;

}
