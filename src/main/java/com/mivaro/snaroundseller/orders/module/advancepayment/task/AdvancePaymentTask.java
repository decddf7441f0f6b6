package com.mivaro.snaroundseller.orders.module.advancepayment.task;

import com.mivaro.snaroundseller.service.b.SuningEvent;

/**
 * An event carrying a type code.
 */
public final class AdvancePaymentTask extends SuningEvent {

    public AdvancePaymentTask() {

    }

    /**
     * Sets the type field inherited from SuningEvent.
     */
    public AdvancePaymentTask(int type) {
        this.type = type;
    }

}
