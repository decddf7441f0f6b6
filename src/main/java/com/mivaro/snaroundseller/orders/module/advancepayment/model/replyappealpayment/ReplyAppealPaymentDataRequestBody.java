/*
 * Carries a merchant's reply to an advance-payment appeal: claim code, handling result, refusal
 * reason, agreed amount, picture and shop code. Every field is a String with no checks. Gson
 * serializes it under the field names, so renaming a field changes the JSON key that is sent.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment;

import java.io.Serializable;

public class ReplyAppealPaymentDataRequestBody implements Serializable {
    /**
     * 申述单ID
     */
    private String claimCode;
    /**
     * 商户处理结果
     */
    private String busiStatus;
    /**
     * 商家拒绝理由
     */
    private String busiExcuse;
    /**
     * 商家同意金额
     */
    private String busiAgreeAmount;
    /**
     * 图片
     */
    private String busiPic;
    /**
     * 店铺编码
     */
    private String shopCode;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getBusiStatus() {
        return busiStatus;
    }

    public void setBusiStatus(String busiStatus) {
        this.busiStatus = busiStatus;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }

    public String getBusiExcuse() {
        return busiExcuse;
    }

    public void setBusiExcuse(String busiExcuse) {
        this.busiExcuse = busiExcuse;
    }

    /**
     * The agreed amount is sent as text exactly as set, with no range or format enforced here.
     */
    public String getBusiAgreeAmount() {
        return busiAgreeAmount;
    }

    public void setBusiAgreeAmount(String busiAgreeAmount) {
        this.busiAgreeAmount = busiAgreeAmount;
    }

    public String getBusiPic() {
        return busiPic;
    }

    public void setBusiPic(String busiPic) {
        this.busiPic = busiPic;
    }
}
