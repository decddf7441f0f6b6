/*
 * Top-level result for the return or exchange audit order list: it holds a head_auth string and a
 * RefundAuditOrderResultBean alongside the status fields inherited from BaseResult. writeToParcel
 * writes head_auth, then the nested bean, then returnFlag, errorMsg and errorCode, and the Parcel
 * constructor reads them back in exactly that order.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

/**
 * 退换货审核上架订单
 *
 */

public class RefundAuditOrderResult extends BaseResult {

    public static final Parcelable.Creator<RefundAuditOrderResult> CREATOR = new Parcelable.Creator<RefundAuditOrderResult>() {
        @Override
        public RefundAuditOrderResult createFromParcel(Parcel in) {
            return new RefundAuditOrderResult(in);
        }

        @Override
        public RefundAuditOrderResult[] newArray(int size) {
            return new RefundAuditOrderResult[size];
        }
    };

    /**
     *  APP token
     */
    private String head_auth;

    /**
     *  退换货审核上架订单数据
     */
    private RefundAuditOrderResultBean auditOrderList;

    public RefundAuditOrderResultBean getAuditOrderList() {
        return auditOrderList;
    }

    public void setAuditOrderList(RefundAuditOrderResultBean auditOrderList) {
        this.auditOrderList = auditOrderList;
    }

    public String getHead_auth() {
        return head_auth;
    }

    public void setHead_auth(String head_auth) {
        this.head_auth = head_auth;
    }

    public RefundAuditOrderResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(head_auth);
        // writeParcelable prefixes the bean's class name, so null is written and read back as
        // null; the flags argument is passed on unchanged.
        parcel.writeParcelable(auditOrderList, i);
        parcel.writeString(returnFlag);
        parcel.writeString(errorMsg);
        parcel.writeString(errorCode);
    }

    protected RefundAuditOrderResult(Parcel in) {
        this.head_auth = in.readString();
        // The class loader of RefundAuditOrderResultBean resolves the class name written above;
        // the status strings can only be read after this nested value.
        this.auditOrderList = in.readParcelable(RefundAuditOrderResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }
}
