/*
 * Holds a risk-verification response: code, risk type, verification mode and ticket strings, on
 * top of the inherited return flag, error message and error code. writeToParcel and the Parcel
 * constructor flatten and rebuild all seven strings, and CREATOR is the hook Android uses to call
 * that constructor. The only constructor declared here takes a Parcel, so no no-argument
 * constructor exists for this class.
 */
package com.mivaro.snaroundseller.login.settle.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RiskVerifyResult extends BaseResult {

    private String code;
    private String riskType;
    private String verificationMode;
    private String ticket;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getVerificationMode() {
        return verificationMode;
    }

    public void setVerificationMode(String verificationMode) {
        this.verificationMode = verificationMode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Own fields go first and inherited ones last, and the constructor must read the same
        // seven strings in the same order. For example, swapping riskType and verificationMode on
        // one side only would hand each field the other's value.
        dest.writeString(this.code);
        dest.writeString(this.riskType);
        dest.writeString(this.verificationMode);
        dest.writeString(this.ticket);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    protected RiskVerifyResult(Parcel in) {
        this.code = in.readString();
        this.riskType = in.readString();
        this.verificationMode = in.readString();
        this.ticket = in.readString();
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR when unparcelling, and newArray
     * supplies typed arrays for array reads.
     */
    public static final Parcelable.Creator<RiskVerifyResult> CREATOR = new Parcelable.Creator<RiskVerifyResult>() {
        @Override
        public RiskVerifyResult createFromParcel(Parcel source) {
            return new RiskVerifyResult(source);
        }

        @Override
        public RiskVerifyResult[] newArray(int size) {
            return new RiskVerifyResult[size];
        }
    };
}
