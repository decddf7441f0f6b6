/*
 * Parcelable result of a verify-code check that carries a uuid alongside the returnFlag, errorMsg
 * and errorCode fields it inherits from the SDK result base.
 */
package com.mivaro.snaroundseller.login.settle.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Verify-code check result: the uuid that the following registration step sends back.
 */
public class VerifyCodeResult extends BaseResult {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order uuid, returnFlag, errorMsg, errorCode must match the read order in the
        // Parcel constructor, since a parcel is read back by position.
        dest.writeString(this.uuid);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public VerifyCodeResult() {
    }

    protected VerifyCodeResult(Parcel in) {
        this.uuid = in.readString();
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a parcel through the protected constructor; Android looks this field
     * up by the name CREATOR.
     */
    public static final Parcelable.Creator<VerifyCodeResult> CREATOR = new Parcelable.Creator<VerifyCodeResult>() {
        @Override
        public VerifyCodeResult createFromParcel(Parcel source) {
            return new VerifyCodeResult(source);
        }

        @Override
        public VerifyCodeResult[] newArray(int size) {
            return new VerifyCodeResult[size];
        }
    };
}
