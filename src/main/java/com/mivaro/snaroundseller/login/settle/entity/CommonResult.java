/*
 * Carries only the inherited return flag, error message and error code, with no payload of its
 * own, and makes them Parcelable so they can pass between Android components.
 * ConfirmAgreementResult nests one of these as its agreement-operation entity.
 */
package com.mivaro.snaroundseller.login.settle.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonResult extends BaseResult {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public CommonResult() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them, because Parcel values
     * are positional and carry no field names.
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
