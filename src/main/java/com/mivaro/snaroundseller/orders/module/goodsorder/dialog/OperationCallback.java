/*
 * Lets a screen react to a tapped goods-order action button, receiving its code, order and
 * allowed-code list.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.dialog;

import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;

/**
 * <p>Title:OperationCallback </p>
 * <p>Description:点击操作按钮回调</p>
 */

public interface OperationCallback {
    void onOperation(String code, OrderInfoBean info, String operationCodes);
}
