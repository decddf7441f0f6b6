/*
 * Status-only reply that writes and reads the three fields from BaseResult in the same order,
 * returnFlag, errorMsg, errorCode, so it can pass between components in a Parcel.
 */
package com.mivaro.snaroundsellersdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply that carries nothing but its status: returnFlag "Y", or errorCode and errorMsg.
 */
public class CommonResult extends BaseResult {

    public CommonResult() {
    }

    /**
     * Must read in the same order writeToParcel writes; a swapped pair would put errorMsg into
     * errorCode.
     */
    protected CommonResult(Parcel in) {
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<CommonResult> CREATOR = new Parcelable.Creator<CommonResult>() {
        @Override
        public CommonResult createFromParcel(Parcel source) {
            return new CommonResult(source);
        }

        @Override
        public CommonResult[] newArray(int size) {
            return new CommonResult[size];
        }
    };
}
