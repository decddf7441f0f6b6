/*
 * A reply result whose complain field is this same type, so the outer and inner levels each carry
 * their own returnFlag and errorMsg. Read the inner level through getComplain() after a null
 * check.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complainreply;

import java.io.Serializable;

/**
 * 投诉回复结果; complain 节点带内层结果
 */
public class SoComplainReplyDataModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private SoComplainReplyDataModel complain;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SoComplainReplyDataModel getComplain() {
        return complain;
    }
}
