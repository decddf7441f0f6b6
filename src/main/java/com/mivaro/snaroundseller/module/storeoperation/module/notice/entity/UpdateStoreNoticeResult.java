/*
 * Holds the reply to a store notice update. Gson puts the CommonResult found under the
 * "manageSideShopNotice" key into the bean, beside the status fields returnFlag, errorMsg and
 * errorCode inherited from BaseResult. It is Parcelable: it writes the bean and then the three
 * strings, the Parcel constructor reads them back in the same order, and CREATOR calls that
 * constructor.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.notice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundsellersdk.bean.BaseResult;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;

/**
 *@desc : 更新门店公告返回的实体类
 */
public class UpdateStoreNoticeResult extends BaseResult{

    @SerializedName("manageSideShopNotice")
    private CommonResult mBean;

    public CommonResult getBean() {
        return mBean;
    }

    public void setBean(CommonResult bean) {
        this.mBean = bean;
    }

    /**
     * Keep this order in step with the Parcel constructor below, since Parcel reads are positional
     * and a mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBean, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public UpdateStoreNoticeResult() {
    }

    protected UpdateStoreNoticeResult(Parcel in) {
        // CommonResult's class loader lets the nested Parcelable be recreated.
        this.mBean = in.readParcelable(CommonResult.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateStoreNoticeResult> CREATOR = new Parcelable.Creator<UpdateStoreNoticeResult>() {
        @Override
        public UpdateStoreNoticeResult createFromParcel(Parcel source) {
            return new UpdateStoreNoticeResult(source);
        }

        @Override
        public UpdateStoreNoticeResult[] newArray(int size) {
            return new UpdateStoreNoticeResult[size];
        }
    };
}
