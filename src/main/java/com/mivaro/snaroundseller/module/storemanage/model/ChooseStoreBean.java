/*
 * Holds the combined store-selection reply: a big-category section and a paged store list, beside
 * the reply's status and error strings. Its two section fields carry the same names as the two
 * keys that StoreApi.queryStoreList sends. All members are plain getters and setters, and toString
 * includes all six fields.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname 选店信息结果
 */

public class ChooseStoreBean implements Serializable{

    /**
     * Same name as the bigCategoryQuery key in StoreApi.queryStoreList.
     */
    private ChooseStoreBigCategory bigCategoryQuery;
    /**
     * Same name as the appQueryStoreList key that queryStoreList posts with the page number and
     * size.
     */
    private ChooseStoreInfo appQueryStoreList;
    /**
     * returnFlag, errorCode and errorMsg are kept as raw strings; nothing here parses or checks
     * them.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private String isArtificer;//是否是工匠

    public ChooseStoreBigCategory getBigCategoryQuery() {
        return bigCategoryQuery;
    }

    public void setBigCategoryQuery(ChooseStoreBigCategory bigCategoryQuery) {
        this.bigCategoryQuery = bigCategoryQuery;
    }

    public ChooseStoreInfo getAppQueryStoreList() {
        return appQueryStoreList;
    }

    public void setAppQueryStoreList(ChooseStoreInfo appQueryStoreList) {
        this.appQueryStoreList = appQueryStoreList;
    }


    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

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

    public String getIsArtificer() {
        return isArtificer;
    }

    public void setIsArtificer(String isArtificer) {
        this.isArtificer = isArtificer;
    }

    @Override
    public String toString() {
        return "ChooseStoreBean{" +
                "bigCategoryQuery=" + bigCategoryQuery +
                ", appQueryStoreList=" + appQueryStoreList +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", isArtificer='" + isArtificer + '\'' +
                '}';
    }
}
