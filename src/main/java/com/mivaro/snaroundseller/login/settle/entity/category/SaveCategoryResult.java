/*
 * Wraps the CommonResult found under the JSON key "appSaveCateInfo" together with the BaseResult
 * status fields. It parcels that object as a nested Parcelable, followed by the three status
 * strings in a fixed order.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;

/**
 * 保存类目接口 返回数据 实体类
 */
public class SaveCategoryResult extends BaseResult implements Parcelable {
    /**
     * Because readParcelable only yields Parcelable types, assigning its result to this field ties
     * the class to CommonResult being Parcelable.
     */
    @SerializedName("appSaveCateInfo")
    private CommonResult mEntity;

    public CommonResult getEntity() {
        return mEntity;
    }

    public void setEntity(CommonResult entity) {
        mEntity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mEntity, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SaveCategoryResult() {
    }

    protected SaveCategoryResult(Parcel in) {
        // CommonResult's class loader resolves the class name that writeParcelable stored; a null
        // entity reads back as null.
        this.mEntity = in.readParcelable(CommonResult.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Creator<SaveCategoryResult> CREATOR = new Creator<SaveCategoryResult>() {
        @Override
        public SaveCategoryResult createFromParcel(Parcel source) {
            return new SaveCategoryResult(source);
        }

        @Override
        public SaveCategoryResult[] newArray(int size) {
            return new SaveCategoryResult[size];
        }
    };
}
