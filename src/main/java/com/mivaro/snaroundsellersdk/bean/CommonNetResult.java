package com.mivaro.snaroundsellersdk.bean;

/**
 * 网络请求结果, handed to onNetResult: success with the parsed data, or failure with the error type.
 */
public class CommonNetResult {

    private boolean success;

    private Object data;

    private int errorType;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
