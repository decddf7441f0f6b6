/*
 * Serializable carrier for one order's full detail. It holds identity and type, customer contact
 * and address, amounts and fees, delivery and rider progress, and refund and invoice data. It also
 * nests lists of goods lines, coupons, rider nodes and operation buttons. Almost every field is a
 * String kept exactly as set, so callers do the formatting and parsing. OrderPrintTask reads
 * orderStatusType to choose a receipt layout and orderCode for its returned log line.
 */
package com.mivaro.snaroundseller.print.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the default one leaves every reference field null, timeFlag false
 * and betweenDate 0 until the setters run.
 */
public class OrderInfoBean implements Serializable{
    /**
     * Appears in OrderPrintTask's returned log text; if it is null there, string concatenation
     * prints the word null.
     */
    private String orderCode;        // 订单号
    private String orderType;       // 订单类型
    private String commdityNum;
    private String userName;//用户姓名
    private String mobphoneNum;//用户手机号
    /**
     * This field and distributionFee, srvfee, refundAmt and voucherTotalMoney are strings. A value
     * like "12.50" is kept verbatim and is never summed, rounded or validated here.
     */
    private String payAmount;       //支付总金额
    private String distributionDistance; //配送距离
    private String distributionFee;    // 配送费
    private String orderSerialNumber;// 日配流水号
    private String orderTime;  // 配送时间
    private String orderRemark; // 客户备注信息
    private String hopeArrivalTime; // 期望到达时间
    private String address;  //收货地址
    private String remindshipNum;
    private String deliveryFlag;// 交付标识
    private String completeTime;  //订单完成时间
    private String riderName; // 运送订单邮递员名字
    private String riderMobile;// 订单运送员手机号
    private String orderStatusDesc; // 订单状态描述
    private String srvfee;      //保价费
    private String srvMode;//保价方式
    /**
     * Both remainder times are strings, so any countdown arithmetic happens outside this bean.
     */
    private String  refundRemainderTime;//剩余退款时间
    private String  receiveOrderRemainderTime;//待接单剩余时间
    /**
     * The four list fields start as null, not empty. Their getters return the same reference the
     * setter stored, so callers must null-check before iterating. Edits made to a list taken from
     * a getter change this bean's contents.
     */
    private List<OrderRiderInfo>   riderLogisNodeList;//邮递员物流节点
    private List<OrderCouponInfo > couponItems;//优惠券明细列表
    private List<OrderGoodsInfo> orderItems;
    private List<OrderOperationBtn > operationBtnList;//操作按钮列表
    /**
     * Both coordinates are strings. A caller that needs numbers must parse them, for example
     * Double.parseDouble("31.2"), and handle a null or malformed value itself.
     */
    private String receiverLatitude; // 收货人纬度
    private String receiverLongitude;// 收货人经度
    private String returnQuestId;//退单Id
    private String reasonDes;
    private String returnOrderFlag;//退单标识
    /**
     * Read by OrderPrintTask: "01" builds the full order receipt and "02" the single receipt. Any
     * other value, including null, prints nothing and yields an unknown status line.
     */
    private String orderStatusType;
    private String invoiceType;
    private String refundAmt;
    private String invoiceHead;
    private String refundApplyTime;
    private String voucherTotalMoney;//优惠券总金额
    public String getVoucherTotalMoney() {
        return voucherTotalMoney;
    }

