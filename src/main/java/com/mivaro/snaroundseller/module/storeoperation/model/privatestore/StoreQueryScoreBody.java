/*
 * Holds a store score reply: an error code and message, a return code, and four scores kept as
 * strings (logistics satisfaction, average store score, package and quality). Gson fills it by
 * field name, except for one field whose JSON key is renamed by an annotation.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.privatestore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreQueryScoreBody implements Serializable{

    private String errorCode; // 错误代码
    private String errorMsg; // 错误说明
    private String returnFlag; // 返回码
    /**
     * Gson reads and writes this field under the JSON key logisSatisfaction. The Java name can
     * change freely, but the annotation value must match the payload.
     */
    @SerializedName("logisSatisfaction")
    private String logisticsSatisfaction; // 物流满意度
    /**
     * Scores stay as text, so a caller doing arithmetic parses them and must handle null, which
     * Gson leaves in place when a key is absent.
     */
    private String storeScore; // 平均得分
    private String packageScore;
    private String qualityScore;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getLogisticsSatisfaction() {
        return logisticsSatisfaction;
    }

    public void setLogisticsSatisfaction(String logisticsSatisfaction) {
        this.logisticsSatisfaction = logisticsSatisfaction;
    }

    public String getStoreScore() {
        return storeScore;
    }

    public void setStoreScore(String storeScore) {
        this.storeScore = storeScore;
    }

    public String getPackageScore() {
        return packageScore;
    }

    public void setPackageScore(String packageScore) {
        this.packageScore = packageScore;
    }

    public String getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(String qualityScore) {
        this.qualityScore = qualityScore;
    }
}
