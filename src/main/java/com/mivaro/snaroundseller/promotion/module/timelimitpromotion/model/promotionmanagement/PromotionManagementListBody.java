/*
 * Holds one page of the time-limited promotion list: a total count and that page's activities,
 * each a PromotionManagementDataBody.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementDataBody;
import java.io.Serializable;
import java.util.List;

/**
 * 活动列表的一页
 */
public class PromotionManagementListBody implements Serializable {
    /**
     * An int, so it reads 0 when never set, the same as a real empty result.
     */
    private int totalCount;
    /**
     * One page only; null until set.
     */
    private List<PromotionManagementDataBody> activityList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PromotionManagementDataBody> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<PromotionManagementDataBody> activityList) {
        this.activityList = activityList;
    }
}
