/*
 * Wraps the QueryCategoryEntity found under the JSON key "appQueryCateInfo" together with the
 * BaseResult status fields. It parcels the wrapped object as a nested Parcelable, followed by
 * returnFlag, errorMsg and errorCode.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class QueryCategoryResult extends BaseResult implements Parcelable {

    @SerializedName("appQueryCateInfo")
    private QueryCategoryEntity mQueryCategoryEntity;

    public QueryCategoryEntity getQueryCategoryEntity() {
        return mQueryCategoryEntity;
    }

    public void setQueryCategoryEntity(QueryCategoryEntity queryCategoryEntity) {
        mQueryCategoryEntity = queryCategoryEntity;
    }

    /**
     * Static accessor that returns the same CREATOR instance declared at the end of the class.
     */
    public static Creator<QueryCategoryResult> getCREATOR() {
        return CREATOR;
    }


    public QueryCategoryResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null mQueryCategoryEntity is written as a null marker and read back as null; otherwise
        // its class name and its own writeToParcel output are written.
        dest.writeParcelable(this.mQueryCategoryEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    protected QueryCategoryResult(Parcel in) {
        // Reads in the same order as writeToParcel; QueryCategoryEntity's class loader resolves
        // the stored class name.
        this.mQueryCategoryEntity = in.readParcelable(QueryCategoryEntity.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Creator<QueryCategoryResult> CREATOR = new Creator<QueryCategoryResult>() {
        @Override
        public QueryCategoryResult createFromParcel(Parcel source) {
            return new QueryCategoryResult(source);
        }

        @Override
        public QueryCategoryResult[] newArray(int size) {
            return new QueryCategoryResult[size];
        }
    };
}
