/*
 * Carries the server's current date as a raw string; nothing here parses it.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model;

import java.io.Serializable;

/**
 * 服务器当前日期 (yyyy-MM-dd)
 */
public class SoOrderDataModel implements Serializable {
    private String currentDate;

    public String getCurrentDate() {
        return currentDate;
    }
}
