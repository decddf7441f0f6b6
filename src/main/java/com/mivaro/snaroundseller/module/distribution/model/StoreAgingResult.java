/*
 * Serializable response to saving store aging, shaped like ShipCostResult: status fields plus a
 * ShipCostBody under saveStoreAging, the request's key. ModifyAgingActivity reads only returnFlag
 * and errorMsg.
 */
package com.mivaro.snaroundseller.module.distribution.model;

import java.io.Serializable;

public class StoreAgingResult implements Serializable {

    private ShipCostBody saveStoreAging;
    private String errorMsg;
    private String errorCode;
    /**
     * To ModifyAgingActivity, an empty or missing value means failure and Y in any case means
     * success.
     */
    private String returnFlag;

    public ShipCostBody getSaveStoreAging() {
        return saveStoreAging;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setSaveStoreAging(ShipCostBody saveStoreAging) {
        this.saveStoreAging = saveStoreAging;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
