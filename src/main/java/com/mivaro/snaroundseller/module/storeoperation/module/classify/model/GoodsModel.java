/*
 * Mutable value object pairing a label, an int icon reference and a Class, all three set together
 * by the constructor and each replaceable by its setter. Being Serializable lets it be stored in a
 * Bundle or Intent extra; a Class value is itself serializable.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify.model;

import java.io.Serializable;

/**
 * 分类管理 --- 适配器数据项目的model
 */

public class GoodsModel implements Serializable {
    /**
     * 经营管理项
     */
    private String fucName;
    /**
     * 经营管理图标项
     */
    private int fucSrc;
    /**
     * 管理项对应的具体业务的class路径
     */
    private Class nextActivity;
    /**
     * No argument is checked, so a null name or class is stored as given.
     */
    public GoodsModel(String fucName, int fucSrc, Class nextActivity) {
        this.fucName = fucName;
        this.fucSrc = fucSrc;
        this.nextActivity = nextActivity;
    }

    public String getFucName() {
        return fucName;
    }

    public void setFucName(String fucName) {
        this.fucName = fucName;
    }

    public int getFucSrc() {
        return fucSrc;
    }

    public void setFucSrc(int fucSrc) {
        this.fucSrc = fucSrc;
    }

    public Class getNextActivity() {
        return nextActivity;
    }

    public void setNextActivity(Class nextActivity) {
        this.nextActivity = nextActivity;
    }

}
