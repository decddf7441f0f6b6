/*
 * Response content wrapper that pairs a body with an error entity. Both start as fresh instances,
 * so a new object's getters return non-null values unless a setter has passed null.
 */
package com.mivaro.snaroundseller.module.setting.setting.model.updataver;

import java.io.Serializable;

/**
 * <h1>版本升级查询返参content</h1><br>
 * <dl>
 * <dd>sn_body对应的UpdateVersion</dd>
 * <dd>sn_error对应的异常返回</dd>
 * </dl>
 */
public class UpDataVerContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private UpdateVersion sn_body = new UpdateVersion();
    private ErrorEntity sn_error = new ErrorEntity();

    public UpdateVersion getSn_body() {
        return sn_body;
    }

    public void setSn_body(UpdateVersion sn_body) {
        this.sn_body = sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    @Override
    public String toString() {
        // The printed label differs from this class's name, so searches in logs must use the
        // printed prefix.
        return "InstallQueryContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
    }

}
