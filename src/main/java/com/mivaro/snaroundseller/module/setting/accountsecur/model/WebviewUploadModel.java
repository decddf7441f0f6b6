package com.mivaro.snaroundseller.module.setting.accountsecur.model;

import java.io.Serializable;

/**
 * Reply of the account-security image upload: the stored image's URL, or an error message.
 */
public class WebviewUploadModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String imgUrl;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
