/*
 * Wraps a QualificationInfoEntity that Gson reads from the JSON key appGetRZQuaInfo, alongside the
 * inherited returnFlag, errorMsg and errorCode, and parcels all four. The nested entity is written
 * through writeParcelable using its own writeToParcel, and the three status strings follow. The
 * wrapper and the nested entity each carry a separate set of status strings.
 */
package com.mivaro.snaroundseller.login.settle.entity.qualification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

/**
 * CN> 入驻资质中间返回
 */
public class QualificationInfoResult extends BaseResult {
    @SerializedName("appGetRZQuaInfo")
    private QualificationInfoEntity mEntity;

    public QualificationInfoEntity getEntity() {
        return mEntity;
    }

    public void setEntity(QualificationInfoEntity entity) {
        mEntity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the entity's class name and then calls its writeToParcel. A null
        // entity is written as a null marker.
        dest.writeParcelable(this.mEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public QualificationInfoResult() {
    }

    protected QualificationInfoResult(Parcel in) {
        // The class loader lets readParcelable find QualificationInfoEntity and its CREATOR from
        // the stored class name. A null entity reads back as null.
        this.mEntity = in.readParcelable(QualificationInfoEntity.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<QualificationInfoResult> CREATOR = new Parcelable.Creator<QualificationInfoResult>() {
        @Override
        public QualificationInfoResult createFromParcel(Parcel source) {
            return new QualificationInfoResult(source);
        }

        @Override
        public QualificationInfoResult[] newArray(int size) {
            return new QualificationInfoResult[size];
        }
    };
}
