/*
 * One second-sale charge item, carrying only its commodity name as a read-only string.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale;

import java.io.Serializable;

/**
 * 二次销售收费项
 */
public class SoSecondSaleItemBean implements Serializable {
    private String cmmdtyName;

    public String getCmmdtyName() {
        return cmmdtyName;
    }
}
