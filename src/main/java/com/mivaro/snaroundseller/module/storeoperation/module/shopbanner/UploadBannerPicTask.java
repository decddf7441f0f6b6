/*
 * Builds an image-upload request that sends the file at filePath as "img" together with a typeCode
 * to the shared upload endpoint. StoreShopBannerActivity uses it when an image is picked and reads
 * back the stored image URL.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.io.File;

public final class UploadBannerPicTask extends RequestTask {
    private String filePath;
    private String typeCode;

    public UploadBannerPicTask(String filePath, String typeCode) {
        this.filePath = filePath;
        this.typeCode = typeCode;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        // The File is created when the request is built, so a null filePath throws
        // NullPointerException here rather than in the constructor.
        params.put("img", new File(filePath));
        params.put("typeCode", typeCode);
        return params;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.UPLOAD_IMAGE_URL;
    }

    @Override
    public final int getRequestType() {
        // Differs from the JSON tasks, which use 1, because this request carries a file.
        return 4;
    }
}
