/*
 * Holds the data for one function tile: its name, an int fucSrc, the page class to open and
 * whether a message badge shows. The class is a Serializable bean of plain getters and setters.
 * ItemClickListener reads nextActivity to navigate and clears showMessageIcon after a tap.
 */
package com.mivaro.snaroundseller.module.storeoperation.model;

import java.io.Serializable;

/**
 * 功能点
 */
public class FunctionModel implements Serializable {
    private String fucName;
    private int fucSrc;
    /**
     * A null value makes the tile show a "not supported" tip instead of opening a page.
     */
    private Class nextActivity;
    private boolean showMessageIcon;

    /**
     * This form leaves showMessageIcon at Java's default of false, so the tile starts with no
     * badge.
     */
    public FunctionModel(String functionName, int functionSrc, Class nextActivity) {
        this.fucName = functionName;
        this.fucSrc = functionSrc;
        this.nextActivity = nextActivity;
    }

    public FunctionModel(String functionName, int functionSrc, Class nextActivity, boolean showMessageIcon) {
        this.fucName = functionName;
        this.fucSrc = functionSrc;
        this.nextActivity = nextActivity;
        this.showMessageIcon = showMessageIcon;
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

    public boolean isShowMessageIcon() {
        return showMessageIcon;
    }

    public void setShowMessageIcon(boolean showMessageIcon) {
        this.showMessageIcon = showMessageIcon;
    }
}
