/*
 * totalCount is an int, so an absent value reads as 0 rather than null. reviewLists reads null
 * when no list came back.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表: 总数与当页评价
 */
public class EvaluationManageListBody implements Serializable {
    private int totalCount;
    private List<EvaluationManageReviewListBody> reviewLists;

    public int getTotalCount() {
        return totalCount;
    }

    public List<EvaluationManageReviewListBody> getReviewLists() {
        return reviewLists;
    }
}
