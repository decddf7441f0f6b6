/*
 * Describes one time-limited promotion in the management list. It holds the code and name, the
 * status as a code and a display name, the time range, the product count, the creation channel and
 * the action buttons for the entry. It is an element of PromotionManagementListBody's activity
 * list. It holds data only: the buttons arrive with each entry and are not worked out from the
 * status here.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionButtomListBody;
import java.io.Serializable;
import java.util.List;

/**
 * 一个限时促销活动
 */
public class PromotionManagementDataBody implements Serializable {
    private String activityCode;
    private String activityName;
    /**
     * Status code and status name are set apart and may disagree; nothing ties them together.
     */
    private String activityStatus;
    private String activityStatusName;
    /**
     * Unparsed Strings, with no check on format or order.
     */
    private String startTime;
    private String endTime;
    /**
     * A count kept as a String, unlike the int totalCount in the list body; parse it before
     * arithmetic.
     */
    private String productNum;
    private String createChannel;
    /**
     * Null until set, so a reader has to allow for a missing list as well as an empty one.
     */
    private List<PromotionButtomListBody> buttonList;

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

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getActivityStatusName() {
        return activityStatusName;
    }

    public void setActivityStatusName(String activityStatusName) {
        this.activityStatusName = activityStatusName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getCreateChannel() {
        return createChannel;
    }

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }

    public List<PromotionButtomListBody> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<PromotionButtomListBody> buttonList) {
        this.buttonList = buttonList;
    }
}
