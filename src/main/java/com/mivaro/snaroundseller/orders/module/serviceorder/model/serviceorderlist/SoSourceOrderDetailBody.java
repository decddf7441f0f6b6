/*
 * Describes one detail row under an original order: the service order id, customer phone and
 * consignee, status code and its text, service time, work type, service item name and code, star
 * ratings, a hint message and the row's buttons. It extends the adapter item base, so detail rows
 * can sit in the same list as head and check rows, using the inherited adapterItemType unchanged.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import com.google.gson.annotations.Expose;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;

import java.util.List;

/**
 * 原始订单明细
 */
public class SoSourceOrderDetailBody extends SoServiceOrderListAdapterItemBody {
    private String mobPhoneNum;
    private String asomOrderItemId;
    private String sourceOrderItemId;
    /**
     * orderStatus holds the code and orderStatusDesc the text to show; setting one does not update
     * the other.
     */
    private String orderStatus;
    private String orderStatusDesc;
    private String serviceTime;
    private String consignee;
    private String workType;
    private String srvCmmdtyName;
    private String srvCmmdtyCode;
    /**
     * Ratings are Strings, so any numeric use needs parsing first.
     */
    private String serviceStar;
    private String speedStar;
    private String hintMessage;
    /**
     * Buttons for this row only; the getter returns this list itself, and it is null until set.
     */
    private List<SoServiceOrderBtnBody> operateBtn;
    @Expose
    private String memCardId;
    @Expose
    private String orderId;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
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

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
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

    public List<SoServiceOrderBtnBody> getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(List<SoServiceOrderBtnBody> operateBtn) {
        this.operateBtn = operateBtn;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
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

    public String getMemCardId() {
        return memCardId;
    }

    public void setMemCardId(String memCardId) {
        this.memCardId = memCardId;
    }
}
