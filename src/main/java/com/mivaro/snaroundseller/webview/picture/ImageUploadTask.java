/*
 * Describes one image upload: the file at the given path is sent under "img", with empty "type"
 * and "brand" fields, to WebUrls.uploadImageUrl.
 */
package com.mivaro.snaroundseller.webview.picture;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.webview.WebUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.io.File;

public final class ImageUploadTask extends RequestTask {
    /**
     * Stored as given; it is only turned into a File when getRequest builds the parameters.
     */
    private String imagePath;

    public ImageUploadTask(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        params.put("img", new File(imagePath));
        params.put("type", "");
        params.put("brand", "");
        return params;
    }

    @Override
    public final String getUrl() {
        return WebUrls.uploadImageUrl;
    }

    @Override
    public final int getRequestType() {
        return 4;
    }
}
