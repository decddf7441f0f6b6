/*
 * Wraps the agreement details that Gson reads from the JSON key appConfirmation into a
 * ConfirmAgreementInfoEntity, next to the inherited return flag, error message and error code.
 * writeToParcel and the Parcel constructor carry the nested entity first and the three strings
 * after it. CREATOR lets Android rebuild the object.
 */
package com.mivaro.snaroundseller.login.settle.entity.agreement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class ConfirmAgreementInfoResult extends BaseResult {

    @SerializedName("appConfirmation")
    private ConfirmAgreementInfoEntity mEntity;

    public ConfirmAgreementInfoEntity getEntity() {
        return mEntity;
    }

    public void setEntity(ConfirmAgreementInfoEntity mEntity) {
        this.mEntity = mEntity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the entity's class name before its fields so that readParcelable
        // can recreate it, and a null entity round-trips as null.
        dest.writeParcelable(this.mEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public ConfirmAgreementInfoResult() {
    }

    protected ConfirmAgreementInfoResult(Parcel in) {
        // Passing ConfirmAgreementInfoEntity's class loader lets the recorded class name resolve
        // to the app's own class when the entity is recreated.
        this.mEntity = in.readParcelable(ConfirmAgreementInfoEntity.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ConfirmAgreementInfoResult> CREATOR = new Parcelable.Creator<ConfirmAgreementInfoResult>() {
        @Override
        public ConfirmAgreementInfoResult createFromParcel(Parcel source) {
            return new ConfirmAgreementInfoResult(source);
        }

        @Override
        public ConfirmAgreementInfoResult[] newArray(int size) {
            return new ConfirmAgreementInfoResult[size];
        }
    };
}
