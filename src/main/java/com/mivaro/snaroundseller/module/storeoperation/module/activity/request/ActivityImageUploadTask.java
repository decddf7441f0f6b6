/*
 * Describes an image upload for the request-task framework: the constructor keeps a local file
 * path and a type code, getRequest wraps the path in a File under "img" next to "typeCode", and
 * getUrl points at the image upload endpoint.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.request;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.io.File;

/**
 * Function : 图片上传
 * <p>
 */
public final class ActivityImageUploadTask extends RequestTask {
    private String filePath;
    private String typeCode;

    public ActivityImageUploadTask(String filePath, String typeCode) {
        this.filePath = filePath;
        this.typeCode = typeCode;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        // The File object is built from the stored path each time the request is assembled, not in
        // the constructor.
        params.put("img", new File(filePath));
        params.put("typeCode", typeCode);
        return params;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.IMAGE_UPLOAD_URL;
    }

    @Override
    public final int getRequestType() {
        return 4;
    }
}
