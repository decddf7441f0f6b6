/*
 * Holds the reply to a change of the classify display setting, with a result at two levels: the
 * outer call and the nested updateDisplay.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify.model;

import java.io.Serializable;

/**
 * 分类展示设置修改 reply: the outer flag and the flag of updateDisplay must both be "Y".
 */
public class ClassifyUpdateSettingModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private UpdateDisplay updateDisplay;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public UpdateDisplay getUpdateDisplay() {
        return updateDisplay;
    }

    /**
     * Static nested; like the outer class, it gives getters for returnFlag and errorMsg but not
     * for errorCode.
     */
    public static class UpdateDisplay implements Serializable {
        private String returnFlag;
        private String errorCode;
        private String errorMsg;

        public String getReturnFlag() {
            return returnFlag;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
