/*
 * A plain code-and-name pair for a top-level category, parceled as two strings. The only rule it
 * keeps is that the Parcel constructor reads them in the order writeToParcel writes them.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大类实体类
 */
public class LargeCategoryEntity implements Parcelable {
    private String bigCateCode;//类目编码
    private String bigCateName;//类目名字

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bigCateCode);
        dest.writeString(this.bigCateName);
    }

    public LargeCategoryEntity() {
    }

    /**
     * Reached through CREATOR; swapping the two reads would not fail but would silently exchange
     * code and name, since both are strings.
     */
    protected LargeCategoryEntity(Parcel in) {
        this.bigCateCode = in.readString();
        this.bigCateName = in.readString();
    }

    /**
     * newArray only allocates an array of nulls of the given size; createFromParcel builds each
     * element.
     */
    public static final Creator<LargeCategoryEntity> CREATOR = new Creator<LargeCategoryEntity>() {
        @Override
        public LargeCategoryEntity createFromParcel(Parcel source) {
            return new LargeCategoryEntity(source);
        }

        @Override
        public LargeCategoryEntity[] newArray(int size) {
            return new LargeCategoryEntity[size];
        }
    };
}
