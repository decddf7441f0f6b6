/*
 * Carries a search word between components as a Parcelable. keyId is written before keyName and
 * read back in that order, so the two must stay in step or the values swap.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索词: id and text.
 */
public class SearchWordsBean implements Parcelable {

    /**
     * No setter: in this class only the Parcel constructor sets it, so a bean made with the no-arg
     * constructor has a null id.
     */
    private String keyId;
    private String keyName;

    public String getKeyId() {
        return keyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyId);
        dest.writeString(this.keyName);
    }

    public SearchWordsBean() {
    }

    protected SearchWordsBean(Parcel in) {
        this.keyId = in.readString();
        this.keyName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchWordsBean> CREATOR = new Parcelable.Creator<SearchWordsBean>() {
        @Override
        public SearchWordsBean createFromParcel(Parcel source) {
            return new SearchWordsBean(source);
        }

        @Override
        public SearchWordsBean[] newArray(int size) {
            return new SearchWordsBean[size];
        }
    };
}
