/*
 * Holds the chosen first-level and second-level shop category, each as a code and a name, set once
 * through the constructor and read back through getters. There are no setters, so changing the
 * choice needs a new instance.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 选中的分类：一级编码名称，二级编码名称（无二级时为空）
 */
public class SasgChooseOperationBean implements Serializable {
    private String firstId;
    private String firstName;
    private String secondId;
    private String secondName;

    public SasgChooseOperationBean(String firstId, String firstName, String secondId, String secondName) {
        this.firstId = firstId;
        this.firstName = firstName;
        this.secondId = secondId;
        this.secondName = secondName;
    }

    public String getFirstId() {
        return firstId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondId() {
        return secondId;
    }

    public String getSecondName() {
        return secondName;
    }

}
