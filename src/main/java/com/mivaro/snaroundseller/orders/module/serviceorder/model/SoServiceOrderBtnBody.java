/*
 * Plain serializable holder pairing a button code with its description; both fields start null and
 * change only through the setters, which accept any value without checks.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model;

import java.io.Serializable;

/**
 * 描述: 服务单按钮body
 */
public class SoServiceOrderBtnBody implements Serializable{
    private String btnCode;
    private String btnDesc;

    public String getBtnCode() {
        return btnCode;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }
}
