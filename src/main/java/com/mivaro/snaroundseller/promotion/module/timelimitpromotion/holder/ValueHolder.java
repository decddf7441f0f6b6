/*
 * A BaseEvent whose one-argument constructor puts the given object straight into the inherited
 * payload field.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.holder;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class ValueHolder extends BaseEvent {
    public ValueHolder() {
    }

    public ValueHolder(Object data) {
        this.payload = data;
    }
}
