/*
 * Builds and sends every coupon request the seller app makes, with no result handling of its own.
 * Most methods pack their arguments into a string map, turn it into one JSON string with Gson, and
 * put it under a single form key (couponList, shopCoupon or shopCouponEdit). They then post it
 * through a new RequestManager to an ApiConstants URL and pass the caller's callback straight
 * through. The detail and usage queries instead write their arguments into the URL path and send
 * empty params. The only shared state is the static defaultPageSize, which both list queries read
 * at call time.
 */
package com.mivaro.snaroundseller.module.coupon.api;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 包含所有的优惠券的api
 *
 */
public final class CouponApi {

    /**
     * Eagerly created singleton; it holds no state, and every request method is static, so calls
     * work without it.
     */
    private static final CouponApi instance = new CouponApi();
    /**
     * Public and mutable: a change affects every later list query, since both list methods read it
     * on each call rather than caching it.
     */
    public static int defaultPageSize = 10;

    public static CouponApi getInstance() {
        return instance;
    }

    /**
     * Private so that the single instance above is the only one.
     */
    private CouponApi() {

    }

    /**
     * 查询卡券列表
     * @param shopCode 店铺编码
     * @param pageNo 第几页
     * @param ActivityShowStatus 优惠券状态
     * @param callBack
     */
    public static void queryCouponList(String shopCode, String pageNo, String ActivityShowStatus, AjaxCallBackWrapper callBack) {
        // A fresh RequestParams and RequestManager are built per call, so separate requests share
        // no request objects.
        RequestParams param = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("shopCode", shopCode);
        map.put("pageNo", pageNo);
        // The int becomes text by string concatenation, so the default 10 is sent as "10".
        map.put("pageSize", defaultPageSize + "");
        map.put("activityShowStatus", ActivityShowStatus);
        // The server gets one form field whose value is the whole map as JSON, for example
        // {"shopCode":"S9","pageNo":"1",...}; HashMap gives no fixed key order.
        param.put("couponList", new Gson().toJson(map));
        new RequestManager().post(ApiConstants.COUPON_LIST_URL, param, callBack);
    }

    /**
     * 按名称查询卡券列表
     * @param shopCode 店铺编码
     * @param pageNo 第几页
     * @param couponName 优惠券名称
     * @param callBack
     */
    public static void queryCouponListByName(String shopCode, String pageNo, String couponName, AjaxCallBackWrapper callBack) {
        RequestParams param = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("shopCode", shopCode);
        map.put("pageNo", pageNo);
        map.put("pageSize", defaultPageSize + "");
        map.put("activityName", couponName);
        // The status is fixed at "0" here instead of taken from the caller, so every name search
        // sends that same status value.
        map.put("activityShowStatus", "0");
        param.put("couponList", new Gson().toJson(map));
        new RequestManager().post(ApiConstants.COUPON_LIST_URL, param, callBack);
    }

    /**
     * 修改卡劵状态
     * @param activityCode 活动编码
     * @param shopCode 店铺编码
     * @param operationType 操作类型
     * @param callBack
     */
    public static void updateShopCouponStatus(String activityCode, String shopCode, String operationType, AjaxCallBackWrapper callBack){
        RequestParams param = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("activityCode", activityCode);
        map.put("shopCode", shopCode);
        map.put("operationType", operationType);
        // Status changes, deletes and creates all use the form key shopCoupon; only edit uses
        // shopCouponEdit.
        param.put("shopCoupon", new Gson().toJson(map));
        new RequestManager().post(ApiConstants.UPDATE_COUPON_STATUS_URL, param, callBack);
    }

    /**
     * 删除优惠券
     * @param activityCode 活动编码
     * @param shopCode 店铺编码
     * @param callBack
     */
    public static void deleteShopCoupon(String activityCode, String shopCode, AjaxCallBackWrapper callBack){
        RequestParams param = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("activityCode", activityCode);
        map.put("shopCode", shopCode);
        param.put("shopCoupon", new Gson().toJson(map));
        new RequestManager().post(ApiConstants.DELETE_COUPON_URL, param, callBack);
    }

