/*
 * One row of the goods qualification list in SPRequirementResult: a name, its requirement and its
 * current status, all kept as plain strings with no parsing or validation. toString wraps each
 * value in quotes, so a null field prints as 'null'.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean;

import java.io.Serializable;

public class SPRequirementGoodsBody implements Serializable {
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
        return "SPRequirementGoodsBody{" +
                "quaName='" + quaName + '\'' +
                ", quaRequire='" + quaRequire + '\'' +
                ", quaStatus='" + quaStatus + '\'' +
                '}';
    }
}
