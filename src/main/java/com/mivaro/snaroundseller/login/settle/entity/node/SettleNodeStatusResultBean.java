/*
 * Carries a list of SettleNodeStatusBean button entries and the returnFlag, errorMsg and errorCode
 * fields inherited from the SDK's BaseResult, and moves them through Parcels. The list is written
 * first and the three status strings after it. The Parcel constructor reads them back in that same
 * order.
 */
package com.mivaro.snaroundseller.login.settle.entity.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * CN> 资质节点审核跳转状态结果类
 */
public class SettleNodeStatusResultBean extends BaseResult {
    /**
     * 跳转状态列表
     */
    private List<SettleNodeStatusBean> operationBtnList;

    public List<SettleNodeStatusBean> getOperationBtnList() {
        return operationBtnList;
    }

    public void setOperationBtnList(List<SettleNodeStatusBean> operationBtnList) {
        this.operationBtnList = operationBtnList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its class name. This is why the reading side
        // has to pass a class loader that can find SettleNodeStatusBean.
        dest.writeList(this.operationBtnList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SettleNodeStatusResultBean() {
    }

    protected SettleNodeStatusResultBean(Parcel in) {
        // A new ArrayList is created because readList appends into a list it is given rather than
        // returning one. As a result, the field is non-null once this constructor returns.
        this.operationBtnList = new ArrayList<SettleNodeStatusBean>();
        in.readList(this.operationBtnList, SettleNodeStatusBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<SettleNodeStatusResultBean> CREATOR = new Parcelable.Creator<SettleNodeStatusResultBean>() {
        @Override
        public SettleNodeStatusResultBean createFromParcel(Parcel source) {
            return new SettleNodeStatusResultBean(source);
        }

        @Override
        public SettleNodeStatusResultBean[] newArray(int size) {
            return new SettleNodeStatusResultBean[size];
        }
    };
}
