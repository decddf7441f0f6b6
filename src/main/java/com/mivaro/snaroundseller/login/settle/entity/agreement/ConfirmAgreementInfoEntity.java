/*
 * Describes an agreement awaiting confirmation: the two parties, the annual fee, the start and end
 * times, the margin amount and two protocol links. All of these are kept as strings exactly as
 * received, plus the inherited return flag, error message and error code. Gson fills it from the
 * JSON object that ConfirmAgreementInfoResult maps under appConfirmation. It travels between
 * Android components as a Parcelable through writeToParcel, the Parcel constructor and CREATOR.
 * The getters and setters only read and write the fields, with no checking or conversion.
 */
package com.mivaro.snaroundseller.login.settle.entity.agreement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class ConfirmAgreementInfoEntity extends BaseResult {

    private String partA;
    private String partB;
    /**
     * Amounts and times stay as raw strings, and no parsing or formatting happens here, so callers
     * must interpret their format themselves.
     */
    private String annualFee;
    private String startTime;
    private String endTime;
    private String marginAmount;
    private String sideProtocolLink;
    /**
     * Gson reads and writes this field under the JSON key yiProtocolLink rather than under the
     * Java field name. Renaming the field leaves the wire format unchanged, but changing the
     * annotation value changes which key is matched.
     */
    @SerializedName("yiProtocolLink")
    private String yfbProtocolLink;

    public String getPartA() {
        return partA;
    }

    public void setPartA(String partA) {
        this.partA = partA;
    }

    public String getPartB() {
        return partB;
    }

    public void setPartB(String partB) {
        this.partB = partB;
    }

    public String getAnnualFee() {
        return annualFee;
    }

    public void setAnnualFee(String annualFee) {
        this.annualFee = annualFee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(String marginAmount) {
        this.marginAmount = marginAmount;
    }

    public String getSideProtocolLink() {
        return sideProtocolLink;
    }

    public void setSideProtocolLink(String sideProtocolLink) {
        this.sideProtocolLink = sideProtocolLink;
    }

    public String getYfbProtocolLink() {
        return yfbProtocolLink;
    }

    public void setYfbProtocolLink(String yfbProtocolLink) {
        this.yfbProtocolLink = yfbProtocolLink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings are written: the eight own fields in declaration order, then the three
        // inherited ones. writeString accepts null, so an absent link comes back as null after the
        // round trip.
        dest.writeString(this.partA);
        dest.writeString(this.partB);
        dest.writeString(this.annualFee);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.marginAmount);
        dest.writeString(this.sideProtocolLink);
        dest.writeString(this.yfbProtocolLink);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public ConfirmAgreementInfoEntity() {
    }

    /**
     * Must mirror writeToParcel slot for slot. A new field has to be added at the same position in
     * both methods, or every later value shifts into the wrong field.
     */
    protected ConfirmAgreementInfoEntity(Parcel in) {
        this.partA = in.readString();
        this.partB = in.readString();
        this.annualFee = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.marginAmount = in.readString();
        this.sideProtocolLink = in.readString();
        this.yfbProtocolLink = in.readString();
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the entity, including when it
     * is nested inside ConfirmAgreementInfoResult.
     */
    public static final Parcelable.Creator<ConfirmAgreementInfoEntity> CREATOR = new Parcelable.Creator<ConfirmAgreementInfoEntity>() {
        @Override
        public ConfirmAgreementInfoEntity createFromParcel(Parcel source) {
            return new ConfirmAgreementInfoEntity(source);
        }

        @Override
        public ConfirmAgreementInfoEntity[] newArray(int size) {
            return new ConfirmAgreementInfoEntity[size];
        }
    };
}
