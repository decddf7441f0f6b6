/*
 * One row of the category picker, built the same way at every tree level; only the checked flag
 * can change after construction.
 */
package com.mivaro.snaroundseller.goods.module.create.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类目页的一行：名称、编码、下一级节点（一到五级通用）
 */
public class SasgSelectCategoryData implements Serializable {
    private String categoryId;//类目编码
    private String categoryName;//类目名称
    /**
     * This is a wildcard list because the element type depends on the level; the picker fragment
     * passes null for level-four and special param rows.
     */
    private List<?> nodeList;//下一级节点
    /**
     * Starts false and is set by the picker when a row is tapped.
     */
    private boolean checked;//是否选中
    private boolean hasSpecialParam;//是否需要选择服务品牌

    public SasgSelectCategoryData(String categoryId, String categoryName, List<?> nodeList, boolean hasSpecialParam) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.nodeList = nodeList;
        this.hasSpecialParam = hasSpecialParam;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<?> getNodeList() {
        return nodeList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHasSpecialParam() {
        return hasSpecialParam;
    }

}
