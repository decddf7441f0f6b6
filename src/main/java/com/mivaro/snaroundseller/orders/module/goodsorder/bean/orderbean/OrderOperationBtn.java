/*
 * Describes one action button of an order as a code plus a display text. OrderInfoBean holds a
 * list of these.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean;

import java.io.Serializable;

public class OrderOperationBtn implements Serializable {
    /**
     *操作描述
     */
   private String operationBtnDesc;  
    /**
     * 操作码
     */
   private String operationBtnCode;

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

    /**
     * Takes the code first and the text second, the reverse of the field order. Declaring this
     * constructor also removes the no-argument constructor.
     */
    public OrderOperationBtn(String operationBtnCode, String operationBtnDesc){
        this.operationBtnDesc = operationBtnDesc;
        this.operationBtnCode = operationBtnCode;
    }

    /**
     * Prints the description before the code, each in single quotes.
     */
    @Override
    public String toString() {
        return "OrderOperationBtn{" +
                "operationBtnDesc='" + operationBtnDesc + '\'' +
                ", operationBtnCode='" + operationBtnCode + '\'' +
                '}';
    }
}
