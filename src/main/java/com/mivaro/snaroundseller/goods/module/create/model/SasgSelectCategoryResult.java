/*
 * Carries the category-selection response as a tree: the result wraps a CategoryQueryBean whose
 * firstNodeList holds first-level nodes, each of which nests its second-level nodes in turn.
 */
package com.mivaro.snaroundseller.goods.module.create.model;

import com.mivaro.snaroundseller.goods.base.SasgBaseNetworkResult;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.FirstNodeListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择类目结果
 *
 * SasgSelectCategoryResult.java
 */
public class SasgSelectCategoryResult extends SasgBaseNetworkResult implements Serializable {

    private CategoryQueryBean categoryQuery;

    public CategoryQueryBean getCategoryQuery() {
        return categoryQuery;
    }

    public void setCategoryQuery(CategoryQueryBean categoryQuery) {
        this.categoryQuery = categoryQuery;
    }

    /**
     * Wrapper for the top-level list; the list stays null until set, so callers must check it
     * before iterating.
     */
    public static class CategoryQueryBean implements Serializable {
        private List<FirstNodeListBean> firstNodeList;

        public List<FirstNodeListBean> getFirstNodeList() {
            return firstNodeList;
        }

        public void setFirstNodeList(List<FirstNodeListBean> firstNodeList) {
            this.firstNodeList = firstNodeList;
        }
    }
}
