/*
 * Holds the parsed response for picking a sub-account in the after-sales flow and carries it
 * between Android components as a Parcelable. writeToParcel writes the nested bean first and then
 * the three inherited status strings. The Parcel constructor reads them back in that same order,
 * so the two must change together. CREATOR is how Android rebuilds an instance through that
 * constructor.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.subaccount;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

/**
 * 售后--选择子账户接口解析
 */
public class SoServiceSubAccountResult extends BaseResult {

    /**
     * Nested result, which may be null; writeParcelable and readParcelable carry a null through as
     * null.
     */
    private SoServiceSubAccountResultBean tecSubList;

    public SoServiceSubAccountResultBean getTecSubList() {
        return tecSubList;
    }

    public void setTecSubList(SoServiceSubAccountResultBean tecSubList) {
        this.tecSubList = tecSubList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tecSubList, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SoServiceSubAccountResult() {
    }

    protected SoServiceSubAccountResult(Parcel in) {
        // The bean's class loader is passed so the nested Parcelable class can be found when the
        // parcel is read back.
        this.tecSubList = in.readParcelable(SoServiceSubAccountResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SoServiceSubAccountResult> CREATOR = new Parcelable.Creator<SoServiceSubAccountResult>() {
        @Override
        public SoServiceSubAccountResult createFromParcel(Parcel source) {
            return new SoServiceSubAccountResult(source);
        }

        @Override
        public SoServiceSubAccountResult[] newArray(int size) {
            return new SoServiceSubAccountResult[size];
        }
    };
}
