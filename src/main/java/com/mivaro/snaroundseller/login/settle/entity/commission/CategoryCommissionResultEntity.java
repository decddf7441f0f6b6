/*
 * Parcelable page of category commissions: the total row count kept as text and a list of
 * CategoryCommissionEntity rows, which it parcels through their own CREATOR.
 */
package com.mivaro.snaroundseller.login.settle.entity.commission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The "commission" object: one page of category commissions and the total row count as text.
 */
public class CategoryCommissionResultEntity implements Parcelable {

    private String totalCount;
    /**
     * Starts empty so a new instance never returns null, but the Parcel constructor replaces it
     * with whatever was written.
     */
    private List<CategoryCommissionEntity> categoryList = new ArrayList<CategoryCommissionEntity>();

    public String getTotalCount() {
        return totalCount;
    }

    public List<CategoryCommissionEntity> getCategoryList() {
        return categoryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalCount);
        // writeTypedList writes the row count and then each row; a null list is written as -1, and
        // createTypedArrayList reads that back as null.
        dest.writeTypedList(this.categoryList);
    }

    protected CategoryCommissionResultEntity(Parcel in) {
        this.totalCount = in.readString();
        this.categoryList = in.createTypedArrayList(CategoryCommissionEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryCommissionResultEntity> CREATOR = new Parcelable.Creator<CategoryCommissionResultEntity>() {
        @Override
        public CategoryCommissionResultEntity createFromParcel(Parcel source) {
            return new CategoryCommissionResultEntity(source);
        }

        @Override
        public CategoryCommissionResultEntity[] newArray(int size) {
            return new CategoryCommissionResultEntity[size];
        }
    };
}
