/*
 * One subcategory option, pairing first-level and third-level codes and names with the selected
 * flag inherited from BaseSelectEntity. CategoryInfoEntity and QueryCategoryEntity use it as their
 * list element type. It parcels the four strings and then the flag, and the Parcel constructor
 * reads them back in that same order.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundseller.login.base.BaseSelectEntity;

/**
 * 类目信息接口 可拓展类目列表实体
 */
public class SubCategoryEntity extends BaseSelectEntity implements Parcelable {
    private String oneCategoryCode;//可经营一级子类编码
    private String oneCategoryName;//可经营一级子类名称
    private String threeCategoryCode;//可经营三级子类编码
    private String threeCategoryName;//可经营三级子类名称

    public String getOneCategoryCode() {
        return oneCategoryCode;
    }

    public void setOneCategoryCode(String oneCategoryCode) {
        this.oneCategoryCode = oneCategoryCode;
    }

    public String getOneCategoryName() {
        return oneCategoryName;
    }

    public void setOneCategoryName(String oneCategoryName) {
        this.oneCategoryName = oneCategoryName;
    }

    public String getThreeCategoryCode() {
        return threeCategoryCode;
    }

    public void setThreeCategoryCode(String threeCategoryCode) {
        this.threeCategoryCode = threeCategoryCode;
    }

    public String getThreeCategoryName() {
        return threeCategoryName;
    }

    public void setThreeCategoryName(String threeCategoryName) {
        this.threeCategoryName = threeCategoryName;
    }

    public SubCategoryEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oneCategoryCode);
        dest.writeString(this.oneCategoryName);
        dest.writeString(this.threeCategoryCode);
        dest.writeString(this.threeCategoryName);
        // The selected flag is stored as one byte, 1 for true and 0 for false, and it must stay
        // last to match the constructor.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected SubCategoryEntity(Parcel in) {
        this.oneCategoryCode = in.readString();
        this.oneCategoryName = in.readString();
        this.threeCategoryCode = in.readString();
        this.threeCategoryName = in.readString();
        // Any nonzero byte reads back as true, so a byte written as 1 gives selected = true and 0
        // gives false.
        this.selected = in.readByte() != 0;
    }

    /**
     * The createTypedArrayList calls in CategoryInfoEntity and QueryCategoryEntity use this to
     * rebuild each list element.
     */
    public static final Creator<SubCategoryEntity> CREATOR = new Creator<SubCategoryEntity>() {
        @Override
        public SubCategoryEntity createFromParcel(Parcel source) {
            return new SubCategoryEntity(source);
        }

        @Override
        public SubCategoryEntity[] newArray(int size) {
            return new SubCategoryEntity[size];
        }
    };
}
