package com.mivaro.snaroundseller.login.base;

/**
 * An item of a pick list that remembers whether it is picked.
 */
public class BaseSelectEntity {

    protected boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
