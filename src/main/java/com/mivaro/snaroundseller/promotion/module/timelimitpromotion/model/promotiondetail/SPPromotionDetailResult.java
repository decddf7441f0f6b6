/*
 * Holds the response for one time-limited promotion's detail: a result flag with an error code and
 * message, the activity's code, name, times, status, channels, and one page of its products with a
 * total count. Fields are filled in by the setters and read through the getters. Nothing is
 * computed or checked here, so a failed response can leave the activity fields null.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResultList;
import java.io.Serializable;
import java.util.List;

/**
 * 活动详情返回结果 with one page of its goods
 */
public class SPPromotionDetailResult implements Serializable {
    /**
     * The outcome fields sit beside the data in one object, so a reader checks the flag and the
     * content in the same response.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private String activityCode;
    private String activityName;
    /**
     * Times are unparsed Strings, without format or order checks.
     */
    private String startTime;
    private String endTime;
    /**
     * Status arrives both as a code and as a display name; neither is derived from the other here.
     */
    private String activityStatus;
    private String activityStatusName;
    /**
     * The two channel fields are separate Strings; nothing here relates them.
     */
    private String activityChannel;
    private String createChannel;
    /**
     * A String here, whereas PromotionGoodManagementListBody and PromotionManagementListBody keep
     * their totalCount as int.
     */
    private String totalCount;
    /**
     * Only the current page of products, while totalCount covers all of them; null until set.
     */
    private List<SPPromotionDetailResultList> productList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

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

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getCreateChannel() {
        return createChannel;
    }

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<SPPromotionDetailResultList> getProductList() {
        return productList;
    }

    public void setProductList(List<SPPromotionDetailResultList> productList) {
        this.productList = productList;
    }
}
