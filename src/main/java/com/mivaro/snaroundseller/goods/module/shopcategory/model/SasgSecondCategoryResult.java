/*
 * Wraps one response listing second-level categories: returnFlag and the error fields report the
 * outcome, list carries the SasgSecondCategoryBean entries, and total and pttype arrive as plain
 * strings.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;
import java.util.List;

public class SasgSecondCategoryResult implements Serializable {
    private String returnFlag;// 返回标识，Y代表成功

    private String errorCode;// 错误码
    private String errorMsg;// 错误信息
    /**
     * Kept as text, so a caller that needs a number must parse it and handle a null or non-numeric
     * value.
     */
    private String total;
    private String pttype;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Null until setList runs; the getter hands back that same list reference.
     */
    private List<SasgSecondCategoryBean> list;

    public List<SasgSecondCategoryBean> getList() {
        return list;
    }

    public void setList(List<SasgSecondCategoryBean> list) {
        this.list = list;
    }

    public String getPttype() {
        return pttype;
    }

    public void setPttype(String pttype) {
        this.pttype = pttype;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
