/*
 * Holds the activity-management endpoint URLs. Each one is built once, when the class is
 * initialized, by appending a path to the base URL that EndpointResolver returns for the
 * application context. Because the fields are static final, a base URL that changes after loading
 * is not picked up. Several entries are String.format templates. ruleDetailUrl takes two arguments
 * and activityRegistryUrl takes three. productRegistryUrl takes five, in the order activityCode,
 * operatorType, shopId, productCode, productName. registryUrl takes four, ending with
 * registryCode.
 */
package com.mivaro.snaroundseller.promotion.module.enter.api;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

/**
 * 活动维护接口地址
 */
public final class ActivityUrls {

    // 活动规则详情
    public static final String ruleDetailUrl = getBaseUrl() + "o2oweb/msnas/product/ruleDetail.htm?ruleTxtUrl=%s&title=%s";

    // 活动 列表查询
    public static final String queryActivityListUrl = getBaseUrl() + "o2oweb/gateway/activityManage/queryActivityList/query";

    // 活动 信息查询
    public static final String activityInfoUrl = getBaseUrl() + "o2oweb/gateway/activityManage/getActivityInfo/get";

    // 资质查询
    public static final String activityQuaUrl = getBaseUrl() + "o2oweb/gateway/activityManage/queryActivityQua/query";

    // 报名列表查询
    public static final String registryInfoUrl = getBaseUrl() + "o2oweb/gateway/activityManage/queryRegistryInfo/query";

    // 商品列表查询
    public static final String commodityListUrl = getBaseUrl() + "o2oweb/gateway/activityManage/commodityList/query";

    // 报名商品取消
    public static final String cancelRegistryUrl = getBaseUrl() + "o2oweb/gateway/activityManage/registryInfoList/cancel";

    // 报名详情
    public static final String registryDetailUrl = getBaseUrl() + "o2oweb/gateway/activityManage/registry/query";

    // 添加报名商品
    public static final String addRegistryUrl = getBaseUrl() + "o2oweb/gateway/activityManage/registry/add";

    // 活动报名页面
    public static final String activityRegistryUrl = getBaseUrl()
            + "o2oweb/msnas/activity/activityRegistry.htm?activityCode=%s&operatorType=%s&shopId=%s";

    // 商品报名页面
    public static final String productRegistryUrl = activityRegistryUrl + "&productCode=%s&productName=%s";

    // 按报名编码打开的报名页面
    public static final String registryUrl = activityRegistryUrl + "&registryCode=%s";

    /**
     * Runs from the static initializers, so AbsSnaroundsellerApplication.instance must be set
     * before any field of this class is first read.
     */
    private static String getBaseUrl() {
        // The returned instance is not used; the base URL comes from the static getBaseUrl.
        EndpointResolver.getInstance();
        return EndpointResolver.getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }

}
