/*
 * One action button on a sign-up entry, identified only by its buttonType string, which has a
 * getter and setter.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean;

import java.io.Serializable;

/**
 * 报名信息的操作按钮
 */
public class SPEnterInforBtnList implements Serializable {
    private String buttonType;

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }
}
