/*
 * Describes one qualification document, with its code, name, end date and certificate path, as
 * four strings that travel as a Parcelable. It is the element type of the list in
 * QualificationInfoEntity. That entity passes this CREATOR to createTypedArrayList to rebuild each
 * element, so writeToParcel and the Parcel constructor here must keep the same field order.
 */
package com.mivaro.snaroundseller.login.settle.entity.qualification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CN> 资质实体类
 */
public class QualificationBean implements Parcelable {
    /**
     * 资质代码
     */
    private String qualificationCode;
    /**
     * 资质名称
     */
    private String qualificationName;
    /**
     * 到期时间
     */
    private String qualificationEndDate;
    /**
     * 证件路径
     */
    private String qualificationCertiHref;

    public String getQualificationCode() {
        return qualificationCode;
    }

    public void setQualificationCode(String qualificationCode) {
        this.qualificationCode = qualificationCode;
    }

    public String getQualificationName() {
        return qualificationName;
    }

    public void setQualificationName(String qualificationName) {
        this.qualificationName = qualificationName;
    }

    public String getQualificationEndDate() {
        return qualificationEndDate;
    }

    /**
     * The end date is held as text with no format check. Any string passed in is stored unchanged.
     */
    public void setQualificationEndDate(String qualificationEndDate) {
        this.qualificationEndDate = qualificationEndDate;
    }

    public String getQualificationCertiHref() {
        return qualificationCertiHref;
    }

    public void setQualificationCertiHref(String qualificationCertiHref) {
        this.qualificationCertiHref = qualificationCertiHref;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings in a fixed order with no keys. The reading constructor must consume
        // them in this same order, or for example the name would land in qualificationCode.
        dest.writeString(this.qualificationCode);
        dest.writeString(this.qualificationName);
        dest.writeString(this.qualificationEndDate);
        dest.writeString(this.qualificationCertiHref);
    }

    /**
     * Leaves all four fields null until setters or Gson fill them.
     */
    public QualificationBean() {
    }

    protected QualificationBean(Parcel in) {
        this.qualificationCode = in.readString();
        this.qualificationName = in.readString();
        this.qualificationEndDate = in.readString();
        this.qualificationCertiHref = in.readString();
    }

    /**
     * QualificationInfoEntity passes this CREATOR to createTypedArrayList, which calls
     * createFromParcel once for each list element.
     */
    public static final Creator<QualificationBean> CREATOR = new Creator<QualificationBean>() {
        @Override
        public QualificationBean createFromParcel(Parcel source) {
            return new QualificationBean(source);
        }

        @Override
        public QualificationBean[] newArray(int size) {
            return new QualificationBean[size];
        }
    };
}
