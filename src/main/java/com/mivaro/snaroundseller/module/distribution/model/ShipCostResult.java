/*
 * Serializable response to the shipping cost update: overall status fields plus a body under
 * operateSideSNAF, the same key the request uses. ShipCostsActivity reads only returnFlag and
 * errorMsg from it.
 */
package com.mivaro.snaroundseller.module.distribution.model;

import java.io.Serializable;

public class ShipCostResult implements Serializable {

    private ShipCostBody operateSideSNAF;
    private String errorMsg;
    private String errorCode;
    /**
     * ShipCostsActivity treats Y in any letter case as success and an empty value as failure.
     */
    private String returnFlag;

    public ShipCostBody getOperateSideSNAF() {
        return operateSideSNAF;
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

    public void setOperateSideSNAF(ShipCostBody operateSideSNAF) {
        this.operateSideSNAF = operateSideSNAF;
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
