package com.mivaro.snaroundseller.module.ability.model;

import java.io.Serializable;
import java.util.List;

/** 能力服务列表的分页结果: one page of rows and the total row count as text. */
public class AppAbilityListResult implements Serializable {
    private List<AppAbilityListData> dataList;
    private String totalCount;

    public List<AppAbilityListData> getDataList() {
        return dataList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
