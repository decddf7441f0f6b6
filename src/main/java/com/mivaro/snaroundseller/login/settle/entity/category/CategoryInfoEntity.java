/*
 * Holds one category's code and name plus its subcategory list, filled by Gson from JSON, and lets
 * the object pass between Android components as a Parcelable. writeToParcel writes its own fields
 * first, then the returnFlag, errorMsg and errorCode fields inherited from BaseResult. The Parcel
 * constructor reads them back in exactly that order, so the two methods must change together.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

import java.util.List;

/**
 * 获取类目信息 实体
 */
public class CategoryInfoEntity extends BaseResult implements Parcelable {
    private String bigCateCode;
    private String bigCateName;

    /**
     * Gson fills this from the JSON key "operatCategoryInfo" rather than from the field name; a
     * response without that key leaves it null.
     */
    @SerializedName("operatCategoryInfo")
    private List<SubCategoryEntity> mSubCategoryEntityList;

    public String getBigCateCode() {
        return bigCateCode;
    }

    public void setBigCateCode(String bigCateCode) {
        this.bigCateCode = bigCateCode;
    }

    public String getBigCateName() {
        return bigCateName;
    }

    public void setBigCateName(String bigCateName) {
        this.bigCateName = bigCateName;
    }

    public List<SubCategoryEntity> getSubCategoryEntityList() {
        return mSubCategoryEntityList;
    }

    public void setSubCategoryEntityList(List<SubCategoryEntity> subCategoryEntityList) {
        mSubCategoryEntityList = subCategoryEntityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bigCateCode);
        dest.writeString(this.bigCateName);
        // writeTypedList records a null list as a length of -1, so a null list comes back as null
        // rather than empty.
        dest.writeTypedList(this.mSubCategoryEntityList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public CategoryInfoEntity() {
    }

    /**
     * Reached through CREATOR; each read must match the write order in writeToParcel, because
     * Parcel values carry no names.
     */
    protected CategoryInfoEntity(Parcel in) {
        this.bigCateCode = in.readString();
        this.bigCateName = in.readString();
        // Each element is rebuilt by SubCategoryEntity.CREATOR, so that class's own write order
        // and read order must also agree.
        this.mSubCategoryEntityList = in.createTypedArrayList(SubCategoryEntity.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Creator<CategoryInfoEntity> CREATOR = new Creator<CategoryInfoEntity>() {
        @Override
        public CategoryInfoEntity createFromParcel(Parcel source) {
            return new CategoryInfoEntity(source);
        }

        @Override
        public CategoryInfoEntity[] newArray(int size) {
            return new CategoryInfoEntity[size];
        }
    };
}
