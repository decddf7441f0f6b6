package com.mivaro.snaroundseller.module.setting.rule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One entry of the rule catalogue: its code, name, the code of the entry it sits under (empty at
 * the top level) and its sort position. The tree is built on the client, into child.
 */
public class RuleMenuBean implements Parcelable {
    private String barCode;
    private String barName;
    private String barFatherCode;
    private int sort;
    private List<RuleMenuBean> child;

    public String getBarCode() {
        return barCode;
    }

    public String getBarName() {
        return barName;
    }

    public String getBarFatherCode() {
        return barFatherCode;
    }

    public int getSort() {
        return sort;
    }

    public List<RuleMenuBean> getChild() {
        return child;
    }

    public void setChild(List<RuleMenuBean> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barCode);
        dest.writeString(barName);
        dest.writeString(barFatherCode);
        dest.writeInt(sort);
        dest.writeTypedList(child);
    }

    protected RuleMenuBean(Parcel in) {
        barCode = in.readString();
        barName = in.readString();
        barFatherCode = in.readString();
        sort = in.readInt();
        child = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<RuleMenuBean> CREATOR = new Creator<RuleMenuBean>() {
        @Override
        public RuleMenuBean createFromParcel(Parcel source) {
            return new RuleMenuBean(source);
        }

        @Override
        public RuleMenuBean[] newArray(int size) {
            return new RuleMenuBean[size];
        }
    };
}
