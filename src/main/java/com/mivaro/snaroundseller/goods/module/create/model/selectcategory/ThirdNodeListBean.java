/*
 * A level-three node of the category tree: its name and code plus the level-four nodes below it,
 * which the picker fragment copies into a row's child list.
 */
package com.mivaro.snaroundseller.goods.module.create.model.selectcategory;

import java.io.Serializable;
import java.util.List;

/**
 * 选择类目结果，三级类目
 */
public class ThirdNodeListBean implements Serializable {
    private String thirdCategoryName;
    private String thirdCategoryCode;
    private List<FourNodeListBean> fourNodeList;

    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    public String getThirdCategoryCode() {
        return thirdCategoryCode;
    }

    public List<FourNodeListBean> getFourNodeList() {
        return fourNodeList;
    }

}
