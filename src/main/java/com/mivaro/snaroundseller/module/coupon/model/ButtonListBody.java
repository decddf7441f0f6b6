/*
 * Holds one button's name and code, the element type of CouponListBody's buttonList. It is
 * serializable together with its parent, and toString prints both fields in single quotes.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;

public class ButtonListBody implements Serializable {
    private String buttonName ;
    private String buttonCode ;

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    @Override
    public String toString() {
        return "ButtonListBody{" +
                "buttonName='" + buttonName + '\'' +
                ", buttonCode='" + buttonCode + '\'' +
                '}';
    }
}
