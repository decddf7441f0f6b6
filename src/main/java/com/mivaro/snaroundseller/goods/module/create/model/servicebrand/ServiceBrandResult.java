/*
 * Wraps a service-brand query result so it can be passed between Android components in a Parcel.
 * The payload is a ServiceBrandResultBean, and the status fields returnFlag, errorMsg and
 * errorCode come from BaseResult. The write and read paths share one fixed order: payload first,
 * then the three status strings, and changing one side without the other corrupts the read.
 */
package com.mivaro.snaroundseller.goods.module.create.model.servicebrand;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

public class ServiceBrandResult extends BaseResult {

    private ServiceBrandResultBean specialCodeQuery;

    public ServiceBrandResultBean getSpecialCodeQuery() {
        return specialCodeQuery;
    }

    public void setSpecialCodeQuery(ServiceBrandResultBean specialCodeQuery) {
        this.specialCodeQuery = specialCodeQuery;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name along with its fields, and a null
        // payload is written as a null marker that reads back as null.
        dest.writeParcelable(this.specialCodeQuery, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public ServiceBrandResult() {
    }

    protected ServiceBrandResult(Parcel in) {
        // The bean's class loader is passed so the nested class can be found when the Parcel is
        // read in another context.
        this.specialCodeQuery = in.readParcelable(ServiceBrandResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<ServiceBrandResult> CREATOR = new Parcelable.Creator<ServiceBrandResult>() {
        @Override
        public ServiceBrandResult createFromParcel(Parcel source) {
            return new ServiceBrandResult(source);
        }

        @Override
        public ServiceBrandResult[] newArray(int size) {
            return new ServiceBrandResult[size];
        }
    };

    @Override
    public String toString() {
        return "ServiceBrandResult{" +
                "specialCodeQuery=" + specialCodeQuery +
                ", returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
