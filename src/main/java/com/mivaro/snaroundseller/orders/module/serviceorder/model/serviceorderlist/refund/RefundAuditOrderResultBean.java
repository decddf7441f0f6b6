/*
 * Holds one page of refund-audit orders and carries it between Android components as a Parcelable.
 * writeToParcel writes returnFlag, totalCount and data in that order. The Parcel constructor,
 * reached through CREATOR, reads them back in the same order and rebuilds each list item with
 * RefundAuditOrderBean.CREATOR.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 退款审核列表 (auditOrderList 节点): 总数与当页单据
 */
public class RefundAuditOrderResultBean implements Parcelable {

    public static final Parcelable.Creator<RefundAuditOrderResultBean> CREATOR = new Parcelable.Creator<RefundAuditOrderResultBean>() {
        @Override
        public RefundAuditOrderResultBean createFromParcel(Parcel in) {
            return new RefundAuditOrderResultBean(in);
        }

        @Override
        public RefundAuditOrderResultBean[] newArray(int size) {
            return new RefundAuditOrderResultBean[size];
        }
    };

    private String returnFlag;
    private int totalCount;
    private List<RefundAuditOrderBean> data;

    public RefundAuditOrderResultBean() {
    }

    /**
     * Reads must follow writeToParcel field for field; swapping any two would misassign values and
     * misread the list.
     */
    protected RefundAuditOrderResultBean(Parcel in) {
        returnFlag = in.readString();
        totalCount = in.readInt();
        data = in.createTypedArrayList(RefundAuditOrderBean.CREATOR);
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<RefundAuditOrderBean> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnFlag);
        dest.writeInt(totalCount);
        // With writeTypedList, a null data list comes back as null from createTypedArrayList.
        dest.writeTypedList(data);
    }
}
