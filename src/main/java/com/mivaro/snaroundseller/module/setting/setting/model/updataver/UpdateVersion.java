/*
 * Body holder wrapping one update-version payload, created eagerly so the getter returns an object
 * on a newly built instance.
 */
package com.mivaro.snaroundseller.module.setting.setting.model.updataver;

import java.io.Serializable;

public class UpdateVersion implements Serializable {
    private static final long serialVersionUID = 1L;
    private UpDataBody updateVersion = new UpDataBody();

    public UpDataBody getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(UpDataBody updateVersion) {
        this.updateVersion = updateVersion;
    }

    @Override
    public String toString() {
        return "UpdateVersion [updateVersion=" + updateVersion + "]";
    }

}
