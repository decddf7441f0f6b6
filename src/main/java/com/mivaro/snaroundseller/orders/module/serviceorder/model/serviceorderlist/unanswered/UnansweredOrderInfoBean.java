/*
 * Carries one order for the awaiting-acceptance list: customer, rider, invoice, fee, address,
 * refund and status data, plus lists of goods lines, coupons, rider nodes and action buttons.
 * Nearly every value is a String, so amounts, coordinates and status codes reach callers as text
 * and any parsing or comparison happens elsewhere. Only the timeout flag, the two countdowns in
 * seconds and betweenDate are primitives, and on an unpopulated bean they read as false or 0.
 * Accessors read and write fields directly with no validation, and toString renders every field
 * into one string.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.unanswered;

import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderCouponInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderOperationBtn;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderRiderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：待接单订单信息
 */

public class UnansweredOrderInfoBean implements Serializable{
    /**
     * A primitive, so an instance whose flag was never set reports false rather than null.
     */
    private boolean timeFlag;//超时标记
    private String needInvoiceFlag;//是否需要发票
    private String invoiceHead;//发票抬头
    private String invoiceType;//发票类型
    private String orderStatusDesc;//订单状态描述
    private String distributionFee;//配送费
    private String orderCode;//订单号
    private String riderMobile;//配送员手机号
    private String riderName;//配送员姓名
    private String orderRemark;//订单备注
    private String userName;//用户姓名
    private String srvfee;//用户支付的服务费
    /**
     * This and the other list setters store the caller's list reference itself, so later changes
     * to that list show through the getter.
     */
    private List<OrderOperationBtn> operationBtnList;//操作按钮
    private String srvMode;//用户服务方式（类目）
    private String mobphoneNum;//用户手机号
    private String payAmount;//用户支付金额
    private List<OrderRiderInfo> riderLogisNodeList;//骑手运送信息
    /**
     * Held as text, so checks against the service-order value compare against the string "1", not
     * a number.
     */
    private String orderType;//订单类型：服务订单=1
    private String commdityNum;//商品品类数量
    private List<OrderCouponInfo> couponItems;//使用优惠券信息
    /**
     * Elements are ServiceOrderGoodsInfo lines; the list may be null if never set, since nothing
     * initializes it.
     */
    private List<ServiceOrderGoodsInfo> orderItems;//订单商品信息
    /**
     * Stored as given, with no format imposed or checked here.
     */
    private String orderTime;
    private String deliveryFlag;//是否配送
    private String orderSerialNumber;//后台订单序号
    private String distributionDistance;//总配送距离
    /**
     * Latitude and longitude stay as text, so map or distance code must parse them before use.
     */
    private String receiverLatitude;//收货地址纬度
    private String address;//配送地址
    private String receiverLongitude;//收货地址经度
    private String hopeArrivalTime;//预计送达时间
    /**
     * Being an int, a bean whose value was never set also reads 0, which under the rule above
     * means timed out.
     */
    private int refundRemainderTime;//退单审核剩余时间，单位为秒，若等于0，则表示超时,订单状态为11，21，22，24，30状态下有该字段
    /**
     * Kept as a string count; nothing here decrements it or checks it against zero.
     */
    private String remindshipNum;//可催单次数
    private String completeTime;//订单完成时间
    /**
     * Same seconds unit and int default of 0 as refundRemainderTime.
     */
    private int receiveOrderRemainderTime;//已接单状态下距离下一状态的剩余时间，单位秒，
    private String returnOrderFlag;//退单标志，1-退单中
    private String returnQuestId;//退单请求号
    private String refundAmt;//退款金额
    private String refundApplyTime;//申请时间
    private String reasonDes;//退单原因描述
    /**
     * Status codes are two-digit strings, so comparisons must use the text form such as "11", not
     * integers.
     */
    private String orderStatusType;//订单状态,11-待接单 12-配送中 13-派送中 21-已接单 22-备货完成 23-抢单中 24-配送中 30-待配送 31-待收货 32-待自提 40-已完成 60-已取消
    private String complainCode;//售后码



    /**
     * Returns the raw status code; orderStatusDesc is a separate field and is not derived from it.
     */
    public String getOrderStatusType() {
        return orderStatusType;
    }