    public void setVoucherTotalMoney(String voucherTotalMoney) {
        this.voucherTotalMoney = voucherTotalMoney;
    }
    public String getOrderStatusType() {
        return orderStatusType;
    }
    public void setOrderStatusType(String orderStatusType) {
        this.orderStatusType = orderStatusType;
    }
    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getInvoiceType() {
        return invoiceType;
    }
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }
    /**
     * A primitive, so it reads false rather than null when never set.
     */
    private boolean timeFlag;  //日配订单是否在配送时间内
    public boolean isTimeFlag() {
        return timeFlag;
    }
    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }
    /**
     * A primitive long that defaults to 0; this class does not fix its unit.
     */
    private long betweenDate;// 还剩多长时间
    public long getBetweenDate() {
        return betweenDate;
    }
    public void setBetweenDate(long betweenDate) {
        this.betweenDate = betweenDate;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }
    public String getDistributionFee() {
        return distributionFee;
    }
    public void setDistributionFee(String distributionFee) {
        this.distributionFee = distributionFee;
    }

    public String getOrderCode() {
        return orderCode;
    }
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
    public String getRiderMobile() {
        return riderMobile;
    }

    public void setRiderMobile(String riderMobile) {
        this.riderMobile = riderMobile;
    }
    public String getRiderName() {
        return riderName;
    }
    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }
    public String getOrderRemark() {
        return orderRemark;
    }
    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getSrvfee() {
        return srvfee;
    }
    public void setSrvfee(String srvfee) {
        this.srvfee = srvfee;
    }
    public List<OrderOperationBtn> getOperationBtnList() {
        return operationBtnList;
    }
    /**
     * Stores the given list itself, not a copy; passing null clears it.
     */
    public void setOperationBtnList(
            List<OrderOperationBtn> operationBtnList) {
        this.operationBtnList = operationBtnList;
    }

    public String getSrvMode() {
        return srvMode;
    }
    public void setSrvMode(String srvMode) {
        this.srvMode = srvMode;
    }
    public String getMobphoneNum() {
        return mobphoneNum;
    }
    public void setMobphoneNum(String mobphoneNum) {
        this.mobphoneNum = mobphoneNum;
    }
    public String getPayAmount() {
        return payAmount;
    }
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
    public List<OrderRiderInfo> getRiderLogisNodeList() {
        return riderLogisNodeList;
    }
    public void setRiderLogisNodeList(
            List<OrderRiderInfo> riderLogisNodeList) {
        this.riderLogisNodeList = riderLogisNodeList;
    }
    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public String getCommdityNum() {
        return commdityNum;
    }
    public void setCommdityNum(String commdityNum) {
        this.commdityNum = commdityNum;
    }
    public List<OrderCouponInfo> getCouponItems() {
        return couponItems;
    }
    public void setCouponItems(List<OrderCouponInfo> couponItems) {
        this.couponItems = couponItems;
    }
    public List<OrderGoodsInfo> getOrderItems() {
        return orderItems;
    }
    /**
     * Like the other list setters, this keeps the caller's list reference, so later changes to
     * that list show up here.
     */
    public void setOrderItems(List<OrderGoodsInfo> orderItems) {
        this.orderItems = orderItems;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public void setOrderSerialNumber(String orderSerialNumber) {
        this.orderSerialNumber = orderSerialNumber;
    }

    public String getDistributionDistance() {
        return distributionDistance;
    }

    public void setDistributionDistance(String distributionDistance) {
        this.distributionDistance = distributionDistance;
    }

    public String getReceiverLatitude() {
        return receiverLatitude;
    }

    public void setReceiverLatitude(String receiverLatitude) {
        this.receiverLatitude = receiverLatitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiverLongitude() {
        return receiverLongitude;
    }

    public void setReceiverLongitude(String receiverLongitude) {
        this.receiverLongitude = receiverLongitude;
    }

    public String getHopeArrivalTime() {
        return hopeArrivalTime;
    }

    public void setHopeArrivalTime(String hopeArrivalTime) {
        this.hopeArrivalTime = hopeArrivalTime;
    }

    public String getRefundRemainderTime() {
        return refundRemainderTime;
    }

    public void setRefundRemainderTime(String refundRemainderTime) {
        this.refundRemainderTime = refundRemainderTime;
    }

    public String getRemindshipNum() {
        return remindshipNum;
    }

    public void setRemindshipNum(String remindshipNum) {
        this.remindshipNum = remindshipNum;
    }
    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
    public String getReceiveOrderRemainderTime() {
        return receiveOrderRemainderTime;
    }

    public void setReceiveOrderRemainderTime(String receiveOrderRemainderTime) {
        this.receiveOrderRemainderTime = receiveOrderRemainderTime;
    }


    public String getReturnOrderFlag() {
        return returnOrderFlag;
    }

    public void setReturnOrderFlag(String returnOrderFlag) {
        this.returnOrderFlag = returnOrderFlag;
    }

    public String getReturnQuestId() {
        return returnQuestId;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }
    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    public void setRefundApplyTime(String refundApplyTime) {
        this.refundApplyTime = refundApplyTime;
    }

    public String getReasonDes() {
        return reasonDes;
    }

    public void setReasonDes(String reasonDes) {
        this.reasonDes = reasonDes;
    }

    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }

    /**
     * Declared after its accessors, which is legal in Java because field order does not affect
     * access. Like the other strings, it defaults to null.
     */
    private String needInvoiceFlag;//是否需要发票
}
