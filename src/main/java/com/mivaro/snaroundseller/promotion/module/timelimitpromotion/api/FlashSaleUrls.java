package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

/**
 * The URLs are built once when the class loads, so a later change of the base URL is not picked
 * up.
 */
public final class FlashSaleUrls {
    /**
     * Points to the URL for setting flash sale status.
     */
    public static final String flashSaleEndUrl;
    /**
     * Points to the URL for removing sale product.
     */
    public static final String saleProductDeleteUrl;
    /**
     * Points to the URL for querying flash sale detail.
     */
    public static final String flashSaleDetailUrl;

    static {
        flashSaleEndUrl = getBaseUrl() + "o2oweb/gateway/coupon/flashSaleEnd/update";
        saleProductDeleteUrl = getBaseUrl() + "o2oweb/gateway/coupon/SaleProductDel/delete";
        // This ends with "/" because callers append underscore-joined path segments.
        flashSaleDetailUrl = getBaseUrl() + "o2oweb/contract/coupon/flashSaleDetail/";
    }

    /**
     * The application instance must be set before this class is first used.
     */
    private static String getBaseUrl() {
        return EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }
}
