package com.mivaro.snaroundseller.webview.bean;

/**
 * Reply of the H5 picture upload: returnFlag "Y" and the stored image's URL.
 */
public class PictureResult {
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
