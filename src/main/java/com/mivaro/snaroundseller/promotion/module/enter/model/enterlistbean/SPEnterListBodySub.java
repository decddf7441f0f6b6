/*
 * Holds a second-level activity's code and name. These are the entries of SPEnterListBody's sub
 * list, which the click listener passes inside a Bundle to the second-level list page.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean;

import java.io.Serializable;

/**
 * 二级活动
 */
public class SPEnterListBodySub implements Serializable {
    /**
     * Both fields stay null until set.
     */
    private String activityCode;
    private String activityName;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
