/*
 * Models one second-level category node: a name, a code and the list of third-level children, set
 * and read through plain accessors with no checks.
 */
package com.mivaro.snaroundseller.goods.module.create.model.selectcategory;

import java.io.Serializable;
import java.util.List;

public class SecondNodeListBean implements Serializable {

    private String secondCategoryName;
    private String secondCategoryCode;
    /**
     * Null until set; the getter hands back the stored list, so changes a caller makes to it show
     * up here.
     */
    private List<ThirdNodeListBean> thirdNodeList;

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getSecondCategoryCode() {
        return secondCategoryCode;
    }

    public void setSecondCategoryCode(String secondCategoryCode) {
        this.secondCategoryCode = secondCategoryCode;
    }

    public List<ThirdNodeListBean> getThirdNodeList() {
        return thirdNodeList;
    }

    public void setThirdNodeList(List<ThirdNodeListBean> thirdNodeList) {
        this.thirdNodeList = thirdNodeList;
    }

}
