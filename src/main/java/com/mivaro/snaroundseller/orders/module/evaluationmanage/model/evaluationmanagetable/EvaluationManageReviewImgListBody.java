/*
 * Holds one review image's URL string, exposed by a getter only.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable;

import java.io.Serializable;

/**
 * 评价图片
 */
public class EvaluationManageReviewImgListBody implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
