/*
 * Describes a Gson-parsed response whose single payload is read from the JSON key
 * "querySideShopSearchKey", and makes it Parcelable so it can be passed between Android
 * components. The status fields inherited from BaseResult travel with it. writeToParcel and the
 * Parcel constructor must use the same field order: bean, returnFlag, errorMsg, errorCode.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

public class SearchWordsResult extends BaseResult {

    @SerializedName("querySideShopSearchKey")
    private SearchWordsResultBean mBean;

    public SearchWordsResultBean getBean() {
        return mBean;
    }

    public void setBean(SearchWordsResultBean bean) {
        mBean = bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly, since
        // Parcel has no field names; a mismatch shifts every later string into the wrong field.
        dest.writeParcelable(this.mBean, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SearchWordsResult() {
    }

    protected SearchWordsResult(Parcel in) {
        // The bean's class loader lets the nested Parcelable be recreated, and a null bean written
        // by writeParcelable comes back as null.
        this.mBean = in.readParcelable(SearchWordsResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<SearchWordsResult> CREATOR = new Parcelable.Creator<SearchWordsResult>() {
        @Override
        public SearchWordsResult createFromParcel(Parcel source) {
            return new SearchWordsResult(source);
        }

        @Override
        public SearchWordsResult[] newArray(int size) {
            return new SearchWordsResult[size];
        }
    };
}
