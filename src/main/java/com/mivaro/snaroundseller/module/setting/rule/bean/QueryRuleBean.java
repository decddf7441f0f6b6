/*
 * Parcelable rule entry with five string fields and getters only; there is no public constructor,
 * and the protected one reads every field from a parcel.
 */
package com.mivaro.snaroundseller.module.setting.rule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rule of a list or search: code, name, date, the text that matched a search, and the URL of
 * its text page.
 */
public class QueryRuleBean implements Parcelable {
    private String code;
    private String name;
    private String date;
    private String matchContent;
    private String url;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getMatchContent() {
        return matchContent;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written in field order and the Parcel constructor reads them in
        // that same order; a new field must be added at the same place in both.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(matchContent);
        dest.writeString(url);
    }

    protected QueryRuleBean(Parcel in) {
        code = in.readString();
        name = in.readString();
        date = in.readString();
        matchContent = in.readString();
        url = in.readString();
    }

    /**
     * Creator resolves to Parcelable.Creator, inherited as a nested type through the implemented
     * interface.
     */
    public static final Creator<QueryRuleBean> CREATOR = new Creator<QueryRuleBean>() {
        @Override
        public QueryRuleBean createFromParcel(Parcel source) {
            return new QueryRuleBean(source);
        }

        @Override
        public QueryRuleBean[] newArray(int size) {
            return new QueryRuleBean[size];
        }
    };
}
