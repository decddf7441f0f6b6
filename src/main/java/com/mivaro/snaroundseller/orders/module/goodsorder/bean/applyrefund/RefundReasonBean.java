/*
 * A Parcelable holder of a return flag and a list of reason rules. writeToParcel and the Parcel
 * constructor must keep the same field order: returnFlag, then ruleList.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 售后原因列表 (getRefundReason 节点)
 */
public class RefundReasonBean implements Parcelable {

    public static final Parcelable.Creator<RefundReasonBean> CREATOR = new Parcelable.Creator<RefundReasonBean>() {
        @Override
        public RefundReasonBean createFromParcel(Parcel in) {
            return new RefundReasonBean(in);
        }

        @Override
        public RefundReasonBean[] newArray(int size) {
            return new RefundReasonBean[size];
        }
    };

    private String returnFlag;
    private List<Rule> ruleList;

    public RefundReasonBean() {
    }

    protected RefundReasonBean(Parcel in) {
        returnFlag = in.readString();
        // readList appends into an existing list, so an empty one is created first. Rule's class
        // loader lets the Serializable rules be restored.
        ruleList = new ArrayList<>();
        in.readList(ruleList, Rule.class.getClassLoader());
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<Rule> getRuleList() {
        return ruleList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnFlag);
        // Each Rule is written through Parcel's Serializable path, since Rule implements
        // Serializable rather than Parcelable.
        dest.writeList(ruleList);
    }

    /**
     * 一条原因: 编码与描述
     */
    public static class Rule implements Serializable {
        private String ruleCode;
        private String ruleDesc;

        public String getRuleCode() {
            return ruleCode;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }
    }
}
