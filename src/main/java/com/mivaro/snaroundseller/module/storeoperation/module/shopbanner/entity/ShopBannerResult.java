/*
 * Carries the banner query response: Gson fills mBean from the "queryShopBanner" JSON key. The
 * Parcelable members let the result, along with the inherited returnFlag, errorMsg and errorCode,
 * pass between Android components. Writing and reading follow one fixed order.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

public class ShopBannerResult extends BaseResult {
    @SerializedName("queryShopBanner")
    private ShopBannerBean mBean;

    public ShopBannerBean getBean() {
        return mBean;
    }

    public void setBean(ShopBannerBean bean) {
        mBean = bean;
    }

    public static final Parcelable.Creator<ShopBannerResult> CREATOR = new Parcelable.Creator<ShopBannerResult>() {
        @Override
        public ShopBannerResult createFromParcel(Parcel source) {
            return new ShopBannerResult(source);
        }

        @Override
        public ShopBannerResult[] newArray(int size) {
            return new ShopBannerResult[size];
        }
    };

    public ShopBannerResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads the fields back in exactly this order (bean, returnFlag,
        // errorMsg, errorCode); adding or reordering a field here without changing the reader
        // corrupts every value after it.
        dest.writeParcelable(this.mBean, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    protected ShopBannerResult(Parcel in) {
        // ShopBannerBean's class loader lets readParcelable recreate the nested bean; a bean
        // written as null comes back as null.
        this.mBean = in.readParcelable(ShopBannerBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }
}
