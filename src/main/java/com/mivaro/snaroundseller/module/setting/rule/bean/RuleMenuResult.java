/*
 * Wraps the rule catalog response. Gson maps the "queryCatalog" key onto mBean, and Parcelable
 * support writes that bean followed by the returnFlag, errorMsg and errorCode inherited from
 * BaseResult. The Parcel constructor reads them back in exactly that order, so swapping or adding
 * a field on only one side would shift every later value.
 */
package com.mivaro.snaroundseller.module.setting.rule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

public class RuleMenuResult extends BaseResult {
    @SerializedName("queryCatalog")
    private RuleMenuResultBean mBean;

    public RuleMenuResultBean getBean() {
        return mBean;
    }

    public void setBean(RuleMenuResultBean bean) {
        mBean = bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the bean's class name, which readParcelable uses to find
        // its creator, and a null bean round-trips as null.
        dest.writeParcelable(this.mBean, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public RuleMenuResult() {
    }

    protected RuleMenuResult(Parcel in) {
        this.mBean = in.readParcelable(RuleMenuResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<RuleMenuResult> CREATOR = new Parcelable.Creator<RuleMenuResult>() {
        @Override
        public RuleMenuResult createFromParcel(Parcel source) {
            return new RuleMenuResult(source);
        }

        @Override
        public RuleMenuResult[] newArray(int size) {
            return new RuleMenuResult[size];
        }
    };
}
