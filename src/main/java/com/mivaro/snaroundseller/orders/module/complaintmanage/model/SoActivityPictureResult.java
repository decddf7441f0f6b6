/*
 * Outcome of an image upload: a success flag and an error message, plus the stored image's id and
 * URL. All four are strings exposed through getters only.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model;

import java.io.Serializable;

/**
 * 图片上传结果
 */
public class SoActivityPictureResult implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String imgId;
    private String imgUrl;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
