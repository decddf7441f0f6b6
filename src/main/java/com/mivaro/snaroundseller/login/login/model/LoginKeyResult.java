/*
 * Parcelable pair holding a secret key string and a result flag string. writeToParcel writes
 * secretKey and then resultFlg, and the Parcel constructor reads them in that same order. The two
 * methods must change together, because the parcel stores no field names.
 */
package com.mivaro.snaroundseller.login.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginKeyResult implements Parcelable {
    private String secretKey;

    private String resultFlg;

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getResultFlg() {
        return resultFlg;
    }

    public void setResultFlg(String resultFlg) {
        this.resultFlg = resultFlg;
    }

    public LoginKeyResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.secretKey);
        dest.writeString(this.resultFlg);
    }

    /**
     * Swapping these two reads would put the result flag into secretKey and the key into
     * resultFlg, with no error raised.
     */
    protected LoginKeyResult(Parcel in) {
        this.secretKey = in.readString();
        this.resultFlg = in.readString();
    }

    /**
     * Must remain public static final CREATOR for Android to rebuild LoginKeyResult from a Parcel.
     */
    public static final Parcelable.Creator<LoginKeyResult> CREATOR = new Parcelable.Creator<LoginKeyResult>() {
        @Override
        public LoginKeyResult createFromParcel(Parcel source) {
            return new LoginKeyResult(source);
        }

        @Override
        public LoginKeyResult[] newArray(int size) {
            return new LoginKeyResult[size];
        }
    };


}
