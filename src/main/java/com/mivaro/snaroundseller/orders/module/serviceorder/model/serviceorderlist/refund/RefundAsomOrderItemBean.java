/*
 * Holds one item row of a return or exchange service order and carries it between Android
 * components as a Parcelable. Getters and setters fill and read the eleven string fields and the
 * button list. writeToParcel flattens them in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. A field added later must be written and
 * read at the same position in both methods, or every later value lands in the wrong field.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 退换货订单的订单项数据
 */

public class RefundAsomOrderItemBean implements Parcelable {

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds an instance from
     * a Parcel; both methods only delegate.
     */
    public static final Parcelable.Creator<RefundAsomOrderItemBean> CREATOR = new Parcelable.Creator<RefundAsomOrderItemBean>() {
        @Override
        public RefundAsomOrderItemBean createFromParcel(Parcel in) {
            return new RefundAsomOrderItemBean(in);
        }

        @Override
        public RefundAsomOrderItemBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for callers that fill
            // it themselves.
            return new RefundAsomOrderItemBean[size];
        }
    };

    /**
     * 订单行号
     */
    private String asomOrderItemId;

    /**
     * 订单项状态
     */
    private String orderStatus;

    /**
     *  订单项状态描述
     */
    private String orderStatusDesc;

    /**
     *  申请时间
     */
    private String serviceTime;

    /**
     *  商品名称
     */
    private String srvCmmdtyName;

    /**
     *  服务类型
     */
    private String workType;

    /**
     * 提示语
     */
    private String hintMessage;

    /**
     * 订单项所关联订单服务安装时效
     */
    private String speedStar;

    /**
     * 订单项所关联订单服务品质
     */
    private String serviceStar;

    /**
     *  消费者姓名
     */
    private String consignee;

    /**
     *  消费者电话
     */
    private String mobPhoneNum;

    /**
     * 订单项下挂载的按钮（N个）
     */
    private List<Object> operateBtn;

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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

    public List<Object> getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(List<Object> operateBtn) {
        this.operateBtn = operateBtn;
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

    /**
     * An empty bean; every field stays null until a setter runs.
     */
    public RefundAsomOrderItemBean() {
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire layout: the Parcel constructor reads the same eleven strings in
        // exactly this sequence. writeString accepts null, so unset fields come back as null.
        parcel.writeString(asomOrderItemId);
        parcel.writeString(orderStatus);
        parcel.writeString(orderStatusDesc);
        parcel.writeString(serviceTime);
        parcel.writeString(srvCmmdtyName);
        parcel.writeString(workType);
        parcel.writeString(hintMessage);
        parcel.writeString(speedStar);
        parcel.writeString(serviceStar);
        parcel.writeString(consignee);
        parcel.writeString(mobPhoneNum);
        // writeList stores the size and then each element through Parcel.writeValue with a type
        // tag, so every entry must be a type Parcel can marshal or the write throws a
        // RuntimeException; a null list is written as size -1.
        parcel.writeList(operateBtn);
    }

    protected RefundAsomOrderItemBean(Parcel in) {
        this.asomOrderItemId = in.readString();
        this.orderStatus = in.readString();
        this.orderStatusDesc = in.readString();
        this.serviceTime = in.readString();
        this.srvCmmdtyName = in.readString();
        this.workType = in.readString();
        this.hintMessage = in.readString();
        this.speedStar = in.readString();
        this.serviceStar = in.readString();
        this.consignee = in.readString();
        this.mobPhoneNum = in.readString();
        // A fresh list is needed because readList only appends into the list it is given; when the
        // size read is -1 nothing is added, so a null operateBtn comes back as an empty list
        // rather than null.
        this.operateBtn = new ArrayList<Object>();
        // The class loader passed here is the one used to resolve element classes tagged as
        // Parcelable or Serializable while reading.
        in.readList(this.operateBtn , Object.class.getClassLoader());
    }
}
