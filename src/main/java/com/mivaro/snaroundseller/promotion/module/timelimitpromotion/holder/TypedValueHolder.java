/*
 * Creates BaseEvent instances in three ways: empty, with the inherited type set to 1, or through
 * the superclass constructor given 3 and a payload.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.holder;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class TypedValueHolder extends BaseEvent {
    public TypedValueHolder() {
    }

    /**
     * The marker argument is never read.
     */
    public TypedValueHolder(byte marker) {
        type = 1;
    }

    public TypedValueHolder(Object data) {
        super(3, data);
    }
}
