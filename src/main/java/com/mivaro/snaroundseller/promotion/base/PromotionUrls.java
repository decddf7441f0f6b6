/*
 * Builds four endpoint URLs by appending fixed paths to the base URL that EndpointResolver returns
 * for the application context.
 */
package com.mivaro.snaroundseller.promotion.base;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

public final class PromotionUrls {
    public static final String flashSaleAddUrl = (getBaseUrl() + "o2oweb/gateway/coupon/flashSale/add");
    public static final String flashSaleListUrl = (getBaseUrl() + "o2oweb/gateway/coupon/flashSaleList/query");
    public static final String queryProductListUrl = (getBaseUrl() + "o2oweb/contract/coupon/queryProductList/");
    public static final String saleProductListUrl = (getBaseUrl() + "o2oweb/contract/coupon/saleProductList/");

    /**
     * Runs while the static fields initialize, so AbsSnaroundsellerApplication.instance must be
     * set before this class is first used, and the URLs keep the base resolved at that moment.
     */
    private static String getBaseUrl() {
        return EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }
}
