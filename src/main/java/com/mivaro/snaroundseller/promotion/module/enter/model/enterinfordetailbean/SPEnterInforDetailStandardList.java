/*
 * One product standard: a name and the list of options under it, each option holding its own name
 * and price string, all with plain getters and setters.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailOptionList;
import java.io.Serializable;
import java.util.List;

/**
 * 报名商品规格
 */
public class SPEnterInforDetailStandardList implements Serializable {
    private String standardName;
    /**
     * Null until set, so check for null before iterating.
     */
    private List<SPEnterInforDetailOptionList> optionList;

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public List<SPEnterInforDetailOptionList> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<SPEnterInforDetailOptionList> optionList) {
        this.optionList = optionList;
    }
}
