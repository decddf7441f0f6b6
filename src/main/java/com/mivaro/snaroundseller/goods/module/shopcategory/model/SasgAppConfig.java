/*
 * Holds one flag from the main app configuration, kept as the raw string the server sends rather
 * than as a boolean.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.model;

import java.io.Serializable;

/**
 * 主配置信息
 */
public class SasgAppConfig implements Serializable {
    private String classifiedBtnShow;//Y:显示分类按钮

    public String getClassifiedBtnShow() {
        return classifiedBtnShow;
    }

}
