/*
 * Wraps the outcome of an agreement operation, which Gson reads from the JSON key agreeOperation
 * into a CommonResult. This sits next to this object's own inherited return flag, error message
 * and error code. The response therefore carries two sets of result strings, one at the top level
 * and one nested, and both survive parcelling.
 */
package com.mivaro.snaroundseller.login.settle.entity.agreement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;

public class ConfirmAgreementResult extends BaseResult{

    @SerializedName("agreeOperation")
    private CommonResult mEntity;

    public CommonResult getEntity() {
        return mEntity;
    }

    public void setEntity(CommonResult mEntity) {
        this.mEntity = mEntity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested CommonResult is written as a full Parcelable ahead of the outer strings. The
        // constructor reads it back first with CommonResult's class loader, keeping the same
        // order; a null entity comes back as null.
        dest.writeParcelable(this.mEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public ConfirmAgreementResult() {
    }

    protected ConfirmAgreementResult(Parcel in) {
        this.mEntity = in.readParcelable(CommonResult.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ConfirmAgreementResult> CREATOR = new Parcelable.Creator<ConfirmAgreementResult>() {
        @Override
        public ConfirmAgreementResult createFromParcel(Parcel source) {
            return new ConfirmAgreementResult(source);
        }

        @Override
        public ConfirmAgreementResult[] newArray(int size) {
            return new ConfirmAgreementResult[size];
        }
    };
}
