/*
 * One entry of the goods audit list, held as read-only strings filled from the server reply: the
 * application and product identity, display name and picture, the category, its timestamps and the
 * rejection text.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

/**
 * 审核商品信息
 */
public class SasgAuditBody implements Serializable {
    private String applyCode;//申请编码
    private String productCode;//商品编码
    private String productName;//商品名称
    private String picUrl;//图片地址
    private String categoryCode;//类目编码
    private String categorySign;//类目标识
    /**
     * The times are kept as the text received, with no parsing in this class.
     */
    private String createTime;//创建时间
    private String updateTime;//更新时间
    private String reason;//驳回原因

    public String getApplyCode() {
        return applyCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategorySign() {
        return categorySign;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getReason() {
        return reason;
    }

}
