/*
 * Holds the detail of one return or exchange audit order (order number, return request id, sale
 * time, merchant, requested and actual amounts and the original order's items) and parcels it for
 * Android. It extends BaseResult and writes the inherited returnFlag, errorMsg and errorCode after
 * its own fields, so a status travels with the data. writeToParcel and the Parcel constructor,
 * reached through CREATOR, must keep the same field order.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.List;

/**
 * 退换货审核上架订单数据
 */
public class RefundAuditOrderDetailBean extends BaseResult {

    /**
     * Declared in this class so that reading through it yields a RefundAuditOrderDetailBean with
     * its own fields, which RefundAuditOrderDetailResultBean relies on when it rebuilds its data
     * list.
     */
    public static final Parcelable.Creator<RefundAuditOrderDetailBean> CREATOR = new Parcelable.Creator<RefundAuditOrderDetailBean>() {
        @Override
        public RefundAuditOrderDetailBean createFromParcel(Parcel in) {
            return new RefundAuditOrderDetailBean(in);
        }

        @Override
        public RefundAuditOrderDetailBean[] newArray(int size) {
            return new RefundAuditOrderDetailBean[size];
        }
    };

    /**
     * 服务订单头编号
     */
    private String orderNo;

    /**
     *  退单ID
     */
    private String returnQuestId;

    /**
     *  销售订单创建时间
     */
    private String saleTime;

    /**
     *  商户名称
     */
    private String merchantName;

    /**
     *  申请退款金额
     */
    private String applyRefundAmount;

    /**
     *  申请退款原因
     */
    private String applyRefundReason;

    /**
     * 实际金额
     */
    private String actualAmount;

    /**
     *  退换货原销售订单下商品数据信息
     */
    private List<RefundSourceOrderItemBean> sourceOrderItemList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReturnQuestId() {
        return returnQuestId;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public List<RefundSourceOrderItemBean> getSourceOrderItemList() {
        return sourceOrderItemList;
    }

    public void setSourceOrderItemList(List<RefundSourceOrderItemBean> sourceOrderItemList) {
        this.sourceOrderItemList = sourceOrderItemList;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * The class's own fields, including the item list, stay null until a setter fills them.
     */
    public RefundAuditOrderDetailBean() {
    }

    public String getApplyRefundAmount() {
        return applyRefundAmount;
    }

    public void setApplyRefundAmount(String applyRefundAmount) {
        this.applyRefundAmount = applyRefundAmount;
    }

    public String getApplyRefundReason() {
        return applyRefundReason;
    }

    public void setApplyRefundReason(String applyRefundReason) {
        this.applyRefundReason = applyRefundReason;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Seven strings go first, in exactly the order the constructor reads them; writeString
        // accepts null.
        parcel.writeString(orderNo);
        parcel.writeString(returnQuestId);
        parcel.writeString(saleTime);
        parcel.writeString(merchantName);
        parcel.writeString(applyRefundAmount);
        parcel.writeString(applyRefundReason);
        parcel.writeString(actualAmount);
        // Each item is written through its own writeToParcel with no class name, so reading needs
        // RefundSourceOrderItemBean.CREATOR; a null list is written as size -1 and reads back as
        // null.
        parcel.writeTypedList(sourceOrderItemList);
        // The inherited status strings must stay after the item list in both methods, since the
        // reader takes values strictly in sequence.
        parcel.writeString(returnFlag);
        parcel.writeString(errorMsg);
        parcel.writeString(errorCode);
    }

    protected RefundAuditOrderDetailBean(Parcel in) {
        this.orderNo = in.readString();
        this.returnQuestId = in.readString();
        this.saleTime = in.readString();
        this.merchantName = in.readString();
        this.applyRefundAmount = in.readString();
        this.applyRefundReason = in.readString();
        this.actualAmount = in.readString();
        this.sourceOrderItemList = in.createTypedArrayList(RefundSourceOrderItemBean.CREATOR);
        // Read after the item list to mirror the writer; these assign fields inherited from
        // BaseResult directly.
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }
}
