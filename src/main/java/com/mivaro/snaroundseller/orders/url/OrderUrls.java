/*
 * Holds endpoint addresses for orders, refunds, comments, coupons and uploads, each built by
 * appending a relative path to the base URL that EndpointResolver gives for the application
 * context. All of them are computed once, during class initialization. The host in effect at that
 * moment stays in every field unless a non-final field is reassigned.
 * AbsSnaroundsellerApplication.instance must already be set when any field is first touched;
 * otherwise getBaseUrl dereferences null and class initialization fails.
 */
package com.mivaro.snaroundseller.orders.url;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

public final class OrderUrls {
    /**
     * The fields without final can be reassigned by other code at runtime; the final ones below
     * cannot be repointed after initialization.
     */
    public static String queryOrderUrl = getBaseUrl() + "o2oweb/gateway/order/orderService/query";
    public static String serveOrderDetailUrl = getBaseUrl() + "o2oweb/gateway/order/serveOrderDetail/query";
    public static String dispatchConfirmUrl = getBaseUrl() + "o2oweb/gateway/order/dispatch/confirm";
    public static String signInUpdateUrl = getBaseUrl() + "o2oweb/gateway/order/signIn/update";
    public static String reSendMsgUrl = getBaseUrl() + "o2oweb/gateway/order/reSendMsg/resend";
    public static String orderCompleteConfirmUrl = getBaseUrl() + "o2oweb/gateway/order/oderComplete/confirm";
    public static String refundAuditPermitUrl = getBaseUrl() + "o2oweb/gateway/order/refundAudit/permit";
    public static String refundOrderCountUrl = getBaseUrl() + "o2oweb/gateway/order/refundOrderCount/get";
    public static String queryCurrentDateUrl = getBaseUrl() + "o2oweb/contract/queryDate/queryCurrentDate";
    /**
     * The literal "{0}" placeholder must be replaced with a value, for example through
     * MessageFormat, before the address is requested.
     */
    public static final String orderVoiceRemindUrl = getBaseUrl() + "o2oweb/contract/orderVoice/queryOrderVoiceRemind/{0}";
    public static final String technicianInfoUrl = getBaseUrl() + "o2oweb/gateway/order/technicianInfo/query";
    public static final String applyRefundCreateUrl = getBaseUrl() + "o2oweb/gateway/order/applyRefund/create";
    public static final String confirmReceiveOrderQueryUrl = getBaseUrl() + "o2oweb/gateway/order/confirmReceiveOrder/query";
    public static final String orderSearchListUrl = getBaseUrl() + "o2oweb/gateway/order/orderSearchList/query";
    public static final String refundOrderAuditQueryUrl = getBaseUrl() + "o2oweb/gateway/order/refundOrderAudit/query";
    public static final String refundOrderDetailsUrl = getBaseUrl() + "o2oweb/gateway/order/refundOrderDetails/query";
    public static final String chargeItemUrl = getBaseUrl() + "o2oweb/gateway/order/chargeItem/query";
    public static final String createSecondSaleUrl = getBaseUrl() + "o2oweb/gateway/order/createSecondSale/create";
    public static final String cancelSecondSaleUrl = getBaseUrl() + "o2oweb/gateway/order/cancelSecondSale/cancel";

    /**
     * Plain "N"/"Y" flag values kept beside the URLs; they are not addresses.
     */
    public static String flagNo = "N";
    public static String flagYes = "Y";
    public static String querySideSnOrderListUrl = getBaseUrl() + "o2oweb/gateway/order/QuerySideSnOrderList/query";
    public static String querySideSnDealOrderUrl = getBaseUrl() + "o2oweb/gateway/order/QuerySideSnDealOrder/query";
    public static String sideRefundRecordUrl = getBaseUrl() + "o2oweb/gateway/order/SideRefundRecord/query";
    public static String confirmReceiveOrderUpdateUrl = getBaseUrl() + "o2oweb/gateway/order/confirmReceiveOrder/update";
    public static String maxRefundQueryUrl = getBaseUrl() + "o2oweb/gateway/order/maxRefund/query";
    /**
     * Holds the same path as applyRefundCreateUrl, but this field is not final.
     */
    public static String applyRefundCreateAltUrl = getBaseUrl() + "o2oweb/gateway/order/applyRefund/create";
    public static String receiveOrderRemindUrl = getBaseUrl() + "o2oweb/gateway/order/receiveOrderRemind/query";
    public static String agreeRefundConfirmUrl = getBaseUrl() + "o2oweb/gateway/order/agreeRefund/confirm";
    public static String applyRejectRefundConfirmUrl = getBaseUrl() + "o2oweb/gateway/order/applyRegectRefund/confirm";
    public static String agreeRefundTrialUpdateUrl = getBaseUrl() + "o2oweb/gateway/order/agreeRefundTrial/update";
    /**
     * Ends with "?locations=", so callers append the location value straight onto this string; it
     * targets an .htm page, not a gateway path.
     */
    public static String distributionDetailMapUrl = getBaseUrl() + "o2oweb/msnas/distribution/detailMap.htm?locations=";
    public static String finishStockQueryUrl = getBaseUrl() + "o2oweb/gateway/order/finishStock/query";
    public static String getRefundReasonUrl = getBaseUrl() + "o2oweb/gateway/order/getRefundReason/get";
    public static String agreeReturnModifyUrl = getBaseUrl() + "o2oweb/gateway/order/agreeReturn/modify";
    public static String applyRejectReturnModifyUrl = getBaseUrl() + "o2oweb/gateway/order/applyRegectReturn/modify";
    public static String applyRejectRefundConfirmAltUrl = getBaseUrl() + "o2oweb/gateway/order/applyRegectRefund/confirm";
    public static String queryReviewListUrl = getBaseUrl() + "o2oweb/gateway/comment/queryReviewList/query";
    public static String complainListUrl = getBaseUrl() + "o2oweb/gateway/comment/complainList/query";
    public static String complainQueryUrl = getBaseUrl() + "o2oweb/gateway/comment/complain/query";
    public static String complainReplyAddUrl = getBaseUrl() + "o2oweb/gateway/comment/complainReply/add";
    /**
     * The upload paths start with msopweb rather than o2oweb, under the same base URL.
     */
    public static String uploadContractImageUrl = getBaseUrl() + "msopweb/contract/uimg/upload";
    public static String payforCouponListUrl = getBaseUrl() + "o2oweb/gateway/coupon/payforList/query";
    public static String payforDetailUrl = getBaseUrl() + "o2oweb/gateway/comment/payforDetail/query";
    public static String payforAddUrl = getBaseUrl() + "o2oweb/gateway/comment/payfor/add";
    public static String uploadServiceImageUrl = getBaseUrl() + "msopweb/contract/uploadservice/uploadimg";

    /**
     * Runs once for each field during static initialization and queries EndpointResolver each
     * time, so the fields share one host only if every call returns the same base.
     */
    private static String getBaseUrl() {
        return EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }
}
