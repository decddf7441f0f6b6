/*
 * Wraps a single SoServiceChargeItemResultBean together with the returnFlag, errorMsg and
 * errorCode fields inherited from BaseResult, and parcels them as one object. The nested bean goes
 * through writeParcelable, so its own writeToParcel and CREATOR run inside this one's. The Parcel
 * constructor reads the four values back in the writer's order.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

public class SoServiceChargeItemResult extends BaseResult {
    private SoServiceChargeItemResultBean chargeItem;

    public SoServiceChargeItemResultBean getChargeItem() {
        return chargeItem;
    }

    public void setChargeItem(SoServiceChargeItemResultBean chargeItem) {
        this.chargeItem = chargeItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the bean's class name before its content; a null chargeItem is
        // written as a null marker and reads back as null.
        dest.writeParcelable(this.chargeItem, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SoServiceChargeItemResult() {
    }

    protected SoServiceChargeItemResult(Parcel in) {
        // The class loader lets readParcelable resolve the class name stored in the stream.
        this.chargeItem = in.readParcelable(SoServiceChargeItemResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<SoServiceChargeItemResult> CREATOR = new Parcelable.Creator<SoServiceChargeItemResult>() {
        @Override
        public SoServiceChargeItemResult createFromParcel(Parcel source) {
            return new SoServiceChargeItemResult(source);
        }

        @Override
        public SoServiceChargeItemResult[] newArray(int size) {
            return new SoServiceChargeItemResult[size];
        }
    };
}
