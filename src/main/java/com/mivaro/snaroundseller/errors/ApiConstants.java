/*
 * Holds the server endpoints as public static strings, each made by joining the base URL from
 * EndpointResolver to a fixed path. All of them are computed once, top to bottom, when the class
 * initializes, so the application instance must already exist and later changes to the base URL
 * are not picked up. Some fields are aliases that copy an earlier field. Others are templates that
 * callers finish with a suffix, a MessageFormat argument or String.format.
 */
package com.mivaro.snaroundseller.errors;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

/**
 * 接口地址: all URLs are built once, from the base URL, when the class is first used.
 */
public final class ApiConstants {

    // 能力服务列表 (abilityParam)
    public static String ABILITY_LIST_URL = getBaseUrl() + "o2oweb/gateway/ability/abilityParam/query";
    // 预约列表 (searchSn)
    public static String RESERVATION_LIST_URL = getBaseUrl() + "o2oweb/gateway/ability/searchSn/query";
    // 保存能力 (request)
    public static String SAVE_ABILITY_URL = getBaseUrl() + "o2oweb/gateway/ability/saveAbility/save";
    // 服务日期, followed by ?reqDate=
    public static String SERVICE_DATE_URL = getBaseUrl() + "o2oweb/contract/ability/queryServiceDate";

    // 门店活动 (queryRequest / storeDetailService / activeService)
    public static String ACTIVITY_LIST_URL = getBaseUrl() + "o2oweb/gateway/storeActivity/queryRequest/query";
    /**
     * Uses the same storeActivity gateway as the list URL; the last path segment names the action,
     * query or operate.
     */
    public static String ACTIVITY_PAGE_DETAIL_URL = getBaseUrl() + "o2oweb/gateway/storeActivity/storeDetailService/query";
    public static String ACTIVITY_OPERATE_URL = getBaseUrl() + "o2oweb/gateway/storeActivity/activeService/operate";

    // 搜索词 (querySideShopSearchKey / manageSideShopNotice)
    public static String API_QUERY_SEARCH_WORDS = getBaseUrl() + "o2oweb/gateway/sideShop/querySideShopSearchKey/query";
    /**
     * Each sideShop feature pairs a /query endpoint for reading with a /modify endpoint for
     * changes.
     */
    public static String API_MANAGE_SEARCH_WORDS = getBaseUrl() + "o2oweb/gateway/sideShop/manageSideShopSearchKey/modify";
    // 店铺公告 (querySideShopNotice / manageSideShopNotice)
    public static String QUERY_SIDE_SHOP_NOTICE_URL = getBaseUrl() + "o2oweb/gateway/sideShop/querySideShopNotice/query";
    /**
     * Notice reading and changing follow the same query and modify pairing as the search words.
     */
    public static String MANAGE_SIDE_SHOP_NOTICE_URL = getBaseUrl() + "o2oweb/gateway/sideShop/manageSideShopNotice/modify";
    // 店铺轮播图 (queryShopBanner / manageShopBanner)
    public static String QUERY_SHOP_BANNER_URL = getBaseUrl() + "o2oweb/gateway/sideShop/queryShopBanner/query";
    /**
     * The banner endpoints keep the same query and modify pairing.
     */
    public static String MANAGE_SHOP_BANNER_URL = getBaseUrl() + "o2oweb/gateway/sideShop/manageShopBanner/modify";

