/*
 * Builds and sends the seller app's order and after-sale requests: order lists and search, refund
 * records, receipt confirmation and reminders, agreeing to or rejecting refunds and returns,
 * finishing stock, and refund reasons. Most methods read the shop code from SellerPrefs through
 * the shared static context. They then encode their arguments as one JSON string, with Gson or,
 * for refund reasons, JSONObject, and place it under a single named parameter. That parameter goes
 * with a URL from OrderUrls to a new RequestManager, which gets the caller's callback. Every
 * request method is static, so getInstance must be called first to set the context they read.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.action;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodAgreeReturnRequestBody;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodApplyRegectReturnModifyRequestBody;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundRequestItem;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public final class OrderRequest {
    /**
     * The only instance, since the constructor is private; every request method is static, so this
     * object holds no state and serves only as the handle getInstance returns.
     */
    private static final OrderRequest INSTANCE = new OrderRequest();
    /**
     * Holds whatever context the most recent getInstance call passed in; the methods that send a
     * shop code use it to look that code up.
     */
    private static Context context;
    /**
     * Page size for getOrderListByStatus and searchOrders, sent as a string (10 becomes "10").
     * Because it is public and static, changing it alters every later paging request.
     */
    public static int pageSize = 10;

    private OrderRequest() {

    }

    /**
     * Synchronized, so two callers cannot set the context at the same moment; each call replaces
     * the stored context, so requests use the context from the last caller.
     */
    public static synchronized OrderRequest getInstance(Context ctx) {
        context = ctx;
        return INSTANCE;
    }

    /**
     * 请求订单列表数据
     *
     * @param orderStatus 请求状态
     * @param pageNo      第几页
     */

    public static void getOrderListByStatus(String orderStatus, String pageNo,
                                            NetCallback jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        // The status is keyed orderDealStatus here, while searchOrders sends its status as
        // orderStatus.
        map.put("orderDealStatus", orderStatus);
        map.put("supplierShopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize + "");
        // The map goes out as JSON text under the one parameter orderList, for example
        // {"pageNo":"2","pageSize":"10",...}; the key order follows HashMap iteration and is not
        // fixed.
        Gson gson = new Gson();
        requestParams.put("orderList", gson.toJson(map));
        // Each call builds its own Gson and RequestManager, so nothing carries over between
        // requests made through this class.
        RequestManager requestManager = new RequestManager();
        requestManager.post(OrderUrls.querySideSnDealOrderUrl, requestParams, jsonCallBack);
    }

    /**
     * 查询订单
     *
     * @param orderStatus
     * @param b2corderId
     * @param mobphoneNum
     * @param startTime
     * @param endTime
     * @param pageNo
     * @param jsonCallBack
     */
    public static void searchOrders(String orderStatus, String b2corderId,
                                    String mobphoneNum, String startTime, String endTime, String pageNo,
                                    NetCallback jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        // Filters go into the map as given; with Gson's default settings, map entries whose value
        // is null are left out of the JSON, so an unused filter such as a null mobphoneNum is not
        // sent at all.
        map.put("orderStatus", orderStatus);
        map.put("supplierShopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("b2corderId", b2corderId);
        map.put("mobphoneNum", mobphoneNum);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize + "");
        Gson gson = new Gson();
        // Uses the same orderList parameter name as getOrderListByStatus but posts to a different
        // URL.
        requestParams.put("orderList", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.querySideSnOrderListUrl, requestParams, jsonCallBack);
    }

    /**
     * 拣货退货页面请求接口
     *
     * @param orderCode
     * @param tag
     * @param jsonCallBack
     */
    public static void sideRefundRecord(String orderCode, String tag,
                                        AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        // Refund endpoints key the shop as shopCode and the order as orderNo, while the receipt,
        // reminder and stock endpoints use supplierShopCode with orderCode or orderId; keep each
        // method's keys as they are.
        map.put("shopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderNo", orderCode);
        // The caller's tag goes out as returnQuestId, the same key that agreeRefund,
        // applyRejectRefund and agreeRefundTrial send.
        map.put("returnQuestId", tag);
        Gson gson = new Gson();
        requestParams.put("sideRefundRecord", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.sideRefundRecordUrl, requestParams, jsonCallBack);
    }

    /**
     * 确认收货接口
     *
     * @param orderCode
     * @param jsonCallBack
     */
    public static void confirmReceiveOrder(String orderCode, AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("supplierShopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderCode", orderCode);
        Gson gson = new Gson();
        requestParams.put("confirmReceiveOrder", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.confirmReceiveOrderUpdateUrl, requestParams, jsonCallBack);
    }

    /**
     * 查询最大退款金额接口
     *
     * @param orderCode
     * @param jsonCallBack
     */
    public static void queryMaxRefund(String orderCode, AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("shopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderNo", orderCode);
        Gson gson = new Gson();
        requestParams.put("maxRefund", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.maxRefundQueryUrl, requestParams, jsonCallBack);
    }

    /**
     * 订单申请部分退款接口
     *
     * @param orderCode
     * @param jsonCallBack
     */
    public static void applyRefund(String orderCode, List<ApplyRefundRequestItem> itemNoItems,
                                   String totalRefundAmt, String returnReasonCode,
                                   String returnReasonDesc, AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        // Object values let the item list sit in the map beside strings; Gson writes itemNoItems
        // as a nested JSON array of item objects, not as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("shopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderNo", orderCode);
        map.put("itemNoItems", itemNoItems);
        // The amount is sent exactly as the caller formatted it; nothing here parses, checks or
        // rounds it.
        map.put("totalRefundAmt", totalRefundAmt);
        map.put("returnReasonCode", returnReasonCode);
        map.put("returnReasonDesc", returnReasonDesc);
        Gson gson = new Gson();
        requestParams.put("applyRefund", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.applyRefundCreateAltUrl, requestParams, jsonCallBack);
    }

    /**
     * 订单提醒接口
     *
     * @param orderCode
     * @param jsonCallBack
     */
    public static void remindReceiveOrder(String orderCode, String operateType,
                                          AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        map.put("supplierShopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderCode", orderCode);
        // operateType is passed through unchanged, so the caller alone decides what kind of
        // reminder is sent.
        map.put("operateType", operateType);
        Gson gson = new Gson();
        requestParams.put("receiveOrderRemind", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.receiveOrderRemindUrl, requestParams, jsonCallBack);
    }

    /**
     * 同意退款接口
     *
     * @param orderCode
     * @param jsonCallBack
     */
    public static void agreeRefund(String orderCode, String returnId,
                                   AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        map.put("shopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderNo", orderCode);
        map.put("returnQuestId", returnId);
        // A fixed importSys value is added on every call, and no argument can change it.
        map.put("importSys", "MSOP");
        Gson gson = new Gson();
        requestParams.put("agreeRefund", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.agreeRefundConfirmUrl, requestParams, jsonCallBack);
    }

    /**
     * 拒绝退款接口
     *
     * @param orderCode
     * @param jsonCallBack
     * @param tag
     * @param rejectReason
     */
    public static void applyRejectRefund(String orderCode, String tag, String rejectReason,
                                         AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        map.put("shopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderNo", orderCode);
        map.put("returnQuestId", tag);
        map.put("rejectReason", rejectReason);
        Gson gson = new Gson();
        // The parameter name applyRegectRefund is also used by modifyRejectRefund, which sends a
        // whole request body to a different URL with get instead of post.
        requestParams.put("applyRegectRefund", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.applyRejectRefundConfirmUrl, requestParams, jsonCallBack);
    }

    /**
     * 同意退款试算接口
     *
     * @param orderCode
     * @param tag
     * @param jsonCallBack
     */
    public static void agreeRefundTrial(String orderCode, String tag, AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        map.put("shopCode", SellerPrefs.getInstance().getStoreCode(context));
        map.put("orderNo", orderCode);
        map.put("returnQuestId", tag);
        Gson gson = new Gson();
        // Sends the same three fields as sideRefundRecord; the two calls differ only in parameter
        // name and URL.
        requestParams.put("agreeRefundTrial", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.agreeRefundTrialUpdateUrl, requestParams, jsonCallBack);
    }

    /**
     * 确认配货接口
     *
     * @param orderId
     * @param jsonCallBack
     */
    public static void finishStock(String orderId, AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        map.put("supplierShopCode", SellerPrefs.getInstance().getStoreCode(context));
        // The order is keyed as orderId here, not orderCode as in confirmReceiveOrder.
        map.put("orderId", orderId);
        Gson gson = new Gson();
        requestParams.put("stockFinish", gson.toJson(map));
        RequestManager requestManager = new RequestManager();
        requestManager.post(
                OrderUrls.finishStockQueryUrl, requestParams, jsonCallBack);
    }

    /**
     * 查询退款概览接口
     *
     * @param jsonCallBack
     */
    public static void queryRefundOverview(AjaxCallBackWrapper jsonCallBack) {
        // Sends no parameters at all, not even the shop code, and uses request rather than post or
        // get.
        RequestManager requestManager = new RequestManager();
        requestManager.request(OrderUrls.queryCurrentDateUrl, jsonCallBack);
    }

    /**
     * 退款原因列表查询接口
     *
     * @param queryType
     * @param reasonType
     * @param jsonCallBack
     */
    public static void getRefundReason(String queryType, String reasonType, AjaxCallBackWrapper jsonCallBack) {
        RequestParams requestParams = new RequestParams();
        JSONObject JsonObject = new JSONObject();
        try {
            JsonObject.put("queryType", queryType);
            JsonObject.put("reasonType", reasonType);
        } catch (JSONException e) {
            // If a put throws, the stack trace is printed and the call goes on, sending whatever
            // the object held at that point.
            e.printStackTrace();
        }
        requestParams.put("getRefundReason", JsonObject.toString());
        RequestManager requestManager = new RequestManager();
        // Unlike the list and refund calls, this one uses get, with the JSON under the
        // getRefundReason parameter.
        requestManager.get(OrderUrls.getRefundReasonUrl, requestParams, jsonCallBack);
    }

    /**
     * 同意退货
     */
    public static void agreeReturn(SoGoodAgreeReturnRequestBody soGoodAgreeReturnRequestBody,
                                   AjaxCallBackWrapper jsonCallBack) {

        RequestParams requestParams = new RequestParams();
        // Gson serializes the whole body object, so its fields decide what is sent; this method
        // adds no shop code of its own.
        Gson gson = new Gson();
        requestParams.put("agreeReturn", gson.toJson(soGoodAgreeReturnRequestBody));
        RequestManager requestManager = new RequestManager();
        requestManager.get(OrderUrls.agreeReturnModifyUrl, requestParams, jsonCallBack);
    }

    /**
     * 拒绝退货
     */
    public static void regectReturn(SoGoodApplyRegectReturnModifyRequestBody regectReturnRequestBody,
                                    AjaxCallBackWrapper jsonCallBack) {

        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        // Like agreeReturn, this sends the caller's body as is, by get, under the regectReturn
        // parameter.
        requestParams.put("regectReturn", gson.toJson(regectReturnRequestBody));
        RequestManager requestManager = new RequestManager();
        requestManager.get(OrderUrls.applyRejectReturnModifyUrl, requestParams, jsonCallBack);
    }

    /**
     * 修改拒绝退货原因接口
     */
    public static void modifyRejectRefund(SoGoodApplyRegectReturnModifyRequestBody modifyReturnRequestBody,
                                          AjaxCallBackWrapper jsonCallBack) {

        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        requestParams.put("applyRegectRefund", gson.toJson(modifyReturnRequestBody));
        RequestManager requestManager = new RequestManager();
        requestManager.get(OrderUrls.applyRejectRefundConfirmAltUrl, requestParams, jsonCallBack);
    }
}
