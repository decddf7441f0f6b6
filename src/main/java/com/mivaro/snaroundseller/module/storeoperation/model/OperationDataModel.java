/*
 * Describes the response of the core-data query. The outer object carries the status fields and
 * the nested QueryCoreInfo carries the figures.
 */
package com.mivaro.snaroundseller.module.storeoperation.model;

import java.io.Serializable;

/**
 * 门店运营中心，核心数据
 */
public class OperationDataModel implements Serializable {

    public QueryCoreInfo queryCoreInfo; //核心数据
    public String returnFlag;
    public String errorCode;
    public String errorMsg;

    /**
     * 核心数据实体类
     * */
    public class QueryCoreInfo implements Serializable {
        /**
         * Every figure is kept as a String, so callers must parse it before doing arithmetic.
         */
        public String pvNum;
        public String uvNum;
        public String amntNum;
        public String orderNum;
        public String returnFlag; // 返回标识
        public String errorCode; // 错误编码
        public String errorMsg; // 错误信息
        public String currTime;
    }

}
