/*
 * Order detail response: a payment method string plus a list of order lines, each naming the item
 * and its quantity, price, return state and supplier.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情信息
 */

public class OrderDetailsBean extends BaseStoreOperationBean implements Serializable {

    public String payMethod;//支付方式
    public List<OmsItem> omsItem;//详情分类

    /**
     * Quantity and price are Strings, so any arithmetic needs parsing first.
     */
    public class OmsItem implements Serializable {
        public String b2cOrderId;//B2C订单号
        public String orderItemId;//订单行号
        public String orderId;//主单号
        public String cmmdtyName;//商品名称
        public String saleQty;//销售数量
        public String price;//销售金额
        public String returnType;//退货状态
        public String suppliercode;//供应商代码

    }
}
