/*
 * Wraps the list of sub-accounts inside the after-sales sub-account response and makes it
 * Parcelable. The list is written first as a typed list, followed by the three inherited status
 * strings. The Parcel constructor rebuilds the list through the element type's CREATOR and then
 * reads the strings in the same order, so both sides must change in step.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.subaccount;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.List;

/**
 * 售后--选择子账户子结果集
 */
public class SoServiceSubAccountResultBean extends BaseResult {

    private List<SoServiceSubAccountBean> subList;

    public List<SoServiceSubAccountBean> getSubList() {
        return subList;
    }

    public void setSubList(List<SoServiceSubAccountBean> subList) {
        this.subList = subList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as null, and createTypedArrayList then gives back
        // null rather than an empty list.
        dest.writeTypedList(this.subList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SoServiceSubAccountResultBean() {
    }

    protected SoServiceSubAccountResultBean(Parcel in) {
        this.subList = in.createTypedArrayList(SoServiceSubAccountBean.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SoServiceSubAccountResultBean> CREATOR = new Parcelable.Creator<SoServiceSubAccountResultBean>() {
        @Override
        public SoServiceSubAccountResultBean createFromParcel(Parcel source) {
            return new SoServiceSubAccountResultBean(source);
        }

        @Override
        public SoServiceSubAccountResultBean[] newArray(int size) {
            return new SoServiceSubAccountResultBean[size];
        }
    };
}
