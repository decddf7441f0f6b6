/*
 * Carries the complaint and compensation to-do counts together with the response status fields.
 * ItemClickListener resets a count through a setter and hands the object back to MainActivity.
 * toString prints all five fields.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.complaintmanage;

import java.io.Serializable;

public class ComplaintManageDataModel implements Serializable {
    public String errorCode;
    public String errorMsg;
    public String returnFlag;
    /**
     * Both counts are strings, and a reset writes the text "0" rather than a number.
     */
    public String toDoComplain; // 投诉管理待办量
    public String toDoPayfor; // 先行赔付待办量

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

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getToDoComplain() {
        return toDoComplain;
    }

    public void setToDoComplain(String toDoComplain) {
        this.toDoComplain = toDoComplain;
    }

    public String getToDoPayfor() {
        return toDoPayfor;
    }

    public void setToDoPayfor(String toDoPayfor) {
        this.toDoPayfor = toDoPayfor;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' inside quotes.
        return "ComplaintManageDataModel{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", toDoComplain='" + toDoComplain + '\'' +
                ", toDoPayfor='" + toDoPayfor + '\'' +
                '}';
    }
}
