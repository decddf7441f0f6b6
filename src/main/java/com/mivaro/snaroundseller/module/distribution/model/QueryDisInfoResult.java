/*
 * Serializable result of the delivery info query. It pairs an overall status with three nested
 * sections whose field names match the keys StoreDeliveryApi.queryDisInfo sends. Each section also
 * carries its own status, so a reader checks the outer flag and then the section it needs. Any
 * section stays null if it is never set.
 */
package com.mivaro.snaroundseller.module.distribution.model;

import java.io.Serializable;

public class QueryDisInfoResult implements Serializable{

    /**
     * Overall status of the whole query, separate from each section's own status.
     */
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    private QuerySide querySide;
    private QueryCoverage queryCoverage;
    private QuerySideSNAF querySideSNAF;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setQuerySide(QuerySide querySide) {
        this.querySide = querySide;
    }

    public QuerySide getQuerySide() {
        return querySide;
    }

    public void setQueryCoverage(QueryCoverage queryCoverage) {
        this.queryCoverage = queryCoverage;
    }

    public QueryCoverage getQueryCoverage() {
        return queryCoverage;
    }

    public void setQuerySideSNAF(QuerySideSNAF querySideSNAF) {
        this.querySideSNAF = querySideSNAF;
    }

    public QuerySideSNAF getQuerySideSNAF() {
        return querySideSNAF;
    }



}
