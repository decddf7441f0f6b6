package com.mivaro.snaroundseller.orders.module.advancepayment.task;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * An event carrying a type code.
 */
public final class AdvancePaymentTask extends BaseEvent {

    public AdvancePaymentTask() {

    }

    /**
     * Sets the type field inherited from BaseEvent.
     */
    public AdvancePaymentTask(int type) {
        this.type = type;
    }

}