    public void setOrderStatusType(String orderStatusType) {
        this.orderStatusType = orderStatusType;
    }

    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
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
     * Uses the boolean "is" prefix, so bean-style tools see the property as timeFlag.
     */
    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    /**
     * Returns the betweenDate field declared below the accessors; it defaults to 0 until
     * setBetweenDate is called.
     */
    public long getBetweenDate() {
        return betweenDate;
    }

    public void setBetweenDate(long betweenDate) {
        this.betweenDate = betweenDate;
    }

    /**
     * A long difference value whose unit is not fixed by this class; it sits among the methods but
     * is still an ordinary instance field.
     */
    private long betweenDate;//时间差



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

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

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

    /**
     * Returns the stored list directly, not a copy, and null when none was set.
     */
    public List<ServiceOrderGoodsInfo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<ServiceOrderGoodsInfo> orderItems) {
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

    /**
     * Callers receive the count as text and must convert it before any arithmetic.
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

    /**
     * Read together with the status code: the field comment ties a meaningful value to statuses
     * 11, 21, 22, 24 and 30.
     */
    public int getRefundRemainderTime() {
        return refundRemainderTime;
    }

    public void setRefundRemainderTime(int refundRemainderTime) {
        this.refundRemainderTime = refundRemainderTime;
    }

    /**
     * Zero here may mean no time left or simply that the value was never supplied.
     */
    public int getReceiveOrderRemainderTime() {
        return receiveOrderRemainderTime;
    }

    public void setReceiveOrderRemainderTime(int receiveOrderRemainderTime) {
        this.receiveOrderRemainderTime = receiveOrderRemainderTime;
    }

    public String getComplainCode() {
        return complainCode;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    /**
     * Lists every field, including betweenDate declared out of order, in a fixed sequence; nested
     * lists render through their elements' own toString.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes while primitives and lists are not, so a null
        // address prints as address='null' and a null list as couponItems=null.
        return "UnansweredOrderInfoBean{" +
                "timeFlag=" + timeFlag +
                ", betweenDate=" + betweenDate +
                ", needInvoiceFlag='" + needInvoiceFlag + '\'' +
                ", invoiceHead='" + invoiceHead + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", orderStatusDesc='" + orderStatusDesc + '\'' +
                ", distributionFee='" + distributionFee + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", riderMobile='" + riderMobile + '\'' +
                ", riderName='" + riderName + '\'' +
                ", orderRemark='" + orderRemark + '\'' +
                ", userName='" + userName + '\'' +
                ", srvfee='" + srvfee + '\'' +
                ", operationBtnList=" + operationBtnList +
                ", srvMode='" + srvMode + '\'' +
                ", mobphoneNum='" + mobphoneNum + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", riderLogisNodeList=" + riderLogisNodeList +
                ", orderType='" + orderType + '\'' +
                ", commdityNum='" + commdityNum + '\'' +
                ", couponItems=" + couponItems +
                ", orderItems=" + orderItems +
                ", orderTime='" + orderTime + '\'' +
                ", deliveryFlag='" + deliveryFlag + '\'' +
                ", orderSerialNumber='" + orderSerialNumber + '\'' +
                ", distributionDistance='" + distributionDistance + '\'' +
                ", receiverLatitude='" + receiverLatitude + '\'' +
                ", address='" + address + '\'' +
                ", receiverLongitude='" + receiverLongitude + '\'' +
                ", hopeArrivalTime='" + hopeArrivalTime + '\'' +
                ", refundRemainderTime=" + refundRemainderTime +
                ", remindshipNum='" + remindshipNum + '\'' +
                ", completeTime='" + completeTime + '\'' +
                ", receiveOrderRemainderTime=" + receiveOrderRemainderTime +
                ", returnOrderFlag='" + returnOrderFlag + '\'' +
                ", returnQuestId='" + returnQuestId + '\'' +
                ", refundAmt='" + refundAmt + '\'' +
                ", refundApplyTime='" + refundApplyTime + '\'' +
                ", reasonDes='" + reasonDes + '\'' +
                ", orderStatusType='" + orderStatusType + '\'' +
                ", complainCode='" + complainCode + '\'' +
                '}';
    }
}
