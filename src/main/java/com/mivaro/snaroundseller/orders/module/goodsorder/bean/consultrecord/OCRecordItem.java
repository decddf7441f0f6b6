/*
 * One negotiation record holding an operation time and a description, both strings.
 * ConsultRecordAdapter shows them unformatted in each row.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.consultrecord;

import java.io.Serializable;

/**
 * 一条协商记录
 */
public class OCRecordItem implements Serializable {
    private String operateTime;
    private String operateDesc;

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperateDesc() {
        return operateDesc;
    }
}
