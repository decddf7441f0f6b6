/*
 * Holds one return or exchange order as shown in a list, with its amounts, refund reason,
 * order-level buttons and the items of the original sales order, and passes it between Android
 * components as a Parcelable. Fields are set through setters. writeToParcel writes the eight
 * strings, then the button list, then the item list, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order. The two lists use different Parcel encodings, so each
 * must be read with the call that matches how it was written.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 退换货订单/退换货审核订单数据
 */
public class RefundAuditOrderBean implements Parcelable {

    /**
     * Android finds this field by its name, CREATOR, when rebuilding an instance from a Parcel.
     */
    public static final Parcelable.Creator<RefundAuditOrderBean> CREATOR = new Parcelable.Creator<RefundAuditOrderBean>() {
        @Override
        public RefundAuditOrderBean createFromParcel(Parcel in) {
            return new RefundAuditOrderBean(in);
        }

        @Override
        public RefundAuditOrderBean[] newArray(int size) {
            return new RefundAuditOrderBean[size];
        }
    };

    /**
     *  判断是否展示"申请退货"按钮的字段
     */
    private String showRefundBtn;

    /**
     * 服务订单头编号
     */
    private String orderNo;

    /**
     * 实际金额
     */
    private String actualAmount;

    /**
     * 申请原因
     */
    private String applyRefundReason;

    /**
     *  申请退款金额
     */
    private String applyRefundAmount;

    /**
     *  退单ID
     */
    private String returnQuestId;

    /**
     *  商户名称
     */
    private String merchantName;

    /**
     *  销售订单创建时间
     */
    private String saleTime;

    /**
     * 退换货订单-订单按钮
     */
    private List<SoServiceOrderBtnBody> orderOperateBtn;

    /**
     *  退换货原销售订单下商品数据信息
     */
    private List<RefundSourceOrderItemBean> sourceOrderItemList;

    public String getShowRefundBtn() {
        return showRefundBtn;
    }

    public void setShowRefundBtn(String showRefundBtn) {
        this.showRefundBtn = showRefundBtn;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getApplyRefundReason() {
        return applyRefundReason;
    }

    public void setApplyRefundReason(String applyRefundReason) {
        this.applyRefundReason = applyRefundReason;
    }

    public String getApplyRefundAmount() {
        return applyRefundAmount;
    }

    public void setApplyRefundAmount(String applyRefundAmount) {
        this.applyRefundAmount = applyRefundAmount;
    }

    public String getReturnQuestId() {
        return returnQuestId;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public List<RefundSourceOrderItemBean> getSourceOrderItemList() {
        return sourceOrderItemList;
    }

    public void setSourceOrderItemList(List<RefundSourceOrderItemBean> sourceOrderItemList) {
        this.sourceOrderItemList = sourceOrderItemList;
    }

    public List<SoServiceOrderBtnBody> getOrderOperateBtn() {
        return orderOperateBtn;
    }

    public void setOrderOperateBtn(List<SoServiceOrderBtnBody> orderOperateBtn) {
        this.orderOperateBtn = orderOperateBtn;
    }

    /**
     * Leaves every field null, including both lists, until setters fill them.
     */
    public RefundAuditOrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The eight strings go first, in the same sequence the constructor reads them; writeString
        // accepts null, so unset values come back as null.
        parcel.writeString(showRefundBtn);
        parcel.writeString(orderNo);
        parcel.writeString(actualAmount);
        parcel.writeString(applyRefundReason);
        parcel.writeString(applyRefundAmount);
        parcel.writeString(returnQuestId);
        parcel.writeString(merchantName);
        parcel.writeString(saleTime);
        // writeList tags each button element through Parcel.writeValue, so each
        // SoServiceOrderBtnBody must be a type Parcel can marshal; a null list is written as size
        // -1.
        parcel.writeList(orderOperateBtn);
        // writeTypedList writes each item through its own writeToParcel without a class name,
        // which is why the reader must name RefundSourceOrderItemBean.CREATOR explicitly.
        parcel.writeTypedList(sourceOrderItemList);
    }

    protected RefundAuditOrderBean(Parcel in) {
        this.showRefundBtn = in.readString();
        this.orderNo = in.readString();
        this.actualAmount = in.readString();
        this.applyRefundReason = in.readString();
        this.applyRefundAmount = in.readString();
        this.returnQuestId = in.readString();
        this.merchantName = in.readString();
        this.saleTime = in.readString();
        // readList only appends, so a new list is created first; if the size written was -1, no
        // element is added and orderOperateBtn ends up empty rather than null.
        this.orderOperateBtn = new ArrayList<SoServiceOrderBtnBody>();
        in.readList(orderOperateBtn , SoServiceOrderBtnBody.class.getClassLoader());
        // Unlike the button list, this returns null when a null list was written, so
        // sourceOrderItemList can still be null after unparceling.
        this.sourceOrderItemList = in.createTypedArrayList(RefundSourceOrderItemBean.CREATOR);
    }
}
