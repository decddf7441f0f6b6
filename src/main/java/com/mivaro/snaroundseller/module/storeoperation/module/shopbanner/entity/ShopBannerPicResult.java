package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity;

import java.io.Serializable;

/**
 * Reply of a banner image upload: the uploaded image's url.
 */
public class ShopBannerPicResult implements Serializable {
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
