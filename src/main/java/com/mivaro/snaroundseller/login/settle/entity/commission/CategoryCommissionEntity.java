/*
 * Parcelable pair of a business category and its commission, both kept as text and written to a
 * parcel field by field.
 */
package com.mivaro.snaroundseller.login.settle.entity.commission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the category commission list.
 */
public class CategoryCommissionEntity implements Parcelable {

    /**
     * Both values are strings as received; nothing here parses the commission into a number.
     */
    private String businessCategory;
    private String commission;

    public String getBusinessCategory() {
        return businessCategory;
    }

    public String getCommission() {
        return commission;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as businessCategory then commission; the Parcel constructor reads them back in
        // that same order, and changing the order on one side alone would swap the two values.
        dest.writeString(this.businessCategory);
        dest.writeString(this.commission);
    }

    protected CategoryCommissionEntity(Parcel in) {
        this.businessCategory = in.readString();
        this.commission = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryCommissionEntity> CREATOR = new Parcelable.Creator<CategoryCommissionEntity>() {
        @Override
        public CategoryCommissionEntity createFromParcel(Parcel source) {
            return new CategoryCommissionEntity(source);
        }

        @Override
        public CategoryCommissionEntity[] newArray(int size) {
            return new CategoryCommissionEntity[size];
        }
    };
}
