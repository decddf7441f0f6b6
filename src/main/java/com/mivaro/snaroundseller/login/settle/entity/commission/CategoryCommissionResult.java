/*
 * Wraps a commission payload that Gson reads from the JSON key "commission", together with the
 * inherited returnFlag, errorMsg and errorCode, and carries all four across Android Parcels.
 * writeToParcel and the Parcel constructor handle the payload first and then the three status
 * strings, so the CREATOR can rebuild an equal copy.
 */
package com.mivaro.snaroundseller.login.settle.entity.commission;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class CategoryCommissionResult extends BaseResult {
    @SerializedName("commission")
    private CategoryCommissionResultEntity mResult;

    public CategoryCommissionResultEntity getResult() {
        return mResult;
    }

    public void setResult(CategoryCommissionResultEntity result) {
        mResult = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the payload's class name before its contents. A null result is
        // written as a null marker and reads back as null.
        dest.writeParcelable(this.mResult, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public CategoryCommissionResult() {
    }

    protected CategoryCommissionResult(Parcel in) {
        // Reads must follow writeToParcel's order exactly. The class loader lets readParcelable
        // find the payload class and its CREATOR from the stored name.
        this.mResult = in.readParcelable(CategoryCommissionResultEntity.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<CategoryCommissionResult> CREATOR = new Parcelable.Creator<CategoryCommissionResult>() {
        @Override
        public CategoryCommissionResult createFromParcel(Parcel source) {
            return new CategoryCommissionResult(source);
        }

        @Override
        public CategoryCommissionResult[] newArray(int size) {
            return new CategoryCommissionResult[size];
        }
    };
}
