package com.mivaro.snaroundseller.module.setting.setting.model.updataver;

import java.io.Serializable;

/**
 * The newest version on offer: dialog title and text, "1" when the update is forced, the version
 * name and the APK's download URL.
 */
public class UpDataBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String desc;
    private String isForceupdate;
    private String version;
    private String updateurl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIsForceupdate() {
        return isForceupdate;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateurl() {
        return updateurl;
    }
}
