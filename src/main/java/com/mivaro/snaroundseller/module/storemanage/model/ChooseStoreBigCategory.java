/*
 * Plain serializable holder for one big-category result: its code, name and bizType, alongside
 * returnFlag, errorCode and errorMsg. All six are strings, set and read through accessors with no
 * checks. ChooseStoreBean holds an instance as bigCategoryQuery.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname 门店信息页搜索门店大类信息
 */

public class ChooseStoreBigCategory implements Serializable{
    /**
     * Every field starts null until set; nothing here validates a value or supplies a default.
     */
    private String bigCateCode;
    private String errorCode;
    private String bizType;
    private String errorMsg;
    private String returnFlag;
    private String bigCateName;

    public void setBigCateCode(String bigCateCode) {
        this.bigCateCode = bigCateCode;
    }

    public String getBigCateCode() {
        return bigCateCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setBigCateName(String bigCateName) {
        this.bigCateName = bigCateName;
    }

    public String getBigCateName() {
        return bigCateName;
    }
}
