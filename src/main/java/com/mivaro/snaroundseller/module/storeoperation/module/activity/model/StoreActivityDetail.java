/*
 * Wraps the activity detail reply in two levels: the outer object's only getter returns
 * storeDetailService, whose own returnFlag and errorMsg describe the page query.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;

/**
 * 店铺活动详情 reply: storeDetailService carries its own flag and the page.
 */
public class StoreActivityDetail implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private StoreActivityDetailPage storeDetailService;

    public StoreActivityDetailPage getStoreDetailService() {
        return storeDetailService;
    }

    /**
     * Static, so it can be created without an outer StoreActivityDetail; its errorCode has no
     * getter.
     */
    public static class StoreActivityDetailPage implements Serializable {
        private String returnFlag;
        private String errorCode;
        private String errorMsg;
        private StoreActivityDetailBeanResult page;

        public String getReturnFlag() {
            return returnFlag;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public StoreActivityDetailBeanResult getPage() {
            return page;
        }
    }
}
