/*
 * Wraps a RefundAuditOrderDetailResultBean as the auditOrderDetail member of a BaseResult, so a
 * response's status and its detail payload parcel together. writeToParcel writes the nested bean
 * first and then the inherited returnFlag, errorMsg and errorCode, and the Parcel constructor
 * reads them back in that order.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

/**
 * 退换货审核上架订单数据
 *
 */

public class RefundAuditOrderDetailResult extends BaseResult {

    public static final Parcelable.Creator<RefundAuditOrderDetailResult> CREATOR = new Parcelable.Creator<RefundAuditOrderDetailResult>() {
        @Override
        public RefundAuditOrderDetailResult createFromParcel(Parcel in) {
            return new RefundAuditOrderDetailResult(in);
        }

        @Override
        public RefundAuditOrderDetailResult[] newArray(int size) {
            return new RefundAuditOrderDetailResult[size];
        }
    };

    /**
     * 退换货审核上架订单数据
     */
    private RefundAuditOrderDetailResultBean auditOrderDetail;

    public RefundAuditOrderDetailResultBean getAuditOrderDetail() {
        return auditOrderDetail;
    }

    public void setAuditOrderDetail(RefundAuditOrderDetailResultBean auditOrderDetail) {
        this.auditOrderDetail = auditOrderDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the class name before the bean's fields, so a null
        // auditOrderDetail is allowed and reads back as null.
        parcel.writeParcelable(auditOrderDetail, i);
        parcel.writeString(returnFlag);
        parcel.writeString(errorMsg);
        parcel.writeString(errorCode);
    }

    public RefundAuditOrderDetailResult() {
    }

    protected RefundAuditOrderDetailResult(Parcel in) {
        // The bean's class loader is passed so the class name written above can be resolved to its
        // CREATOR.
        this.auditOrderDetail = in.readParcelable(RefundAuditOrderDetailResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }
}
