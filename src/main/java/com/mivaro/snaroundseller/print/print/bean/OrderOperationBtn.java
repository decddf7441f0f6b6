/*
 * Serializable pair of a description and a code for one operation button. Both are strings stored
 * unchanged, and OrderInfoBean carries a list of them in operationBtnList.
 */
package com.mivaro.snaroundseller.print.print.bean;

import java.io.Serializable;

public class OrderOperationBtn implements Serializable{

    private String operationBtnDesc; // 描述
    private String operationBtnCode; // 编号
    public void setOperationBtnDesc(String operationBtnDesc) {
        this.operationBtnDesc = operationBtnDesc;
    }
    public String getOperationBtnDesc() {
        return operationBtnDesc;
    }

    public void setOperationBtnCode(String operationBtnCode) {
        this.operationBtnCode = operationBtnCode;
    }
    public String getOperationBtnCode() {
        return operationBtnCode;
    }

}
