/*
 * Holds the list of SpecialParamBean entries from a service-brand query plus the inherited status
 * fields, and flattens both into a Parcel. The writer and the Parcel constructor follow the same
 * order: list, returnFlag, errorMsg, errorCode.
 */
package com.mivaro.snaroundseller.goods.module.create.model.servicebrand;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.SpecialParamBean;
import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class ServiceBrandResultBean extends BaseResult {

    private List<SpecialParamBean> returnList;

    public List<SpecialParamBean> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<SpecialParamBean> returnList) {
        this.returnList = returnList;
    }


    public ServiceBrandResultBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element tagged by its type, so every SpecialParamBean goes through
        // its own Parcelable writer; a null list is written as a null marker.
        dest.writeList(this.returnList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    protected ServiceBrandResultBean(Parcel in) {
        // The list is created before reading because readList fills an existing list; a list
        // written as null therefore comes back empty, not null.
        this.returnList = new ArrayList<>();
        // The element class loader lets the Parcel rebuild SpecialParamBean items through their
        // CREATOR.
        in.readList(this.returnList, SpecialParamBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<ServiceBrandResultBean> CREATOR = new Parcelable.Creator<ServiceBrandResultBean>() {
        @Override
        public ServiceBrandResultBean createFromParcel(Parcel source) {
            return new ServiceBrandResultBean(source);
        }

        @Override
        public ServiceBrandResultBean[] newArray(int size) {
            return new ServiceBrandResultBean[size];
        }
    };


    @Override
    public String toString() {
        return "ServiceBrandResultBean{" +
                "returnList=" + returnList +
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
