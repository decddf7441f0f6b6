/*
 * Wraps a refund-reason bean together with the status fields inherited from BaseResult and makes
 * the whole result Parcelable, so it can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: bean, returnFlag, errorMsg,
 * errorCode.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

public class RefundReasonBeanResult extends BaseResult {

    /**
     * Android looks up CREATOR to rebuild instances from a Parcel; it hands each Parcel to the
     * protected constructor below.
     */
    public static final Parcelable.Creator<RefundReasonBeanResult> CREATOR = new Parcelable.Creator<RefundReasonBeanResult>() {
        @Override
        public RefundReasonBeanResult[] newArray(int size) {
            return new RefundReasonBeanResult[size];
        }

        @Override
        public RefundReasonBeanResult createFromParcel(Parcel in) {
            return new RefundReasonBeanResult(in);
        }
    };
    /**
     * Gson reads and writes this field under the JSON key getRefundReason, not under the field
     * name.
     */
    @SerializedName("getRefundReason")
    private RefundReasonBean mBean;

    public RefundReasonBeanResult() {
    }

    protected RefundReasonBeanResult(Parcel in) {
        mBean = in.readParcelable(RefundReasonBean.class.getClassLoader());
        returnFlag = in.readString();
        errorMsg = in.readString();
        errorCode = in.readString();
    }

    public RefundReasonBean getBean() {
        return mBean;
    }

    public void setBean(RefundReasonBean bean) {
        mBean = bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBean, flags);
        dest.writeString(returnFlag);
        dest.writeString(errorMsg);
        dest.writeString(errorCode);
    }
}
