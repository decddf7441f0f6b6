/*
 * Review list response: returnFlag and errorMsg at the top, with the count and the page of reviews
 * inside reviewList, which is null when absent.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable;

import java.io.Serializable;

/**
 * 评价列表查询结果
 */
public class EvaluationManageListModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private EvaluationManageListBody reviewList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public EvaluationManageListBody getReviewList() {
        return reviewList;
    }
}
