/*
 * Mutable menu item; setters let the screen build items and flip the checked state in place.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model;

/**
 * 应收类型菜单项: name shown, code sent as operType, and whether it is the chosen one.
 */
public class typeItemMenu {
    private String categoryName;
    private String categoryCode;
    /**
     * Plain flag with no link to other items; keeping only one item checked at a time is up to the
     * code that calls setChecked.
     */
    private boolean checked;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
