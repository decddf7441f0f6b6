/*
 * Describes one activity in the sign-up activity list: its code, name, description, picture, time
 * range, status, last time and second-level activities. SPEnterListSearchEnterClickListener reads
 * the code, name and sub list of a clicked item. A null or empty sub list opens the activity
 * detail with the code. Otherwise the sub list goes on to the second-level list page.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBodySub;
import java.io.Serializable;
import java.util.List;

/**
 * 一个活动; subList holds its second-level activities
 */
public class SPEnterListBody implements Serializable {
    private String activityCode;
    private String activityName;
    private String activityDesc;
    private String activityPic;
    /**
     * Start and end times are unparsed Strings; no format or order is checked here.
     */
    private String activityStartTime;
    private String activityEndTime;
    /**
     * A status code kept as a String; this class maps it to no text.
     */
    private String activityStatus;
    private String lastTime;
    /**
     * Null until set. The click listener casts this list to Serializable for a Bundle, so the list
     * object stored here must itself be Serializable.
     */
    private List<SPEnterListBodySub> subList;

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

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     */
    public List<SPEnterListBodySub> getSubList() {
        return subList;
    }

    public void setSubList(List<SPEnterListBodySub> subList) {
        this.subList = subList;
    }
}
