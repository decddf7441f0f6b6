/*
 * Request task that uploads one local image file together with a type code to the contract-image
 * upload URL. The caller supplies the file path and type code, and the three overrides return the
 * parameters, endpoint and request type for the RequestTask base.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.request;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.io.File;

/**
 * 上传图片Task
 *
 */
public final class ComplaintImageTask extends RequestTask {

    private String imagePath;
    private String typeCode;

    public ComplaintImageTask(String path, String typeCode) {
        this.imagePath = path;
        this.typeCode = typeCode;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        // The path is wrapped in a File only when the parameters are built, and whether the file
        // exists is not checked here.
        params.put("img", new File(imagePath));
        params.put("typeCode", typeCode);
        return params;
    }

    @Override
    public final String getUrl() {
         return OrderUrls.uploadContractImageUrl;
    }

    @Override
    public final int getRequestType() {
        return 4;
    }

}
