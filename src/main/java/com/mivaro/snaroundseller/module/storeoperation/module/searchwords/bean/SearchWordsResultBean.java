/*
 * Holds the search-word page payload: a total kept as a raw string and the list of SearchWordsBean
 * items read from JSON "list". It also extends BaseResult, so it carries its own status fields
 * besides the outer SearchWordsResult's. The parcel order is total, list, returnFlag, errorMsg,
 * errorCode, mirrored by the Parcel constructor.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.List;

public class SearchWordsResultBean extends BaseResult {

    /**
     * Kept as the string the server sent and never parsed here, so callers must convert it
     * themselves and handle null or non-numeric text.
     */
    private String total;
    @SerializedName("list")
    private List<SearchWordsBean> mList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SearchWordsBean> getList() {
        return mList;
    }

    public void setList(List<SearchWordsBean> list) {
        mList = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        // writeTypedList records a null list as a marker that createTypedArrayList reads back as
        // null, so an absent list stays null rather than becoming empty.
        dest.writeTypedList(this.mList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SearchWordsResultBean() {
    }

    protected SearchWordsResultBean(Parcel in) {
        this.total = in.readString();
        // Rebuilds each element through SearchWordsBean.CREATOR, so this read must stay in step
        // with that class's own parcel layout.
        this.mList = in.createTypedArrayList(SearchWordsBean.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<SearchWordsResultBean> CREATOR = new Parcelable.Creator<SearchWordsResultBean>() {
        @Override
        public SearchWordsResultBean createFromParcel(Parcel source) {
            return new SearchWordsResultBean(source);
        }

        @Override
        public SearchWordsResultBean[] newArray(int size) {
            return new SearchWordsResultBean[size];
        }
    };
}
