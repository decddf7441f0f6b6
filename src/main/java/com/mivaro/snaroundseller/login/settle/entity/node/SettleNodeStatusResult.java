/*
 * Parcelable node-status result holding one SettleNodeStatusResultBean under state plus the
 * returnFlag, errorMsg and errorCode inherited from the SDK result base.
 */
package com.mivaro.snaroundseller.login.settle.entity.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

/**
 * CN> 入驻节点状态查询结果: the "state" object of the reply.
 */
public class SettleNodeStatusResult extends BaseResult {

    private SettleNodeStatusResultBean state;

    public SettleNodeStatusResultBean getState() {
        return state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the bean's class name before its content, and a null state is
        // written as null and read back as null.
        dest.writeParcelable(this.state, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public SettleNodeStatusResult() {
    }

    protected SettleNodeStatusResult(Parcel in) {
        // The bean's class loader lets readParcelable find the class named in the parcel; the
        // three strings then follow in the order they were written.
        this.state = in.readParcelable(SettleNodeStatusResultBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SettleNodeStatusResult> CREATOR = new Parcelable.Creator<SettleNodeStatusResult>() {
        @Override
        public SettleNodeStatusResult createFromParcel(Parcel source) {
            return new SettleNodeStatusResult(source);
        }

        @Override
        public SettleNodeStatusResult[] newArray(int size) {
            return new SettleNodeStatusResult[size];
        }
    };
}
