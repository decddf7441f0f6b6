/*
 * Carries a top-level returnFlag and errorMsg plus two nested BaseResponseBean nodes, each with
 * its own returnFlag, errorCode and errorMsg. Success must be checked at the node that the request
 * filled, and an absent node reads as null.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver;

import com.mivaro.snaroundseller.orders.module.goodsorder.bean.BaseResponseBean;
import java.io.Serializable;

/**
 * 同意/拒绝退货结果; 内层节点按表单键命名
 */
public class SoGoodResultModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private BaseResponseBean regectReturn;
    private BaseResponseBean applyRegectRefund;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public BaseResponseBean getRegectReturn() {
        return regectReturn;
    }

    public BaseResponseBean getApplyRegectRefund() {
        return applyRegectRefund;
    }
}
