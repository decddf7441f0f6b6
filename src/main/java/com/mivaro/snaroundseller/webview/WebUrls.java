/*
 * Holds the image-upload endpoint, built once from the resolved base URL, which needs the
 * application instance already set.
 */
package com.mivaro.snaroundseller.webview;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

public final class WebUrls {
    /**
     * Resolved during class initialisation with the application context, so
     * AbsSnaroundsellerApplication.instance must exist before WebUrls is first touched.
     */
    private static final String baseUrl = EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());

    /**
     * 上传图片接口
     */
    public static final String uploadImageUrl = baseUrl + "o2oweb/contract/upload/uploadImgAdmission";
}
