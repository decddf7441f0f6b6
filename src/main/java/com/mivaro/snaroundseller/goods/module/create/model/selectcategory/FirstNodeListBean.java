/*
 * Models one first-level node of the category tree: a name, a code and the list of second-level
 * children beneath it, all filled by setters and read back unchanged by getters.
 */
package com.mivaro.snaroundseller.goods.module.create.model.selectcategory;

import java.io.Serializable;
import java.util.List;

/**
 * 选择类目结果，一级类目
 */
public class FirstNodeListBean implements Serializable {

    private String firstCategoryName;
    private String firstCategoryCode;
    /**
     * Children of this node; null unless set, and the getter returns the stored list itself rather
     * than a copy.
     */
    private List<SecondNodeListBean> secondNodeList;

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public String getFirstCategoryCode() {
        return firstCategoryCode;
    }

    public void setFirstCategoryCode(String firstCategoryCode) {
        this.firstCategoryCode = firstCategoryCode;
    }

    public List<SecondNodeListBean> getSecondNodeList() {
        return secondNodeList;
    }

    public void setSecondNodeList(List<SecondNodeListBean> secondNodeList) {
        this.secondNodeList = secondNodeList;
    }


}
