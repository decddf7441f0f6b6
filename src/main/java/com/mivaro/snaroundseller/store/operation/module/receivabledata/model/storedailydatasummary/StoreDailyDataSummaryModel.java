/*
 * Outer reply for the store daily summary: the inherited result fields plus one
 * StoreDailyDataSummaryBody holding the amounts.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.storedailydatasummary;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

public class StoreDailyDataSummaryModel extends SasoBaseResultBean {
    /**
     * Has no default value, so getDailyData returns null until setDailyData is called.
     */
    private StoreDailyDataSummaryBody dailyData;

    public StoreDailyDataSummaryBody getDailyData() {
        return dailyData;
    }

    public void setDailyData(StoreDailyDataSummaryBody dailyData) {
        this.dailyData = dailyData;
    }
}
