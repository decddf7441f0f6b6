/*
 * Describes a request that sends one local image file under the key "img", together with a type
 * code, to the upload address held in OrderUrls.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.action;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.io.File;

public final class ImageUploadTask extends RequestTask {

    private String filePath;
    private String typeCode;

    public ImageUploadTask(String filePath, String typeCode) {
        this.filePath = filePath;
        this.typeCode = typeCode;
    }

    @Override
    public final RequestParams getRequest() {
        // A fresh parameter set is built on each call, and the File is wrapped from the stored
        // path as given; nothing here checks that the file exists.
        RequestParams headers = new RequestParams();
        headers.put("img", new File(filePath));
        headers.put("typeCode", typeCode);
        return headers;
    }

    @Override
    public final String getUrl() {
        return OrderUrls.uploadServiceImageUrl;
    }

    @Override
    public final int getRequestType() {
        return 4;
    }
}
