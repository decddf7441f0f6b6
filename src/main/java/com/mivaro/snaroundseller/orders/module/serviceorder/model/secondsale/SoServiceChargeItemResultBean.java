/*
 * Holds the list of SoServiceChargeItemBean entries plus the BaseResult status fields, and is the
 * payload nested inside SoServiceChargeItemResult. Parceling writes the list first, then
 * returnFlag, errorMsg and errorCode, and the constructor reads them back in that order.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.List;

public class SoServiceChargeItemResultBean extends BaseResult {
    private List<SoServiceChargeItemBean> data;

    public List<SoServiceChargeItemBean> getData() {
        return data;
    }

    public void setData(List<SoServiceChargeItemBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, then each element's fields without class names;
        // a null list is written as a count of -1, which createTypedArrayList turns back into
        // null.
        dest.writeTypedList(this.data);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SoServiceChargeItemResultBean() {
    }

    protected SoServiceChargeItemResultBean(Parcel in) {
        // Rebuilds each element through SoServiceChargeItemBean.CREATOR, so the element type read
        // here must match the one written.
        this.data = in.createTypedArrayList(SoServiceChargeItemBean.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<SoServiceChargeItemResultBean> CREATOR = new Parcelable.Creator<SoServiceChargeItemResultBean>() {
        @Override
        public SoServiceChargeItemResultBean createFromParcel(Parcel source) {
            return new SoServiceChargeItemResultBean(source);
        }

        @Override
        public SoServiceChargeItemResultBean[] newArray(int size) {
            return new SoServiceChargeItemResultBean[size];
        }
    };
}
