/*
 * Pairs one item number with the money to return for it, both kept as strings, as one entry of a
 * refund request.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund;

import java.io.Serializable;

public class ApplyRefundRequestItem implements Serializable {
    /**
     * ItemNo
     */
    private String itemNo;
    /**
     * ReturnMoney
     */
    private String returnMoney;

    /**
     * This is the only constructor, so no empty instance can be made, but neither value is checked
     * for null or format.
     */
    public ApplyRefundRequestItem(String itemNo, String returnMoney) {
        this.itemNo = itemNo;
        this.returnMoney = returnMoney;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }
}
