/*
 * Builds the claim request endpoints by prefixing each path with the base URL the resolver returns
 * for the application context. These are static initializers, so each URL is fixed once, when the
 * class is first loaded. The application instance must already exist at that point.
 */
package com.mivaro.snaroundseller.claim.base;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

public class SaClaimContants {
    public static String REQUEST_STATUS_NO = "N";
    public static String REQUEST_STATUS_YES = "Y";

    public static String SACLAIM_APPLYREFUNDSERVER = getBaseUrl()+"o2oweb/gateway/claimManagement/claimSelect/query";//客户投诉列表 & 查询条件
    public static String SACLAIM_APPLYSUBMIT = getBaseUrl()+"o2oweb/gateway/claimManagement/claimSubmit/modify";//申请退款
    public static String SACLAIM_ACCEPT = getBaseUrl()+"o2oweb/gateway/claimManagement/claimAcceptCheck/query";//是否可申述(退款)

    public static final String UPLOAD_PRODUCT_IMAGE_URL = getBaseUrl()+"msopweb/contract/uploadservice/uploadimg";//上传图片

    /**
     * Runs once per endpoint field during class initialization, not on each request.
     */
    private static String getBaseUrl() {
        return EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }

}
