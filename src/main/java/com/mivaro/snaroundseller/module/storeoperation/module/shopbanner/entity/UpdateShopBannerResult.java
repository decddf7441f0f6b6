/*
 * Wraps the response of the banner management call: Gson maps the "manageShopBanner" JSON key onto
 * a CommonResult. The Parcelable members pass it, together with the inherited returnFlag, errorMsg
 * and errorCode, through a Parcel in one fixed field order.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;

public class UpdateShopBannerResult extends BaseResult {
    @SerializedName("manageShopBanner")
    private CommonResult mResult;

    public CommonResult getResult() {
        return mResult;
    }

    public void setResult(CommonResult bean) {
        mResult = bean;
    }

    /**
     * Android finds this CREATOR by name when rebuilding instances from a Parcel, so it must stay
     * a public static field.
     */
    public static final Parcelable.Creator<UpdateShopBannerResult> CREATOR = new Parcelable.Creator<UpdateShopBannerResult>() {
        @Override
        public UpdateShopBannerResult createFromParcel(Parcel source) {
            return new UpdateShopBannerResult(source);
        }

        @Override
        public UpdateShopBannerResult[] newArray(int size) {
            return new UpdateShopBannerResult[size];
        }
    };

    public UpdateShopBannerResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the parcel constructor: the nested result first, then the three inherited
        // strings in this order, or every later value is read into the wrong field.
        dest.writeParcelable(this.mResult, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    protected UpdateShopBannerResult(Parcel in) {
        // CommonResult's class loader is supplied so the nested Parcelable can be recreated; a
        // null written above reads back as null.
        this.mResult = in.readParcelable(CommonResult.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }
}
