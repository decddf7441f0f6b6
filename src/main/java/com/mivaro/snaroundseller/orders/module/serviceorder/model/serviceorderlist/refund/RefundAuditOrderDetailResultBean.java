/*
 * Carries one page of return or exchange audit orders: page size, total count and page number as
 * strings, plus the list of RefundAuditOrderDetailBean entries, alongside the status fields
 * inherited from BaseResult. writeToParcel writes the paging strings, then the list, then the
 * status strings, and the Parcel constructor reads them in that same sequence. Only the data list
 * has accessors here.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.List;

/**
 * 退换货审核上架订单数据
 *
 */

public class RefundAuditOrderDetailResultBean extends BaseResult {

    public static final Parcelable.Creator<RefundAuditOrderDetailResultBean> CREATOR = new Parcelable.Creator<RefundAuditOrderDetailResultBean>() {
        @Override
        public RefundAuditOrderDetailResultBean createFromParcel(Parcel in) {
            return new RefundAuditOrderDetailResultBean(in);
        }

        @Override
        public RefundAuditOrderDetailResultBean[] newArray(int size) {
            return new RefundAuditOrderDetailResultBean[size];
        }
    };

    /**
     * 分页参数-每页数
     */
    private String pageSize;

    /**
     * 分页参数-总记录数
     */
    private String totalCount;

    /**
     * 分页参数-页码
     */
    private String pageNo;

    /**
     * 退换货审核上架订单数据
     */
    private List<RefundAuditOrderDetailBean> data;

    public List<RefundAuditOrderDetailBean> getData() {
        return data;
    }

    public void setData(List<RefundAuditOrderDetailBean> data) {
        this.data = data;
    }

    public RefundAuditOrderDetailResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pageSize);
        parcel.writeString(totalCount);
        parcel.writeString(pageNo);
        // Each entry is written through its own writeToParcel, which also appends that entry's
        // inherited status strings; the reader rebuilds entries with
        // RefundAuditOrderDetailBean.CREATOR, and a null list comes back null.
        parcel.writeTypedList(data);
        parcel.writeString(returnFlag);
        parcel.writeString(errorMsg);
        parcel.writeString(errorCode);
    }

    protected RefundAuditOrderDetailResultBean(Parcel in) {
        this.pageSize = in.readString();
        this.totalCount = in.readString();
        this.pageNo = in.readString();
        this.data = in.createTypedArrayList(RefundAuditOrderDetailBean.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }
}
