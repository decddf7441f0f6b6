/*
 * Carries a store notice text between components as a Parcelable holding a single string. The
 * public no-arg constructor and setter let a caller build one before passing it on.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.notice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *@desc : 门店公告内容
 */
public class StoreNoticeBean implements Parcelable {

    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string is written here and read back in the Parcel constructor; a null notice comes
        // back null.
        dest.writeString(this.notice);
    }

    public StoreNoticeBean() {
    }

    protected StoreNoticeBean(Parcel in) {
        this.notice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StoreNoticeBean> CREATOR = new Parcelable.Creator<StoreNoticeBean>() {
        @Override
        public StoreNoticeBean createFromParcel(Parcel source) {
            return new StoreNoticeBean(source);
        }

        @Override
        public StoreNoticeBean[] newArray(int size) {
            return new StoreNoticeBean[size];
        }
    };
}
