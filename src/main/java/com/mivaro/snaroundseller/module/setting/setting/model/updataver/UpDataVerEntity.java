/*
 * Top-level response wrapper holding one content object, created eagerly so a new entity can be
 * walked down to its body and error without null checks.
 */
package com.mivaro.snaroundseller.module.setting.setting.model.updataver;

import java.io.Serializable;

/**
 * <h1>版本升级查询返参</h1><br>
 * <dl>
 * <dd>sn_responseContent：对应的UpDataVerContent</dd>
 * </dl>
 */
public class UpDataVerEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private UpDataVerContent sn_responseContent = new UpDataVerContent();

    public UpDataVerContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(UpDataVerContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        // The printed label is not this class's name.
        return "InstallQueryEntity [sn_responseContent=" + sn_responseContent + "]";
    }
}
