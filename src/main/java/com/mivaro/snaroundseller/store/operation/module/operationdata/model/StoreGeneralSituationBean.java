/*
 * Carries a store overview as a list of entries with string strCd, strNm and kpiVal.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 门店概况下的指标
 */

public class StoreGeneralSituationBean extends BaseStoreOperationBean implements Serializable {

    public List<StoreGeneral> list;

    /**
     * Non-static inner class, bound to an enclosing bean instance.
     */
    public class StoreGeneral implements Serializable {
        public String strCd;
        public String strNm;
        public String kpiVal;
    }

}
