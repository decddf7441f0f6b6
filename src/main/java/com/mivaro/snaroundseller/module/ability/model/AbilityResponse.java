/*
 * Holds one network result as a mutable bean: a success flag, an untyped data payload, and an
 * error code and message. A fresh instance reads as failed with null data until its setters are
 * called, and nothing ties the error fields to the flag.
 */
package com.mivaro.snaroundseller.module.ability.model;

/** 网络请求的结果 */
public final class AbilityResponse {
    private Object data = null;
    private boolean success = false;
    private String errorCode;
    private String errorMsg;

    public final Object getData() {
        return data;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMsg() {
        return errorMsg;

    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
