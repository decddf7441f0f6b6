/*
 * One type serves both levels of the response. The outer object carries returnFlag, errorMsg and
 * sideRefundRecord, while the list sits in that inner object's recordItems. Readers therefore go
 * through getSideRefundRecord().getRecordItems() and must check each step for null.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean;

import com.mivaro.snaroundseller.orders.module.goodsorder.bean.consultrecord.OCRecordItem;
import java.io.Serializable;
import java.util.List;

/**
 * 协商记录查询结果; sideRefundRecord 节点带记录列表
 */
public class OCRecordListBean implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private OCRecordListBean sideRefundRecord;
    private List<OCRecordItem> recordItems;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public OCRecordListBean getSideRefundRecord() {
        return sideRefundRecord;
    }

    public List<OCRecordItem> getRecordItems() {
        return recordItems;
    }
}
