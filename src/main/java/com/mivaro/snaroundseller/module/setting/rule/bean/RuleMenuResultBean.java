/*
 * Carries the list of rule menu entries under the "menuList" key together with the inherited
 * status strings. It parcels the list first and the three strings after it. Parcel reads values
 * back purely by position, so the write and read orders must stay aligned.
 */
package com.mivaro.snaroundseller.module.setting.rule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.List;

public class RuleMenuResultBean extends BaseResult {
    @SerializedName("menuList")
    private List<RuleMenuBean> mList;

    public List<RuleMenuBean> getList() {
        return mList;
    }

    public void setList(List<RuleMenuBean> list) {
        mList = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a count and then each RuleMenuBean without its class name, so the
        // reader must supply RuleMenuBean.CREATOR; a null list is written as a count of -1.
        dest.writeTypedList(this.mList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public RuleMenuResultBean() {
    }

    protected RuleMenuResultBean(Parcel in) {
        // A list written as null comes back as null here, not as an empty list.
        this.mList = in.createTypedArrayList(RuleMenuBean.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<RuleMenuResultBean> CREATOR = new Parcelable.Creator<RuleMenuResultBean>() {
        @Override
        public RuleMenuResultBean createFromParcel(Parcel source) {
            return new RuleMenuResultBean(source);
        }

        @Override
        public RuleMenuResultBean[] newArray(int size) {
            return new RuleMenuResultBean[size];
        }
    };
}
