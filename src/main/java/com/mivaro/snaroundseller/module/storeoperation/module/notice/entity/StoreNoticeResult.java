/*
 * Holds the reply to a store notice query. Gson fills the notice bean from the
 * "querySideShopNotice" key, and the status fields returnFlag, errorMsg and errorCode come from
 * BaseResult. writeToParcel writes the bean and then the three strings, the Parcel constructor
 * reads them back in that same order, and CREATOR passes unparcelling to that constructor.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.notice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

/**
 *@desc : 查看门店公告内容返回的实体类
 */
public class StoreNoticeResult extends BaseResult{

    @SerializedName("querySideShopNotice")
    private StoreNoticeBean mBean;

    public StoreNoticeBean getBean() {
        return mBean;
    }

    public void setBean(StoreNoticeBean bean) {
        this.mBean = bean;
    }

    /**
     * Parcel reads are positional, so this write order must match the Parcel constructor. A field
     * added to one and not the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBean, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public StoreNoticeResult() {
    }

    protected StoreNoticeResult(Parcel in) {
        // The bean's own class loader is passed so the nested Parcelable can be rebuilt.
        this.mBean = in.readParcelable(StoreNoticeBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StoreNoticeResult> CREATOR = new Parcelable.Creator<StoreNoticeResult>() {
        @Override
        public StoreNoticeResult createFromParcel(Parcel source) {
            return new StoreNoticeResult(source);
        }

        @Override
        public StoreNoticeResult[] newArray(int size) {
            return new StoreNoticeResult[size];
        }
    };
}
