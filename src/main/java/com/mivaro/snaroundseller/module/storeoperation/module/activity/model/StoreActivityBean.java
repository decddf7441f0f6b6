/*
 * Holds one activity page entry from the list reply; both fields are read-only, with getters and
 * no setters.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;

/**
 * 店铺活动页: id and name.
 */
public class StoreActivityBean implements Serializable {
    private String pageId;
    private String pageName;

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }
}
