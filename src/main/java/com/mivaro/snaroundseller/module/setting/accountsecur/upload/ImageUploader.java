/*
 * Sends one image file and its type code, under the keys "img" and "typeCode", to the fixed upload
 * address, and reports through the given callback wrapper. uploadImage is static, so the singleton
 * holds no state it uses.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.upload;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.io.File;

public final class ImageUploader {

    private static final ImageUploader instance = new ImageUploader();

    public static ImageUploader getInstance() {
        return instance;
    }

    public static void uploadImage(File file, String typeCode,
                                          AjaxCallBackWrapper handler) {
        String url = ApiConstants.UPLOAD_IMAGE_URL;
        RequestParams params = new RequestParams();
        params.put("img", file);
        params.put("typeCode", typeCode);
        new RequestManager().upload(url, params, handler);
    }

}
