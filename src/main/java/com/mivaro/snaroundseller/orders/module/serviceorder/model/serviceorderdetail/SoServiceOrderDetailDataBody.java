/*
 * Holds the detail of one service order. It carries two status fields, recipient contact and
 * address, service item and timing, ratings, and merchant and bp1 contacts. It also carries three
 * lists: operation buttons, operation records and second-sale records. Every scalar is a String
 * with no parsing or validation. Each getter returns the stored reference itself, so a caller that
 * edits a returned list changes this object. The class is Serializable, and Java serialization of
 * it succeeds only if every element stored in its lists is serializable too.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail;

import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoSecondSaleItemBean;

import java.io.Serializable;
import java.util.List;

public class SoServiceOrderDetailDataBody implements Serializable {

    /**
     * orderStatus and secondOrderStatus are kept separately; nothing here ties one to the other.
     */
    private String orderStatus;
    private String consignee;
    private String mobPhoneNum;
    private String address;
    private String serviceMemo;
    /**
     * sourceOrderItemId, asomOrderItemId and orderId are distinct identifiers, each set on its own
     * and never derived from another.
     */
    private String sourceOrderItemId;
    private String saleTime;
    private String asomOrderItemId;
    private String serviceTime;
    private String srvCmmdtyCode;
    private String srvCmmdtyName;
    private String workType;
    private String memCardId;
    /**
     * Ratings are Strings, so a value such as "4.5" is stored as text, and any numeric comparison
     * needs parsing by the caller.
     */
    private String speedStar;
    private String serviceStar;
    private String merchantName;
    private String merchantTel;
    private String bp1Name;
    private String bp1Phone;
    private String orderId;
    private String secondOrderStatus;

    /**
     * Plain text held as given; no formatting happens here.
     */
    private String hintMessage;
    /**
     * Elements must be serializable for this object to serialize; a null list is written as null.
     */
    private List<SoServiceOrderBtnBody> operateBtn;

    /**
     * Returns the live list, not a copy; adding or removing entries through it alters what this
     * detail carries.
     */
    public List<SoServiceOrderBtnBody> getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(List<SoServiceOrderBtnBody> operateBtn) {
        this.operateBtn = operateBtn;
    }

    /**
     * The same serialization rule as for operateBtn applies to these elements and to
     * secondSaleItemList below.
     */
    private List<SoServiceOrderDetailOperateOrderBody> operateOrder;
    /**
     * 二次销售记录
     */
    private List<SoSecondSaleItemBean> secondSaleItemList;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobPhoneNum() {
        return mobPhoneNum;
    }

    public void setMobPhoneNum(String mobPhoneNum) {
        this.mobPhoneNum = mobPhoneNum;
    }

    public String getServiceMemo() {
        return serviceMemo;
    }

    public void setServiceMemo(String serviceMemo) {
        this.serviceMemo = serviceMemo;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getSrvCmmdtyName() {
        return srvCmmdtyName;
    }

    public void setSrvCmmdtyName(String srvCmmdtyName) {
        this.srvCmmdtyName = srvCmmdtyName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getSpeedStar() {
        return speedStar;
    }

    public void setSpeedStar(String speedStar) {
        this.speedStar = speedStar;
    }

    public String getServiceStar() {
        return serviceStar;
    }

    public void setServiceStar(String serviceStar) {
        this.serviceStar = serviceStar;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantTel() {
        return merchantTel;
    }

    public void setMerchantTel(String merchantTel) {
        this.merchantTel = merchantTel;
    }

    public String getBp1Name() {
        return bp1Name;
    }

    public void setBp1Name(String bp1Name) {
        this.bp1Name = bp1Name;
    }

    public String getBp1Phone() {
        return bp1Phone;
    }

    public void setBp1Phone(String bp1Phone) {
        this.bp1Phone = bp1Phone;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public List<SoServiceOrderDetailOperateOrderBody> getOperateOrder() {
        return operateOrder;
    }

    public void setOperateOrder(List<SoServiceOrderDetailOperateOrderBody> operateOrder) {
        this.operateOrder = operateOrder;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSrvCmmdtyCode() {
        return srvCmmdtyCode;
    }

    public void setSrvCmmdtyCode(String srvCmmdtyCode) {
        this.srvCmmdtyCode = srvCmmdtyCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returned exactly as set, including null, independently of orderStatus.
     */
    public String getSecondOrderStatus() {
        return secondOrderStatus;
    }

    public void setSecondOrderStatus(String secondOrderStatus) {
        this.secondOrderStatus = secondOrderStatus;
    }

    /**
     * Returns null unless the list was set; the class allows both null and an empty list, so
     * callers should handle both.
     */
    public List<SoSecondSaleItemBean> getSecondSaleItemList() {
        return secondSaleItemList;
    }

    public void setSecondSaleItemList(List<SoSecondSaleItemBean> secondSaleItemList) {
        this.secondSaleItemList = secondSaleItemList;
    }

    /**
     * Like every field here, null until set; no default or empty-string replacement is applied.
     */
    public String getMemCardId() {
        return memCardId;
    }

    public void setMemCardId(String memCardId) {
        this.memCardId = memCardId;
    }
}
