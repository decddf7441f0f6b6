/*
 * Models a fourth-level category node: name, code, a string isCommon flag and a list of special
 * parameters, with plain accessors and a toString that prints every field.
 */
package com.mivaro.snaroundseller.goods.module.create.model.selectcategory;

import java.io.Serializable;
import java.util.List;

public class FourNodeListBean  implements Serializable {

    private String fourCategoryName;
    private String fourCategoryCode;
    /**
     * Kept as a String, not a boolean, so its value is stored and returned exactly as received.
     */
    private String isCommon;
    /**
     * Special parameters attached to this node; may be null, and toString then prints it as null.
     */
    private List<SpecialParamBean> specialParamList;

    public String getFourCategoryName() {
        return fourCategoryName;
    }

    public void setFourCategoryName(String fourCategoryName) {
        this.fourCategoryName = fourCategoryName;
    }

    public String getFourCategoryCode() {
        return fourCategoryCode;
    }

    public void setFourCategoryCode(String fourCategoryCode) {
        this.fourCategoryCode = fourCategoryCode;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public List<SpecialParamBean> getSpecialParamList() {
        return specialParamList;
    }

    public void setSpecialParamList(List<SpecialParamBean> specialParamList) {
        this.specialParamList = specialParamList;
    }

    @Override
    public String toString() {
        // Nested SpecialParamBean entries print through their own toString, so the list shows each
        // code and description.
        return "FourNodeListBean{" +
                "fourCategoryName='" + fourCategoryName + '\'' +
                ", fourCategoryCode='" + fourCategoryCode + '\'' +
                ", isCommon='" + isCommon + '\'' +
                ", specialParamList=" + specialParamList +
                '}';
    }
}
