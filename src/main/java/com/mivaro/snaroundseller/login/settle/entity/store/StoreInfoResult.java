/*
 * Response wrapper that pairs the BaseResult status fields with one StoreInfoEntity, which the
 * Gson annotation maps from the JSON key appGetRZSInfo. It is Parcelable: the entity is written
 * first as a nested Parcelable, then the three inherited strings, and the Parcel constructor reads
 * them back in that order.
 */
package com.mivaro.snaroundseller.login.settle.entity.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class StoreInfoResult extends BaseResult implements Parcelable {

    @SerializedName("appGetRZSInfo")
    private StoreInfoEntity mEntity;

    public StoreInfoEntity getEntity() {
        return mEntity;
    }

    public void setEntity(StoreInfoEntity entity) {
        mEntity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public StoreInfoResult() {
    }

    protected StoreInfoResult(Parcel in) {
        // The entity's class loader lets readParcelable find StoreInfoEntity's CREATOR. An entity
        // that was null when written reads back as null.
        this.mEntity = in.readParcelable(StoreInfoEntity.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Creator<StoreInfoResult> CREATOR = new Creator<StoreInfoResult>() {
        @Override
        public StoreInfoResult createFromParcel(Parcel source) {
            return new StoreInfoResult(source);
        }

        @Override
        public StoreInfoResult[] newArray(int size) {
            return new StoreInfoResult[size];
        }
    };
}
