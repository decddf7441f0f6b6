package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;

/**
 * Reply of an image upload: the uploaded image's url.
 */
public class ActivityPictureResult implements Serializable {
    private String returnFlag;
    private String errorCode;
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
