/*
 * Reports where an entry application stands through several fields. These are the entry process
 * step and reject reason, plus state strings for activation, real-name check, contract, payment
 * and opening. It also holds the application, rejection and pass times, along with the inherited
 * return flag, error message and error code. AuditResult nests it, and Gson fills it from the JSON
 * object mapped there as appentryStatus. Every value is a plain string with no parsing, so the
 * meaning of each state code is left to callers. As a Parcelable it flattens all thirteen strings
 * in one fixed order.
 */
package com.mivaro.snaroundseller.login.settle.entity.audit;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class AuditEntity extends BaseResult {

    /**
     * None of these fields carries a Gson annotation, so each maps to a JSON key spelled like the
     * field name. Renaming a field changes the key Gson looks for.
     */
    private String entryProcess;
    private String rejectReason;
    private String activationState;
    private String realNameState;
    private String contractState;
    private String payState;
    private String openState;
    private String applicationTime;
    /**
     * rejectReason and rejectTime are independent strings, and nothing here ties them together, so
     * either can be null while the other is set.
     */
    private String rejectTime;
    private String passTime;

    public String getEntryProcess() {
        return entryProcess;
    }

    public void setEntryProcess(String entryProcess) {
        this.entryProcess = entryProcess;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getActivationState() {
        return activationState;
    }

    public void setActivationState(String activationState) {
        this.activationState = activationState;
    }

    public String getRealNameState() {
        return realNameState;
    }

    public void setRealNameState(String realNameState) {
        this.realNameState = realNameState;
    }

    public String getContractState() {
        return contractState;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getOpenState() {
        return openState;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getRejectTime() {
        return rejectTime;
    }

    public void setRejectTime(String rejectTime) {
        this.rejectTime = rejectTime;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ten own fields in declaration order, then the three inherited ones, thirteen
        // strings in all.
        dest.writeString(this.entryProcess);
        dest.writeString(this.rejectReason);
        dest.writeString(this.activationState);
        dest.writeString(this.realNameState);
        dest.writeString(this.contractState);
        dest.writeString(this.payState);
        dest.writeString(this.openState);
        dest.writeString(this.applicationTime);
        dest.writeString(this.rejectTime);
        dest.writeString(this.passTime);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public AuditEntity() {
    }

    /**
     * Reads the thirteen strings in the same order. For example, dropping the applicationTime read
     * would give rejectTime the application time and passTime the reject time. The shift would
     * continue until errorCode received the error message.
     */
    protected AuditEntity(Parcel in) {
        this.entryProcess = in.readString();
        this.rejectReason = in.readString();
        this.activationState = in.readString();
        this.realNameState = in.readString();
        this.contractState = in.readString();
        this.payState = in.readString();
        this.openState = in.readString();
        this.applicationTime = in.readString();
        this.rejectTime = in.readString();
        this.passTime = in.readString();
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuditEntity> CREATOR = new Parcelable.Creator<AuditEntity>() {
        @Override
        public AuditEntity createFromParcel(Parcel source) {
            return new AuditEntity(source);
        }

        @Override
        public AuditEntity[] newArray(int size) {
            return new AuditEntity[size];
        }
    };
}
