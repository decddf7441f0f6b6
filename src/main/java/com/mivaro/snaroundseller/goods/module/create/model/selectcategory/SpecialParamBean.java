/*
 * Holds one special parameter as a code and description pair that can travel both through Java
 * serialization and through an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the two strings in the same order, code then description, or the fields swap on the way
 * back.
 */
package com.mivaro.snaroundseller.goods.module.create.model.selectcategory;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SpecialParamBean implements Parcelable, Serializable {

    private String specialParamCode;
    private String specialParamDesc;

    public String getSpecialParamCode() {
        return specialParamCode;
    }

    public void setSpecialParamCode(String specialParamCode) {
        this.specialParamCode = specialParamCode;
    }

    public String getSpecialParamDesc() {
        return specialParamDesc;
    }

    public void setSpecialParamDesc(String specialParamDesc) {
        this.specialParamDesc = specialParamDesc;
    }

    @Override
    public String toString() {
        return "SpecialParamBean{" +
                "specialParamCode='" + specialParamCode + '\'' +
                ", specialParamDesc='" + specialParamDesc + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specialParamCode);
        dest.writeString(this.specialParamDesc);

    }

    public SpecialParamBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; readString returns null for a null
     * written string, so nulls survive the round trip.
     */
    protected SpecialParamBean(Parcel in) {
        this.specialParamCode = in.readString();
        this.specialParamDesc = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator required by the Parcelable contract; it rebuilds instances through the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<SpecialParamBean> CREATOR = new Parcelable.Creator<SpecialParamBean>() {
        @Override
        public SpecialParamBean createFromParcel(Parcel source) {
            return new SpecialParamBean(source);
        }

        @Override
        public SpecialParamBean[] newArray(int size) {
            return new SpecialParamBean[size];
        }
    };
}