    /**
     * 编辑优惠券
     */
    public static void editShopCoupon(String activityCode, String shopCode, String activityName, String activityStartTime, String activityEndTime, String circulation, AjaxCallBackWrapper callBack){
        // Only the name, the activity time range and circulation are sent besides the two codes,
        // so other coupon settings cannot be changed through this call.
        RequestParams param = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("activityCode", activityCode);
        map.put("shopCode", shopCode);
        map.put("activityName", activityName);
        map.put("activityStartTime", activityStartTime);
        map.put("activityEndTime", activityEndTime);
        map.put("circulation", circulation);
        param.put("shopCouponEdit", new Gson().toJson(map));
        new RequestManager().post(ApiConstants.EDIT_COUPON_URL, param, callBack);
    }


    /**
     * 创建优惠券
     */
    public static void createShopCoupon(String shopCode, String activityName, String activityStartTime, String activityEndTime , String validityType,
                                        String dynamicTime , String dynamicDistanceTimeDelay , String effectiveStartTime , String effectiveEndTime ,
                                        String useChannelStr , String limitCollarEveyDay , String baseAmount , String circulation , String limitCollarCount,
                                        String grantCountEveryday, String denomination, String showRegion, String productList, AjaxCallBackWrapper callBack){
        // Every argument is sent as a string under the key with the same name, including the
        // spelling limitCollarEveyDay.
        RequestParams param = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("shopCode", shopCode);
        map.put("activityName", activityName);
        map.put("activityStartTime", activityStartTime);
        map.put("activityEndTime", activityEndTime);
        map.put("validityType", validityType);
        map.put("dynamicTime", dynamicTime);
        map.put("dynamicDistanceTimeDelay", dynamicDistanceTimeDelay);
        map.put("effectiveStartTime", effectiveStartTime);
        map.put("effectiveEndTime", effectiveEndTime);
        map.put("useChannelStr", useChannelStr);
        map.put("limitCollarEveyDay", limitCollarEveyDay);
        map.put("baseAmount", baseAmount);
        map.put("circulation", circulation);
        map.put("limitCollarCount", limitCollarCount);
        map.put("grantCountEveryday", grantCountEveryday);
        map.put("denomination", denomination);
        // couponType, baseQuantifierType and voucheObject are always sent as "1", and callers have
        // no parameter to change them.
        map.put("couponType", "1");
        map.put("baseQuantifierType", "1");
        map.put("showRegion", showRegion);
        map.put("voucheObject", "1");
        // 指定商品: the chosen product codes, comma-joined
        map.put("productList", productList);
        // The whole map goes under shopCoupon, the same key that status updates and deletes use,
        // but it is posted to CREATE_COUPON_URL.
        param.put("shopCoupon", new Gson().toJson(map));
        new RequestManager().post(ApiConstants.CREATE_COUPON_URL, param, callBack);
    }

    /**
     * 获取优惠券详细信息
     * @param shopCode 店铺编码
     * @param activityCode 活动编码
     * @param callBack
     */
    public static void queryCouponDetail(String shopCode, final String activityCode, AjaxCallBackWrapper callBack) {
        RequestParams param = new RequestParams();
        // All data travels in the path: activityCode "A1" and shopCode "S9" give COUPON_DETAIL_URL
        // + "A1_10_S9_1,2". The 10 is a fixed number and not defaultPageSize, and the params stay
        // empty.
        String url = MessageFormat.format(ApiConstants.COUPON_DETAIL_URL + "{0}_{1}_{2}_1,2",
                activityCode, 10, shopCode);
        new RequestManager().post(url, param, callBack);
    }

    /**
     * 查询优惠券使用情况
     * @param activityCode 活动编码
     * @param shopCode 店铺编码
     * @param callBack
     */
    public static void queryCouponUsage(String activityCode, String shopCode, AjaxCallBackWrapper callBack) {
        RequestParams param = new RequestParams();
        // activityCode comes first in the path even though queryCouponDetail takes shopCode first,
        // so "A1" and "S9" give COUPON_USAGE_URL + "A1_S9".
        String url = MessageFormat.format(ApiConstants.COUPON_USAGE_URL + "{0}_{1}",
                                activityCode, shopCode);
        new RequestManager().post(url, param, callBack);
    }

}
