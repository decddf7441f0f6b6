/*
 * Daily summary figures for a store: four amounts held as plain strings, alongside the result
 * fields inherited from SasoBaseResultBean. StoreDailyDataSummaryModel carries one of these as its
 * dailyData, and callers read the amounts only through the getters.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.storedailydatasummary;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

public class StoreDailyDataSummaryBody extends SasoBaseResultBean {
    /**
     * All amounts are strings, so no number format is checked here; code that computes with them
     * must parse them itself and handle a null or non-numeric value.
     */
    private String ysAmount;
    private String orderYsAmount;
    private String advanceCompensationAmount;
    private String violationPunishAmount;

    public String getYsAmount() {
        return ysAmount;
    }

    public void setYsAmount(String ysAmount) {
        this.ysAmount = ysAmount;
    }

    public String getOrderYsAmount() {
        return orderYsAmount;
    }

    public void setOrderYsAmount(String orderYsAmount) {
        this.orderYsAmount = orderYsAmount;
    }

    public String getAdvanceCompensationAmount() {
        return advanceCompensationAmount;
    }

    public void setAdvanceCompensationAmount(String advanceCompensationAmount) {
        this.advanceCompensationAmount = advanceCompensationAmount;
    }

    public String getViolationPunishAmount() {
        return violationPunishAmount;
    }

    public void setViolationPunishAmount(String violationPunishAmount) {
        this.violationPunishAmount = violationPunishAmount;
    }
}
