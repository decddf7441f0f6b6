/*
 * Holds one page of the sign-up activity list: a total count and that page's activities, each an
 * SPEnterListBody. It stores data only.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBody;
import java.io.Serializable;
import java.util.List;

/**
 * 活动列表的一页
 */
public class SPEnterListResult implements Serializable {
    /**
     * A String rather than a number, so callers must parse it before comparing.
     */
    private String totalCount;
    /**
     * Null until set, so an absent list must be handled apart from an empty one.
     */
    private List<SPEnterListBody> activityList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<SPEnterListBody> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<SPEnterListBody> activityList) {
        this.activityList = activityList;
    }
}
