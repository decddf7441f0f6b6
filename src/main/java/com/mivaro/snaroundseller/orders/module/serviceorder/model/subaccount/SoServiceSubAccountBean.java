/*
 * Holds one sub-account's real name, phone number and customer number. It carries them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the three
 * strings in the same order: realName, phoneNo, custNum.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.subaccount;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 售后--子账户 (技师)
 */
public class SoServiceSubAccountBean implements Parcelable {

    public static final Parcelable.Creator<SoServiceSubAccountBean> CREATOR = new Parcelable.Creator<SoServiceSubAccountBean>() {
        @Override
        public SoServiceSubAccountBean createFromParcel(Parcel in) {
            return new SoServiceSubAccountBean(in);
        }

        @Override
        public SoServiceSubAccountBean[] newArray(int size) {
            return new SoServiceSubAccountBean[size];
        }
    };

    private String realName;
    private String phoneNo;
    private String custNum;

    public SoServiceSubAccountBean() {
    }

    /**
     * All three fields are strings, so reading them in a different order than writeToParcel would
     * silently swap values instead of failing.
     */
    protected SoServiceSubAccountBean(Parcel in) {
        realName = in.readString();
        phoneNo = in.readString();
        custNum = in.readString();
    }

    public String getRealName() {
        return realName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getCustNum() {
        return custNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realName);
        dest.writeString(phoneNo);
        dest.writeString(custNum);
    }
}
