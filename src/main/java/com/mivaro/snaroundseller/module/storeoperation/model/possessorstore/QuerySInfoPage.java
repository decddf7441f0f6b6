package com.mivaro.snaroundseller.module.storeoperation.model.possessorstore;

import java.io.Serializable;
import java.util.List;

/**
 * appQuerySInfoPage: the stores of the possessor; the store tab shows the first.
 */
public class QuerySInfoPage implements Serializable {
    private String errorCode;//错误代码
    private String errorMsg;//错误说明
    private String returnFlag; // 返回码
    private List<StoreInfo> storeInfo; //门店信息

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<StoreInfo> getStoreInfo() {
        return storeInfo;
    }
}
