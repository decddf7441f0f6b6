package com.mivaro.snaroundseller.module.setting.setting.model.updataver;

import java.io.Serializable;

/**
 * sn_error of an sn_responseContent reply: empty error_code when the call went through.
 */
public class ErrorEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
