/*
 * Carries a rule query reply between Android components as a Parcelable: writeToParcel writes the
 * list and then the count, and the Parcel constructor reads them back in that same order, so a new
 * field must go at the same place in both.
 */
package com.mivaro.snaroundseller.module.setting.rule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of rules and the number of rules in all.
 */
public class QueryRuleResultBean implements Parcelable {
    private List<QueryRuleBean> list;
    private int totalCount;

    public List<QueryRuleBean> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(totalCount);
    }

    protected QueryRuleResultBean(Parcel in) {
        // A list written as null comes back as null here, not as an empty list.
        list = in.createTypedArrayList(QueryRuleBean.CREATOR);
        totalCount = in.readInt();
    }

    public static final Creator<QueryRuleResultBean> CREATOR = new Creator<QueryRuleResultBean>() {
        @Override
        public QueryRuleResultBean createFromParcel(Parcel source) {
            return new QueryRuleResultBean(source);
        }

        @Override
        public QueryRuleResultBean[] newArray(int size) {
            return new QueryRuleResultBean[size];
        }
    };
}
