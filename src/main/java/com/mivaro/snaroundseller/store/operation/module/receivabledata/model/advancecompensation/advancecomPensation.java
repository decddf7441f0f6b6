/*
 * Result bean extending SasoBaseResultBean that wraps one advancecomPensationResult in xdAdvance,
 * created empty at construction so the getter returns non-null unless a setter stores null.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.advancecompensation;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

public class advancecomPensation extends SasoBaseResultBean {
    private advancecomPensationResult xdAdvance = new advancecomPensationResult();

    public advancecomPensationResult getXdAdvance() {
        return xdAdvance;
    }

    public void setXdAdvance(advancecomPensationResult xdAdvance) {
        this.xdAdvance = xdAdvance;
    }
}
