/*
 * Holds the rule query response. Gson fills mBean from the "queryRule" JSON key, and the class
 * travels between Android components as a Parcelable. writeToParcel writes the bean first, then
 * the inherited status strings returnFlag, errorMsg and errorCode, and the Parcel constructor
 * reads them back in that same order. Any new field must go at the same position on both sides.
 */
package com.mivaro.snaroundseller.module.setting.rule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class QueryRuleResult extends BaseResult {
    @SerializedName("queryRule")
    private QueryRuleResultBean mBean;

    public QueryRuleResultBean getBean() {
        return mBean;
    }

    public void setBean(QueryRuleResultBean bean) {
        mBean = bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBean, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public QueryRuleResult() {
    }

    protected QueryRuleResult(Parcel in) {
        // The bean's own class loader is passed so its Parcelable creator can be found while
        // unparcelling; a bean written as null reads back as null.
        this.mBean = in.readParcelable(QueryRuleResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<QueryRuleResult> CREATOR = new Parcelable.Creator<QueryRuleResult>() {
        @Override
        public QueryRuleResult createFromParcel(Parcel source) {
            return new QueryRuleResult(source);
        }

        @Override
        public QueryRuleResult[] newArray(int size) {
            return new QueryRuleResult[size];
        }
    };
}
