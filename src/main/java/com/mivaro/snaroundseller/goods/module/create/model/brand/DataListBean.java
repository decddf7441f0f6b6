/*
 * One brand from a brand search, with its code and name plus a selection flag that, unlike the
 * other fields, can be set.
 */
package com.mivaro.snaroundseller.goods.module.create.model.brand;

import java.io.Serializable;

/**
 * 品牌
 */
public class DataListBean implements Serializable {
    private String brandCode;//品牌编码
    private String brandName;//品牌名称
    private boolean checked;//是否选中

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
