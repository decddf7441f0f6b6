/*
 * Holds one order's cost and settlement breakdown as a response object: the base response fields
 * plus a single OrderSetInfos, which in turn holds lists of refunds, settlement rows and fee rows.
 * Every amount is kept as a String, so values arrive and display in whatever form the response
 * gives them.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

public class CostGoodsBean extends BaseStoreOperationBean implements Serializable {

    /**
     * Left null until filled in, so readers need a null check before reaching any nested list.
     */
    public OrderSetInfos orderSetInfos;

    public class OrderSetInfos implements Serializable {
        public String cmmdtyName;//商品名称
        public String totalAmount;//商品总价
        public String settleAmount;//结算金额
        public String couponTotalMoney;//优惠金额
        public String eppPayAmount;//EPP实付金额
        public String payAmount;//实付金额
        public String payMethod;//支付方式
        public String eppPayTime;//EPP支付时间
        /**
         * Numeric payment status code; the matching readable text sits in eppPayStatusDesc.
         */
        public int eppPayStatus;//EPP支付状态
        public String eppPayStatusDesc;//EPP支付状态描述
        public List<RefoundInfo> refundInfo;//退款信息
        public List<BillSettlement> zqSettlement;//账期结算
        public List<NoNeedSettlement> wxSettlement;//无需结算
        public List<CostInformation> feeExpenditure;//费用支出信息
        public int orderStatus;//订单状态
        public String orderStatusDesc;//订单状态描述
    }

    /**
     * Same four fields as NoNeedSettlement; the two differ only by which list, zqSettlement or
     * wxSettlement, holds them.
     */
    public class BillSettlement implements Serializable {
        public String grantScale;//    档位比例
        public String useScale;//  使用比例
        public String payMethod;//   支付方式
        public String payAmount;//计算结算
    }

    public class NoNeedSettlement implements Serializable {
        public String grantScale;//    档位比例
        public String useScale;//  使用比例
        public String payMethod;//   支付方式
        public String payAmount;//  实付金额
    }

    public class CostInformation implements Serializable {
        public String contractPoint;//   合约点
        public String calcuAmount;//    结算金额
        public String paymentType;//付费方式
        public String paymentAmount;//付费金额

    }

    public class RefoundInfo implements Serializable {
        public String couponTotalMoney;//  优惠金额
        public String returnMoney;//   退款金额
        public String operateTime;//退款时间
        public String refundProperty;//退款属性
        public String returnTypeDesc;//退款类型描述
    }

}
