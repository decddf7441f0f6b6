/*
 * Event object whose enabled flag the constructor sets to true; no member here changes it, so
 * isEnabled returns true.
 */
package com.mivaro.snaroundseller.goods.module.create.model;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class ToggleState extends BaseEvent {

    private boolean enabled;

    public ToggleState() {
        super(true);
        enabled = true;
    }


    public final boolean isEnabled() {
        return enabled;
    }
}
