/*
 * Wraps a CategoryInfoEntity, which Gson reads from the JSON key "cateInfo", together with the
 * BaseResult status fields. It parcels the wrapped object as a nested Parcelable, followed by
 * returnFlag, errorMsg and errorCode in that order.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

/**
 * 获取类目信息接口 结果数据 实体
 */
public class CategoryInfoResult extends BaseResult implements Parcelable {
    @SerializedName("cateInfo")
    private CategoryInfoEntity mCategoryInfoEntity;

    public CategoryInfoEntity getCategoryInfoEntity() {
        return mCategoryInfoEntity;
    }

    public void setCategoryInfoEntity(CategoryInfoEntity categoryInfoEntity) {
        mCategoryInfoEntity = categoryInfoEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name before its contents; a null entity
        // is written as a null marker and reads back as null.
        dest.writeParcelable(this.mCategoryInfoEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public CategoryInfoResult() {
    }

    protected CategoryInfoResult(Parcel in) {
        // CategoryInfoEntity's class loader resolves the stored class name; the three strings must
        // then follow in the order writeToParcel used.
        this.mCategoryInfoEntity = in.readParcelable(CategoryInfoEntity.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Creator<CategoryInfoResult> CREATOR = new Creator<CategoryInfoResult>() {
        @Override
        public CategoryInfoResult createFromParcel(Parcel source) {
            return new CategoryInfoResult(source);
        }

        @Override
        public CategoryInfoResult[] newArray(int size) {
            return new CategoryInfoResult[size];
        }
    };
}
