/*
 * One refundable goods row. itemNo, canMaxReturnMoney and commodityProperty have getters only,
 * while checked is the one field with a setter.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund;

import java.io.Serializable;

/**
 * 可退商品行; checked 为页面上的选中状态
 */
public class ApplyRefundGoodsItem implements Serializable {
    private String itemNo;
    private String canMaxReturnMoney;
    private String commodityProperty;
    /**
     * Defaults to false. GoodsOrderRefundAdapter copies it into the row's checkbox on every bind.
     */
    private boolean checked;

    public String getItemNo() {
        return itemNo;
    }

    public String getCanMaxReturnMoney() {
        return canMaxReturnMoney;
    }

    public String getCommodityProperty() {
        return commodityProperty;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
