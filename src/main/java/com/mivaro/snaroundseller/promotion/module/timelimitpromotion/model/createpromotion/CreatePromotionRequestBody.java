/*
 * Gathers everything one promotion request sends: activity code and name, start and end times,
 * channel, operation type, price type, store code and the product entries. The product list is
 * declared as ArrayList, and every field is a String or a list of Serializable entries, so the
 * whole request can be Java-serialized, for example into a Bundle. Values are stored as given; no
 * field is checked or filled in by default.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionProductDiscountBody;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创建/修改/复制活动的请求
 */
public class CreatePromotionRequestBody implements Serializable {
    private String activityCode;
    private String activityName;
    /**
     * Times are unparsed Strings; nothing here checks their format or that endTime comes after
     * startTime.
     */
    private String startTime;
    private String endTime;
    private String activityChannel;
    /**
     * A free String; this class does not decide which value means create, change or copy.
     */
    private String operationType;
    private String priceType;
    /**
     * Stays null unless set; no default store is filled in.
     */
    private String storeCode;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only that implementation.
     */
    private ArrayList<CreatePromotionProductDiscountBody> productList;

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

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public ArrayList<CreatePromotionProductDiscountBody> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list change this request.
     */
    public void setProductList(ArrayList<CreatePromotionProductDiscountBody> productList) {
        this.productList = productList;
    }
}
