/*
 * Holds the classify display setting reply: the outer returnFlag and errorMsg report the call, and
 * queryDisplay carries the display type.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify.model;

import java.io.Serializable;

/**
 * 分类展示设置查询 reply: queryDisplay.pttype is "0" for hand classify, "1" for auto classify.
 */
public class ClassifySettingModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private QueryDisplay queryDisplay;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public QueryDisplay getQueryDisplay() {
        return queryDisplay;
    }

    /**
     * Static nested; only pttype has a getter, so its own returnFlag and errorMsg are not read
     * through this class.
     */
    public static class QueryDisplay implements Serializable {
        private String returnFlag;
        private String errorMsg;
        private String pttype;

        public String getPttype() {
            return pttype;
        }
    }
}
