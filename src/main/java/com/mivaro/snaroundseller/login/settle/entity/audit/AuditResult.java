/*
 * Wraps an AuditEntity that Gson reads from the JSON key appentryStatus, alongside the inherited
 * return flag, error message and error code. It parcels the entity and the three strings together
 * so the whole response can travel between Android components.
 */
package com.mivaro.snaroundseller.login.settle.entity.audit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class AuditResult extends BaseResult {

    @SerializedName("appentryStatus")
    private AuditEntity mEntity;

    public AuditEntity getEntity() {
        return mEntity;
    }

    public void setEntity(AuditEntity mEntity) {
        this.mEntity = mEntity;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested entity goes first as a Parcelable, which records its class so the constructor
        // can rebuild it with AuditEntity's class loader. A null entity is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.mEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public AuditResult() {
    }

    protected AuditResult(Parcel in) {
        this.mEntity = in.readParcelable(AuditEntity.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuditResult> CREATOR = new Parcelable.Creator<AuditResult>() {
        @Override
        public AuditResult createFromParcel(Parcel source) {
            return new AuditResult(source);
        }

        @Override
        public AuditResult[] newArray(int size) {
            return new AuditResult[size];
        }
    };

    @Override
    public String toString() {
        return super.toString();
    }
}
