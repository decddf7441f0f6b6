/*
 * One selectable date entry: dayKey, key and value strings plus an isSelect flag.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import java.io.Serializable;

public class PopRightSelectDate implements Serializable {
    public String dayKey;
    public String key;
    public String value;
    public boolean isSelect;
}
