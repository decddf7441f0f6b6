/*
 * Holds the reply of the own-store query: an error code and message, a return code, and one
 * QuerySInfoPage holding the store data. Each part is set and read on its own, with no checks
 * between them. It is Serializable, so Java serialization of an instance also needs QuerySInfoPage
 * to be serializable.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.possessorstore;

import java.io.Serializable;

/**
 * 我的门店信息查询 model
 */
public class QueryPossessorStoreModel implements Serializable{
    private String errorCode;//错误代码
    private String errorMsg;//错误说明
    private String returnFlag; // 返回码
    private QuerySInfoPage appQuerySInfoPage; //门店信息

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

    public QuerySInfoPage getAppQuerySInfoPage() {
        return appQuerySInfoPage;
    }

    public void setAppQuerySInfoPage(QuerySInfoPage appQuerySInfoPage) {
        this.appQuerySInfoPage = appQuerySInfoPage;
    }

    @Override
    public String toString() {
        // The nested page is appended through its own toString without quotes, so a null page
        // prints as appQuerySInfoPage=null, while null strings print as 'null'.
        return "QueryPossessorStoreModel{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", appQuerySInfoPage=" + appQuerySInfoPage +
                '}';
    }
}
