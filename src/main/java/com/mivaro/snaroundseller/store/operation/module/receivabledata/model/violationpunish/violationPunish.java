/*
 * Violation-fine reply read by SasoDailyAummaryDataCommonActivity: the inherited result fields
 * plus one violationPunishResult under xdViolation.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.violationpunish;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

public class violationPunish extends SasoBaseResultBean {

    /**
     * Starts as an empty result, so getXdViolation is non-null unless the setter stores null.
     */
    private violationPunishResult xdViolation = new violationPunishResult();

    public violationPunishResult getXdViolation() {
        return xdViolation;
    }

    public void setXdViolation(violationPunishResult xdViolation) {
        this.xdViolation = xdViolation;
    }
}
