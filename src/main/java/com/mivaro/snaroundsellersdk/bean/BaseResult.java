package com.mivaro.snaroundsellersdk.bean;

import android.os.Parcelable;

/**
 * 接口返回基类: returnFlag "Y" is success; otherwise errorCode and errorMsg say why.
 * Subclasses parcel these fields themselves.
 */
public abstract class BaseResult implements Parcelable {

    protected String returnFlag;

    protected String errorMsg;

    protected String errorCode;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
