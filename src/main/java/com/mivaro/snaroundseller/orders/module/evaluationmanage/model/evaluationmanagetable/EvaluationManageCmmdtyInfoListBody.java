/*
 * Holds one commodity entry inside a review: a thumbs-up marker, a commodity code and a commodity
 * name. All three are kept as strings and passed through unchanged by plain getters and setters.
 * It is Serializable, so a review row that nests a list of these can be serialized whole.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable;

import java.io.Serializable;

/**
 * 商品列表body
 */
public class EvaluationManageCmmdtyInfoListBody implements Serializable {

    /**
     * 是否点赞
     */
    private String isThumbSup;
    /**
     * 商品标准码
     */
    private String cmmdtyCode;

    /**
     * 商品名称
     */
    private String cmmdtyName;

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getIsThumbSup() {
        return isThumbSup;
    }

    public void setIsThumbSup(String isThumbSup) {
        this.isThumbSup = isThumbSup;
    }
}
