/*
 * Carries the data that the order screens use for one order: status in three forms, customer,
 * rider and delivery details, fees and payment, goods, coupon and rider-node lists, timing values,
 * return and refund data, and invoice details. Each field has its own getter and setter, and
 * nothing is computed. Amounts, counts, times and coordinates all stay strings for callers to
 * parse. Each list element type in this package also implements Serializable, which Java
 * serialization of the whole bean needs. Fields that are never set stay null, false or 0.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable{
    /**
     *订单状态值
     */
   private String orderStatus;  
    /**
     *订单状态描述
     */
   private String orderStatusDesc;  
    /**
     *订单状态
     */
    private String orderStatusType;
    /**
     *配送流水号
     */
   private String orderSerialNumber;  
    /**
     *订单编号
     */
   private String orderCode;  
    /**
     * 骑手电话号码
     */
   private String riderMobile;  
    /**
     *骑手姓名
     */
   private String riderName;  
    /**
     *订单备注
     */
   private String orderRemark;  
    /**
     * 下单人
     */
   private String userName;  
    /**
     *服务费
     */
   private String srvfee;  
    /**
     *配送费
     */
   private String distributionFee;  
    /**
     *操作按钮列表
     */
   private List<OrderOperationBtn> operationBtnList;
    /**
    *配送服务
    */
   private String srvMode;  
    /**
     *注册手机号
     */
   private String mobphoneNum;  
    /**
    *支付金额(该笔订单实际支付金额)
    */
   private String payAmount;  
    /**
     *骑手配送节点列表
     */
   private List<OrderRiderInfo> riderLogisNodeList;

    /**
     *订单类型
     */
   private String orderType;  
    /**
     *商品数量
     */
   private String commdityNum;  
    /**
     *优惠券列表
     */
   private List<OrderCouponInfo> couponItems;
    /**
     *商品列表
     */
   private List<OrderGoodsInfo> orderItems;
    /**
     *下单时间
     */
   private String orderTime;
    /**
     * 配送标志
     */
   private String deliveryFlag;  
    /**
     *配送距离
     */
   private String distributionDistance;
    /**
     *收货地址
     */
   private String address;
    /**
     *收货经度
     */
   private String receiverLongitude;  
    /**
     *预期到达时间
     */
   private String hopeArrivalTime;
    /**
     *退款剩余时间
     */
   private String refundRemainderTime;  
    /**
     *催发货次数
     */
   private String remindshipNum;  
    /**
     *订单完成时间
     */
   private String completeTime;
    /**
     * 待接单提醒时间
     */
   private String receiveOrderRemainderTime;  
    /**
     *退货单标志
     */
   private String returnOrderFlag;  
    /**
     * 退货单号
     */
   private String returnQuestId;  
    /**
     *退款金额
     */
   private String refundAmt;  
    /**
     *退款申请时间
     */
   private String refundApplyTime;  
    /**
     *原因描述
     */
   private String reasonDes;  
    /**
     *原因代码
     */
   private String reasonCode;  
    /**
     *收货纬度
     */
   private String receiverLatitude;
   /**
     *骑手配送节点描述
    */
   private String riderLogisNodeDesc;  

   /**
    * Defaults to false; only setTimeFlag changes it, so its value depends entirely on callers.
    */
   private boolean timeFlag;
   /**
    * Stored apart from riderLogisNodeDesc and riderLogisNodeList; no accessor keeps the three in
    * step.
    */
   private String riderLogisNode;

   /**
    *提货券总金额
    */
   private String voucherTotalMoney;
   /**
    * Kept as a string rather than a boolean, so callers compare its text. invoiceHead and
    * invoiceType are not cleared when the flag changes.
    */
   private String needInvoiceFlag;//是否需要发票
   private String invoiceHead;//发票抬头
   private String invoiceType;//发票类型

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

    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }

    public String getVoucherTotalMoney() {
        return voucherTotalMoney;
    }

    public String getRiderLogisNode() {
        return riderLogisNode;
    }

    public void setRiderLogisNode(String riderLogisNode) {
        this.riderLogisNode = riderLogisNode;
    }

    public String getRiderLogisNodeDesc() {
        return riderLogisNodeDesc;
    }

    public void setRiderLogisNodeDesc(String riderLogisNodeDesc) {
        this.riderLogisNodeDesc = riderLogisNodeDesc;
    }

    public void setVoucherTotalMoney(String voucherTotalMoney) {
        this.voucherTotalMoney = voucherTotalMoney;
    }


    /**
     * orderStatusType sits beside orderStatus and orderStatusDesc, and setting one never updates
     * the others. A caller that changes the status must set every one of the three it relies on.
     */
    public void setOrderStatusType(String orderStatusType){
        this.orderStatusType = orderStatusType;
    }

    public String getOrderStatusType(){
        return orderStatusType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    /**
     * Uses the is- prefix for a boolean, so JavaBeans tools see a property named timeFlag.
     */
    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field. It is 0 until
     * setBetweenDate runs, and it is the only long in the bean.
     */
    private long betweenDate;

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

    /**
     * riderMobile and riderName are separate from userName and mobphoneNum; setting one pair
     * leaves the other untouched.
     */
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing buttons through it changes
     * this bean. It returns null until a list is set.
     */
    public List<OrderOperationBtn> getOperationBtnList() {
        return operationBtnList;
    }

    /**
     * Stores the reference as passed, so a later change to the caller's list is visible through
     * getOperationBtnList.
     */
    public void setOperationBtnList(List<OrderOperationBtn> operationBtnList) {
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

    /**
     * payAmount is kept apart from distributionFee, srvfee and voucherTotalMoney; no method sums
     * them or checks them against each other.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Shares the list the same way as getOperationBtnList: the returned reference is the stored
     * one, or null if none was ever set.
     */
    public List<OrderRiderInfo> getRiderLogisNodeList() {
        return riderLogisNodeList;
    }

    public void setRiderLogisNodeList(List<OrderRiderInfo> riderLogisNodeList) {
        this.riderLogisNodeList = riderLogisNodeList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * commdityNum is a string stored apart from orderItems, so it is not recalculated from that
     * list's size or from its quantities.
     */
    public String getCommdityNum() {
        return commdityNum;
    }

    public void setCommdityNum(String commdityNum) {
        this.commdityNum = commdityNum;
    }

    /**
     * Null and empty lists are both allowed here, so a caller that loops over coupons has to check
     * for null first.
     */
    public List<OrderCouponInfo> getCouponItems() {
        return couponItems;
    }

    public void setCouponItems(List<OrderCouponInfo> couponItems) {
        this.couponItems = couponItems;
    }

    /**
     * Each OrderGoodsInfo carries its own refund money and status, which are independent of the
     * order-level refundAmt in this bean.
     */
    public List<OrderGoodsInfo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderGoodsInfo> orderItems) {
        this.orderItems = orderItems;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * deliveryFlag is a string with no enforced set of values, stored apart from srvMode and
     * distributionDistance.
     */
    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    /**
     * orderSerialNumber and orderCode are two different identifiers, so code that looks up an
     * order must pick the right one.
     */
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

    /**
     * Latitude and longitude are separate strings. Callers parse both, and either one may be null
     * on its own.
     */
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

    /**
     * refundRemainderTime and receiveOrderRemainderTime are kept as strings exactly as set, and no
     * countdown runs here. betweenDate is a separate long that these setters do not touch.
     */
    public String getRefundRemainderTime() {
        return refundRemainderTime;
    }

    public void setRefundRemainderTime(String refundRemainderTime) {
        this.refundRemainderTime = refundRemainderTime;
    }

    /**
     * remindshipNum is a count held as a string, so any arithmetic needs parsing and a plan for
     * null or non-numeric text.
     */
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

    /**
     * returnOrderFlag, returnQuestId and the refund fields are set independently, so a
     * returnQuestId can be present whatever the flag holds.
     */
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

    /**
     * refundApplyTime, like orderTime and completeTime, keeps whatever string format it was set
     * with; nothing here parses or compares times.
     */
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

    /**
     * reasonCode and reasonDes are separate strings; setting the code neither looks up nor changes
     * the description.
     */
    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
}
