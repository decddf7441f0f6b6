/*
 * The search screen uses a response only when returnFlag equals OrderUrls.flagYes ignoring case
 * and both complain and its complainOrders list are non-null.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist;

import java.io.Serializable;

/**
 * 投诉列表查询结果
 */
public class SoComplaintManageDataModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private SoComplaintManageListBody complain;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SoComplaintManageListBody getComplain() {
        return complain;
    }
}
