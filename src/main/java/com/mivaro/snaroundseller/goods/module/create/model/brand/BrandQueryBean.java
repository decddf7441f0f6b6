/*
 * Wraps a brand search reply; the list of matching brands sits inside a nested result info object,
 * and its setter lets that list be replaced.
 */
package com.mivaro.snaroundseller.goods.module.create.model.brand;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌查询结果
 */
public class BrandQueryBean implements Serializable {
    private ResultInfoBean resultInfo;

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfoBean implements Serializable {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }
    }
}
