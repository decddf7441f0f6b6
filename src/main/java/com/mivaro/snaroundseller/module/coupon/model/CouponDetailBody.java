/*
 * Serializable bean holding one coupon's full details as strings, together with the errorCode,
 * returnFlag and errorMsg status fields of the reply. Many field names match the keys that
 * CouponApi.createShopCoupon sends, such as validityType, dynamicTime, dynamicDistanceTimeDelay,
 * limitCollarEveyDay, grantCountEveryday, showRegion, denomination and circulation. Counts and
 * amounts are strings too, so callers must parse them before doing arithmetic. A field that was
 * never set reads as null.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券详情
 */
public class CouponDetailBody implements Serializable {
    /**
     * errorCode, returnFlag and errorMsg form the same status trio found in CouponListWrap and
     * both goods result classes.
     */
    private String errorCode ;
    private String returnFlag ;
    // 用券渠道
    private String useChannelStr ;
    /**
     * Kept as received; nothing here derives it from the limit fields.
     */
    private String uselimitDesc ;
    // 有效结束时间
    private String effectiveEndTime ;
    // 有效起始时间
    private String effectiveStartTime ;
    /**
     * This is a list of strings, whereas createShopCoupon sends productList as one comma-joined
     * string, so reusing these values for a create call needs a join, for example ["P1","P2"] to
     * "P1,P2".
     */
    private List<String> productList ;
    // 有效期类型
    private String validityType ;
    // 优惠券名称
    private String activityName ;
    /**
     * Same key and spelling as the limitCollarEveyDay parameter of createShopCoupon.
     */
    private String limitCollarEveyDay ;
    // 活动结束时间
    private String activityEndTime ;
    private String showRegion ;
    // 已领取的优惠券数量
    private String couponsCount ;
    // 动态时间
    private String dynamicTime ;
    /**
     * Matches the dynamicDistanceTimeDelay key sent on create, next to dynamicTime.
     */
    private String dynamicDistanceTimeDelay ;
    // 已使用数量
    private String usedCouponsCount ;
    // 发行量
    private String circulation ;
    // 活动编号
    private String activityCode ;
    // 领取限制
    private String limitCollarCount ;
    /**
     * createShopCoupon always sends "1" under this key.
     */
    private String voucheObject;
    // 错误信息
    private String errorMsg ;
    // 创建时间
    private String createTime ;
    // 面额
    private String denomination ;
    // 券类型
    private String couponType;
    // 状态显示名称
    private String activityShowStautsName ;
    /**
     * Same name as the grantCountEveryday parameter that createShopCoupon sends.
     */
    private String grantCountEveryday ;
    // 活动开始时间
    private String activityStartTime;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setVoucheObject(String voucheObject) {
        this.voucheObject = voucheObject;
    }

    public String getVoucheObject() {
        return voucheObject;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public String getValidityType() {
        return validityType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getProductList() {
        return productList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setProductList(List<String> productList) {
        this.productList = productList;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setLimitCollarEveyDay(String limitCollarEveyDay) {
        this.limitCollarEveyDay = limitCollarEveyDay;
    }

    public String getLimitCollarEveyDay() {
        return limitCollarEveyDay;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setCirculation(String circulation) {
        this.circulation = circulation;
    }

    public String getCirculation() {
        return circulation;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setActivityShowStautsName(String activityShowStautsName) {
        this.activityShowStautsName = activityShowStautsName;
    }

    public String getGrantCountEveryday() {
        return grantCountEveryday;
    }

    public void setGrantCountEveryday(String grantCountEveryday) {
        this.grantCountEveryday = grantCountEveryday;
    }

    public String getActivityShowStautsName() {
        return activityShowStautsName;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setDynamicDistanceTimeDelay(String dynamicDistanceTimeDelay) {
        this.dynamicDistanceTimeDelay = dynamicDistanceTimeDelay;
    }

    public String getDynamicDistanceTimeDelay() {
        return dynamicDistanceTimeDelay;
    }

    public void setUselimitDesc(String uselimitDesc) {
        this.uselimitDesc = uselimitDesc;
    }

    public String getUselimitDesc() {
        return uselimitDesc;
    }

    public void setDynamicTime(String dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public String getDynamicTime() {
        return dynamicTime;
    }

    public void setShowRegion(String showRegion) {
        this.showRegion = showRegion;
    }

    public String getShowRegion() {
        return showRegion;
    }

    public void setUsedCouponsCount(String usedCouponsCount) {
        this.usedCouponsCount = usedCouponsCount;
    }

    public String getUsedCouponsCount() {
        return usedCouponsCount;
    }

    public void setUseChannelStr(String useChannelStr) {
        this.useChannelStr = useChannelStr;
    }

    public String getUseChannelStr() {
        return useChannelStr;
    }

    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public String getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setLimitCollarCount(String limitCollarCount) {
        this.limitCollarCount = limitCollarCount;
    }

    public String getLimitCollarCount() {
        return limitCollarCount;
    }

    public void setCouponsCount(String couponsCount) {
        this.couponsCount = couponsCount;
    }

    public String getCouponsCount() {
        return couponsCount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