    // 门店运营 (queryCoreInfo / O2OStoreInfo / appQuerySInfoPage / dsr)
    public static String CORE_INFO_URL = getBaseUrl() + "o2oweb/gateway/storeOperation/queryCoreInfo/query";
    /**
     * STORE_INFO_URL is copied below into O2O_STORE_INFO_URL, and STORE_QUERY_URL into
     * S_INFO_PAGE_URL.
     */
    public static String STORE_INFO_URL = getBaseUrl() + "o2oweb/gateway/storeManage/O2OStoreInfo/query";
    /**
     * The storeManage endpoints differ only in the segment before /query.
     */
    public static String STORE_QUERY_URL = getBaseUrl() + "o2oweb/gateway/storeManage/appQuerySInfoPage/query";
    /**
     * DSR_URL is the plain query. DSR_PAGE_URL below needs the shop id filled in with
     * MessageFormat.format, which replaces {0} with the id, so the path ends in dsrPage/query/
     * followed by the id.
     */
    public static String DSR_URL = getBaseUrl() + "o2oweb/gateway/storeOperation/dsr/query";
    // MessageFormat pattern, {0} is the shop id
    public static String DSR_PAGE_URL = getBaseUrl() + "o2oweb/gateway/storeOperation/dsrPage/query/{0}";
    // 易付宝入口, no parameters
    public static String PLAIN_REQUEST_URL = getBaseUrl() + "o2oweb/contract/epp/queryEppEntry";
    // 图片上传 (multipart img, typeCode)
    public static String IMAGE_UPLOAD_URL = getBaseUrl() + "o2oweb/contract/upload/uploadImgStore";
    /**
     * An alias that copies IMAGE_UPLOAD_URL's value during class init, so both point at
     * uploadImgStore; reassigning one later does not change the other.
     */
    public static String UPLOAD_IMAGE_URL = IMAGE_UPLOAD_URL;

    // 门店管理 (appQueryStoreList / appGetSInfoStatus / queryStoreFinInfo / O2OStoreInfo)
    public static String STORE_LIST_URL = getBaseUrl() + "o2oweb/gateway/storeManage/appQueryStoreList/query";
    // followed by {pageCode}_{pageSize}
    public static String BIG_CATEGORY_URL = getBaseUrl() + "o2oweb/gateway/storeManage/bigCategory/query/";
    /**
     * Read-only store status lookup under the same storeManage gateway.
     */
    public static String STORE_STATUS_URL = getBaseUrl() + "o2oweb/gateway/storeManage/appGetSInfoStatus/query";
    /**
     * Must stay after STORE_QUERY_URL: static fields initialize top to bottom, so an alias placed
     * earlier would not see the value it copies.
     */
    public static String S_INFO_PAGE_URL = STORE_QUERY_URL;
    /**
     * Store finance info comes from its own storeManage endpoint, not from O2OStoreInfo.
     */
    public static String STORE_FIN_INFO_URL = getBaseUrl() + "o2oweb/gateway/storeManage/queryStoreFinInfo/query";
    /**
     * Another alias, of STORE_INFO_URL, under the same ordering rule.
     */
    public static String O2O_STORE_INFO_URL = STORE_INFO_URL;

    // 配送 (operateSideSNAF / saveStoreAging / querySide, queryCoverage, querySideSNAF)
    public static String UPDATE_SHIP_COST_URL = getBaseUrl() + "o2oweb/gateway/storeDelivery/operateSideSNAF/update";
    /**
     * Delivery changes use the last segment to name the action, update or save.
     */
    public static String SAVE_STORE_AGING_URL = getBaseUrl() + "o2oweb/gateway/storeDelivery/saveStoreAging/save";
    /**
     * The delivery info query is read-only, unlike the two endpoints above it.
     */
    public static String QUERY_DIS_INFO_URL = getBaseUrl() + "o2oweb/gateway/storeDelivery/querySide/query";

    // 优惠券 (couponList / shopCoupon / shopCouponEdit)
    public static String COUPON_LIST_URL = getBaseUrl() + "o2oweb/gateway/coupon/couponList/query";
    /**
     * Create, update and delete share the shopCoupon endpoint and differ only in the last segment.
     */
    public static String CREATE_COUPON_URL = getBaseUrl() + "o2oweb/gateway/coupon/shopCoupon/create";
    /**
     * Editing goes to the separate shopCouponEdit endpoint, not to shopCoupon/update.
     */
    public static String EDIT_COUPON_URL = getBaseUrl() + "o2oweb/gateway/coupon/shopCouponEdit/update";
    /**
     * Same endpoint as create and delete, with the update action.
     */
    public static String UPDATE_COUPON_STATUS_URL = getBaseUrl() + "o2oweb/gateway/coupon/shopCoupon/update";
    /**
     * Delete uses the shopCoupon endpoint with the delete action.
     */
    public static String DELETE_COUPON_URL = getBaseUrl() + "o2oweb/gateway/coupon/shopCoupon/delete";
    // followed by {activityCode}_{size}_{shopCode}_1,2
    public static String COUPON_DETAIL_URL = getBaseUrl() + "o2oweb/gateway/coupon/couponDetail/query/";
    // followed by {activityCode}_{shopCode}
    public static String COUPON_USAGE_URL = getBaseUrl() + "o2oweb/gateway/coupon/couponUsage/query/";

