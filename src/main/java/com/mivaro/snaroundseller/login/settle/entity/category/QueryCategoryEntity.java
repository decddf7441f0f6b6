/*
 * Carries a list of top-level categories and a list of subcategories, which Gson maps from
 * "bigCateList" and "operatCategoryInfo", plus the BaseResult status fields. Both lists are
 * parceled with writeTypedList and rebuilt with createTypedArrayList, using each element type's
 * CREATOR. The fixed order is the large list, then the sub list, then returnFlag, errorMsg and
 * errorCode.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

import java.util.List;

public class QueryCategoryEntity extends BaseResult implements Parcelable {
    @SerializedName("bigCateList")
    private List<LargeCategoryEntity> mList;//类目列表
    @SerializedName("operatCategoryInfo")
    private List<SubCategoryEntity> mSubList;//子类型列表

    public List<LargeCategoryEntity> getList() {
        return mList;
    }

    public void setList(List<LargeCategoryEntity> list) {
        mList = list;
    }

    public List<SubCategoryEntity> getSubList() {
        return mSubList;
    }

    public void setSubList(List<SubCategoryEntity> subList) {
        mSubList = subList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The large-category list must come before the subcategory list; reading them the other
        // way round would hand LargeCategoryEntity data to SubCategoryEntity.CREATOR.
        dest.writeTypedList(this.mList);
        dest.writeTypedList(this.mSubList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public QueryCategoryEntity() {
    }

    protected QueryCategoryEntity(Parcel in) {
        // A list written as null comes back null, not empty, so callers of getList and getSubList
        // still need a null check after unparceling.
        this.mList = in.createTypedArrayList(LargeCategoryEntity.CREATOR);
        this.mSubList = in.createTypedArrayList(SubCategoryEntity.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Creator<QueryCategoryEntity> CREATOR = new Creator<QueryCategoryEntity>() {
        @Override
        public QueryCategoryEntity createFromParcel(Parcel source) {
            return new QueryCategoryEntity(source);
        }

        @Override
        public QueryCategoryEntity[] newArray(int size) {
            return new QueryCategoryEntity[size];
        }
    };
}
