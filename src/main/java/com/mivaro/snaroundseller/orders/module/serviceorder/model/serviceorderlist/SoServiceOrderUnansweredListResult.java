/*
 * Response wrapper for the unanswered service-order list, which Gson fills from JSON and Android
 * can pass between components as a Parcel or as a Serializable. The list payload sits in
 * querySideSnOrderList, with returnFlag, errorCode and errorMsg beside it. writeToParcel and the
 * Parcel constructor must keep the same field order, and CREATOR ties them together for the
 * platform.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.unanswered.UnansweredOrderListInfoBean;

import java.io.Serializable;

public class SoServiceOrderUnansweredListResult implements Parcelable, Serializable {

    /**
     * Gson maps the JSON key QuerySideSnOrderList, with a capital Q, onto this field.
     */
    @SerializedName("QuerySideSnOrderList")
    private UnansweredOrderListInfoBean querySideSnOrderList;
    private String head_auth;
    private String returnFlag;

    private String errorMsg;
    private String errorCode;


    public UnansweredOrderListInfoBean getQuerySideSnOrderList() {
        return querySideSnOrderList;
    }

    public void setQuerySideSnOrderList(UnansweredOrderListInfoBean querySideSnOrderList) {
        this.querySideSnOrderList = querySideSnOrderList;
    }

    public String getHead_auth() {
        return head_auth;
    }

    public void setHead_auth(String head_auth) {
        this.head_auth = head_auth;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // head_auth is left out of this text.
        return "SoServiceOrderUnansweredListResult{" +
                "querySideSnOrderList=" + querySideSnOrderList +
                ", returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is head_auth, list, returnFlag, errorMsg, errorCode; the Parcel constructor
        // reads in exactly this order, so change both together.
        dest.writeString(this.head_auth);
        // The list bean goes in as a Serializable, so it and everything it holds must be
        // Serializable or writing fails.
        dest.writeSerializable(this.querySideSnOrderList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SoServiceOrderUnansweredListResult() {
    }

    protected SoServiceOrderUnansweredListResult(Parcel in) {
        this.head_auth = in.readString();
        // The cast holds as long as writeToParcel stored the same bean type at this position.
        this.querySideSnOrderList = (UnansweredOrderListInfoBean) in.readSerializable();
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to make typed arrays.
     */
    public static final Creator<SoServiceOrderUnansweredListResult> CREATOR = new Creator<SoServiceOrderUnansweredListResult>() {
        @Override
        public SoServiceOrderUnansweredListResult[] newArray(int size) {
            return new SoServiceOrderUnansweredListResult[size];
        }

        @Override
        public SoServiceOrderUnansweredListResult createFromParcel(Parcel source) {
            return new SoServiceOrderUnansweredListResult(source);
        }
    };
}
