/*
 * One row of the shop qualification list in SPRequirementResult, holding a name, a requirement and
 * a status as unparsed strings. It matches SPRequirementGoodsBody field for field but is a
 * distinct type, so the two lists cannot hold each other's rows.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean;

import java.io.Serializable;

public class SPRequirementShopBody implements Serializable {
    private String quaName;
    private String quaRequire;
    private String quaStatus;

    public String getQuaName() {
        return quaName;
    }

    public void setQuaName(String quaName) {
        this.quaName = quaName;
    }

    public String getQuaRequire() {
        return quaRequire;
    }

    public void setQuaRequire(String quaRequire) {
        this.quaRequire = quaRequire;
    }

    public String getQuaStatus() {
        return quaStatus;
    }

    public void setQuaStatus(String quaStatus) {
        this.quaStatus = quaStatus;
    }

    @Override
    public String toString() {
        return "SPRequirementShopBody{" +
                "quaName='" + quaName + '\'' +
                ", quaRequire='" + quaRequire + '\'' +
                ", quaStatus='" + quaStatus + '\'' +
                '}';
    }
}
