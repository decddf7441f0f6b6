/*
 * Carries one review row for the review list. It holds the shop, the order number, the review time
 * and id, an anonymity flag and the customer name. It also holds star ratings for service,
 * packaging and quality, the order content, and a courier's name, comment and rating, plus nested
 * commodity entries and review images. Every scalar is a String, so ratings and flags stay as text
 * until a reader parses them. The search screen appends these rows to its list and hands that list
 * to its adapter. It implements Serializable, so Java serialization of a whole row needs the
 * nested element types to be serializable too.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表body
 */
public class EvaluationManageReviewListBody implements Serializable {

    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * b2c订单号
     */
    private String b2cOrderId;
    /**
     * 评价时间
     */
    private String reviewTime;
    /**
     * 评价Id
     */
    private String reviewId;
    /**
     * 是否匿名评论
     */
    private String anonFlag;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 服务评分
     */
    private String storeStar;
    /**
     * 包装评分
     */
    private String packageStar;
    /**
     * 质量评分
     */
    private String qualityStar;
    /**
     * 订单内容
     */
    private String orderContent;
    /**
     * 商品列表
     */
    private List<EvaluationManageCmmdtyInfoListBody> cmmdtyInfoList;
    /**
     * 评价图片列表
     */
    private List<EvaluationManageReviewImgListBody> reviewImgList;
    /**
     * 骑士名字
     */
    private String courierName;
    /**
     * 骑士评论内容
     */
    private String courierContent;
    /**
     * 骑士评分
     */
    private String courierStar;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * The anonymity flag is stored as text exactly as set, and customerName is stored separately
     * from it, so nothing in this class hides the name when the flag is on.
     */
    public String getAnonFlag() {
        return anonFlag;
    }

    public void setAnonFlag(String anonFlag) {
        this.anonFlag = anonFlag;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * The three store ratings are text; nothing here checks that they are numeric or within a
     * range, and a rating that was never set stays null.
     */
    public String getStoreStar() {
        return storeStar;
    }

    public void setStoreStar(String storeStar) {
        this.storeStar = storeStar;
    }

    public String getPackageStar() {
        return packageStar;
    }

    public void setPackageStar(String packageStar) {
        this.packageStar = packageStar;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing it changes this
     * row; it is null until the setter has been called.
     */
    public List<EvaluationManageCmmdtyInfoListBody> getCmmdtyInfoList() {
        return cmmdtyInfoList;
    }

    public void setCmmdtyInfoList(List<EvaluationManageCmmdtyInfoListBody> cmmdtyInfoList) {
        this.cmmdtyInfoList = cmmdtyInfoList;
    }

    /**
     * Like the commodity list, the image list is returned by reference and may be null.
     */
    public List<EvaluationManageReviewImgListBody> getReviewImgList() {
        return reviewImgList;
    }

    public void setReviewImgList(List<EvaluationManageReviewImgListBody> reviewImgList) {
        this.reviewImgList = reviewImgList;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getCourierContent() {
        return courierContent;
    }

    public void setCourierContent(String courierContent) {
        this.courierContent = courierContent;
    }

    /**
     * The courier rating is a separate field from the three store ratings, so a row can carry one
     * without the others.
     */
    public String getCourierStar() {
        return courierStar;
    }

    public void setCourierStar(String courierStar) {
        this.courierStar = courierStar;
    }
}
