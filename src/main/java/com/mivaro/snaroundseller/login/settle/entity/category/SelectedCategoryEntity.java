/*
 * Records a merchant's chosen category as five strings: the customer number, the category code and
 * name, and the chosen first-level and third-level subcategory codes. All five are parceled as
 * strings, and the Parcel constructor reads them back in the order writeToParcel writes them.
 * toString prints every field.
 */
package com.mivaro.snaroundseller.login.settle.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家已选扩展类型实体类
 */
public class SelectedCategoryEntity implements Parcelable {
    private String custNum;//客户编码
    private String bigCateCode;//类目编码
    private String bigCateName;//类目名称
    private String oneCategoryCode;//已选一级子类编码
    private String threeCategoryCode;//已选三级子类编码

    public String getBigCateName()
    {
        return bigCateName;
    }

    public void setBigCateName(String bigCateName)
    {
        this.bigCateName = bigCateName;
    }

    public String getCustNum()
    {
        return custNum;
    }

    public void setCustNum(String custNum)
    {
        this.custNum = custNum;
    }

    public String getBigCateCode() {
        return bigCateCode;
    }

    public void setBigCateCode(String bigCateCode) {
        this.bigCateCode = bigCateCode;
    }

    public String getOneCategoryCode() {
        return oneCategoryCode;
    }

    public void setOneCategoryCode(String oneCategoryCode) {
        this.oneCategoryCode = oneCategoryCode;
    }

    public String getThreeCategoryCode() {
        return threeCategoryCode;
    }

    public void setThreeCategoryCode(String threeCategoryCode) {
        this.threeCategoryCode = threeCategoryCode;
    }
    
    public SelectedCategoryEntity() {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The five strings go out in a fixed order; because they share one type, a mismatched read
     * order would not fail but would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.custNum);
        dest.writeString(this.bigCateCode);
        dest.writeString(this.bigCateName);
        dest.writeString(this.oneCategoryCode);
        dest.writeString(this.threeCategoryCode);
    }

    /**
     * Reached through CREATOR; it must read custNum, bigCateCode, bigCateName, oneCategoryCode and
     * threeCategoryCode in that order.
     */
    protected SelectedCategoryEntity(Parcel in) {
        this.custNum = in.readString();
        this.bigCateCode = in.readString();
        this.bigCateName = in.readString();
        this.oneCategoryCode = in.readString();
        this.threeCategoryCode = in.readString();
    }

    /**
     * newArray only allocates an array of nulls of the given size; createFromParcel builds each
     * element.
     */
    public static final Creator<SelectedCategoryEntity> CREATOR = new Creator<SelectedCategoryEntity>() {
        @Override
        public SelectedCategoryEntity createFromParcel(Parcel source) {
            return new SelectedCategoryEntity(source);
        }

        @Override
        public SelectedCategoryEntity[] newArray(int size) {
            return new SelectedCategoryEntity[size];
        }
    };

    /**
     * A null field prints as the text null inside quotes, for example custNum='null', because
     * string concatenation turns null into "null".
     */
    @Override
    public String toString()
    {
        return "SelectedCategoryEntity{" +
                "custNum='" + custNum + '\'' +
                ", bigCateCode='" + bigCateCode + '\'' +
                ", bigCateName='" + bigCateName + '\'' +
                ", oneCategoryCode='" + oneCategoryCode + '\'' +
                ", threeCategoryCode='" + threeCategoryCode + '\'' +
                '}';
    }
}