    // 规则中心 (queryCatalog / queryRule / evaluate)
    public static String RULE_CATALOG = getBaseUrl() + "o2oweb/gateway/rule/queryCatalog/query";
    /**
     * The rule endpoints differ in the middle segment and the action: queryRule/query here and
     * evaluate/add below.
     */
    public static String RULE_QUERY = getBaseUrl() + "o2oweb/gateway/rule/queryRule/query";
    /**
     * Evaluation is the only rule endpoint here whose action is add.
     */
    public static String RULE_EVALUATE = getBaseUrl() + "o2oweb/gateway/rule/evaluate/add";

    // 设置 (bizParams), 意见反馈 (content, contact, questionType, pics)
    public static String SETTING_URL = getBaseUrl() + "o2oweb/gateway/setting/bizParams/query";
    /**
     * Feedback uses the contract path, not the gateway one, like the service date, upload, push
     * and payment entry URLs.
     */
    public static String FEEDBACK_URL = getBaseUrl() + "o2oweb/contract/feedback/submitFeedback";

    // 推送 (device / raw body / no parameters)
    public static String REGISTER_PUSH_DEVICE_URL = getBaseUrl() + "o2oweb/contract/push/registerDevice";
    /**
     * Register and unregister are separate endpoints under contract/push.
     */
    public static String UNREGISTER_PUSH_DEVICE_URL = getBaseUrl() + "o2oweb/contract/push/unregisterDevice";
    /**
     * The order push config also sits under contract/push.
     */
    public static String ORDER_PUSH_CONFIG_URL = getBaseUrl() + "o2oweb/contract/push/orderPushConfig";

    // H5 页面
    public static String ACCOUNT_SECURITY_URL = getBaseUrl() + "o2oweb/h5/accountSecurity.html";
    // followed by ?ruleTxtUrl={0}&title={1}
    public static String RULE_DETAILS_URL = getBaseUrl() + "o2oweb/h5/ruleDetails.html";
    // followed by the store code
    public static String EVALUATION_URL = getBaseUrl() + "o2oweb/h5/evaluation.html?storeCode=";
    // String.format: distribution type, store code, city code, store name
    public static String DISTRIBUTION_URL = getBaseUrl() + "o2oweb/h5/distribution.html?disType=%s&storeCode=%s&cityCode=%s&storeName=%s";
    /**
     * The privacy pages under o2oweb/h5/privacy are built here without a query string.
     */
    public static String PRIVACY_CONTACT_URL = getBaseUrl() + "o2oweb/h5/privacy/contact.html";
    /**
     * Camera privacy page, in the same folder and form as the contact page.
     */
    public static String PRIVACY_CAMERA_URL = getBaseUrl() + "o2oweb/h5/privacy/camera.html";
    /**
     * Microphone privacy page, built the same way.
     */
    public static String PRIVACY_MICROPHONE_URL = getBaseUrl() + "o2oweb/h5/privacy/microphone.html";
    /**
     * Album privacy page, built the same way.
     */
    public static String PRIVACY_ALBUM_URL = getBaseUrl() + "o2oweb/h5/privacy/album.html";
    /**
     * Location privacy page, built the same way.
     */
    public static String PRIVACY_LOCATION_URL = getBaseUrl() + "o2oweb/h5/privacy/location.html";
    /**
     * Bluetooth privacy page, built the same way.
     */
    public static String PRIVACY_BLUETOOTH_URL = getBaseUrl() + "o2oweb/h5/privacy/bluetooth.html";

    /**
     * The paths are appended with no separator, so the resolved base URL must end with a slash.
     * Each field that is not an alias calls this once, during class init.
     */
    private static String getBaseUrl() {
        // AbsSnaroundsellerApplication.instance must be set before this class is first used, or
        // class initialization fails.
        return EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }
}
