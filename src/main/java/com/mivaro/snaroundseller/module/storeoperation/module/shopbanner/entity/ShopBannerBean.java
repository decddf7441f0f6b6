/*
 * Carries the store banner urls between components as a Parcelable holding one string. A caller
 * can build one with the no-arg constructor and the setter.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店招: the banner image urls, comma separated.
 */
public class ShopBannerBean implements Parcelable {

    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Takes the whole comma separated string; this class does no splitting.
     */
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written; the Parcel constructor reads it back, and a null value stays
        // null.
        dest.writeString(this.bannerUrl);
    }

    public ShopBannerBean() {
    }

    protected ShopBannerBean(Parcel in) {
        this.bannerUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShopBannerBean> CREATOR = new Parcelable.Creator<ShopBannerBean>() {
        @Override
        public ShopBannerBean createFromParcel(Parcel source) {
            return new ShopBannerBean(source);
        }

        @Override
        public ShopBannerBean[] newArray(int size) {
            return new ShopBannerBean[size];
        }
    };
}
