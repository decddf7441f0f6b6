/*
 * The audit list reply: the entries plus the total count, which arrives as a string and must be
 * parsed before any arithmetic.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 审核商品列表
 */
public class SasgAuditResult implements Serializable {
    private List<SasgAuditBody> auditList;//审核商品列表
    private String totalCount;//总条数

    public List<SasgAuditBody> getAuditList() {
        return auditList;
    }

    public String getTotalCount() {
        return totalCount;
    }

}
