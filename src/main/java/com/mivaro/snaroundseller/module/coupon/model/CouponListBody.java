/*
 * Serializable bean for one row of a coupon list: codes, name, description, the activity and
 * effective time ranges, a display status with its name, a list of ButtonListBody actions, and a
 * promotion link. CouponListWrap carries a page of these in its datas list. All values are
 * strings, and toString prints every field, including the nested buttons.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表项
 */

public class CouponListBody implements Serializable{
    // 活动编码
    private String activityCode ;
    // 活动名称
    private String activityName ;
    // 优惠券描述
    private String couponDesc ;
    // 活动开始时间
    private String activityStartTime ;
    // 活动结束时间
    private String activityEndTime ;
    // 有效开始时间
    private String effectiveStartTime ;
    // 有效结束时间
    private String effectiveEndTime ;
    // 活动展示状态
    private String activityShowStatus ;
    // 活动展示状态名称
    private String activityShowStatusName ;
    // 活动按钮
    private List<ButtonListBody> buttonList ;
    // 对应的跳转链接
    private String promotionUrl ;

    /**
     * Returned exactly as stored; nothing here checks or builds the link.
     */
    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    /**
     * A plain string, the same kind of value that queryCouponList sends as its activityShowStatus
     * filter.
     */
    public String getActivityShowStatus() {
        return activityShowStatus;
    }

    public String getActivityShowStatusName() {
        return activityShowStatusName;
    }

    /**
     * Returns the stored list, or null if it was never set, so callers iterating it need a null
     * check.
     */
    public List<ButtonListBody> getButtonList() {
        return buttonList;
    }

    /**
     * Plain setters with no validation, so empty or null codes are stored as given.
     */
    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public void setActivityShowStatus(String activityShowStatus) {
        this.activityShowStatus = activityShowStatus;
    }

    public void setActivityShowStatusName(String activityShowStatusName) {
        this.activityShowStatusName = activityShowStatusName;
    }

    /**
     * Keeps the passed list reference, so later changes to that list show up here.
     */
    public void setButtonList(List<ButtonListBody> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * buttonList is printed through List.toString, which calls each ButtonListBody.toString, so
     * button names and codes show inline, or "null" when unset.
     */
    @Override
    public String toString() {
        return "CouponListBody{" +
                "activityCode='" + activityCode + '\'' +
                ", activityName='" + activityName + '\'' +
                ", couponDesc='" + couponDesc + '\'' +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", effectiveStartTime='" + effectiveStartTime + '\'' +
                ", effectiveEndTime='" + effectiveEndTime + '\'' +
                ", activityShowStatus='" + activityShowStatus + '\'' +
                ", activityShowStatusName='" + activityShowStatusName + '\'' +
                ", buttonList=" + buttonList +
                ", promotionUrl='" + promotionUrl + '\'' +
                '}';
    }
}
