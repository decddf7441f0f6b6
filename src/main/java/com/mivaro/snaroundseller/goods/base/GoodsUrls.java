/*
 * Collects the endpoint addresses of the goods module, each made by appending a fixed path to the
 * base URL that EndpointResolver returns for the application context. Every field is a static
 * final, so the base is read once, when the class is first loaded, and
 * AbsSnaroundsellerApplication.instance must already be set by then. The new-product page takes
 * five %s values for String.format, in order categoryName, categoryCode, uniqueCode,
 * specialParamCode, shopCode; the detail and edit pages take four, in order categoryCode,
 * categorySign, shopCode, uniqueCode.
 */
package com.mivaro.snaroundseller.goods.base;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

/**
 * goods模块的url地址
 */

public final class GoodsUrls {

    /**
     * Runs once per field during static initialisation; each path is appended with no separator
     * added, so the joined address depends on how the returned base ends.
     */
    private static String getBaseUrl(){
        return EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }

    public static final String shopClassifyUrl = getBaseUrl() + "o2oweb/gateway/shopClassify/shopClassify/query";

    public static final String productQueryUrl = getBaseUrl() + "o2oweb/gateway/product/product/query";

    public static final String cmAuditListUrl = getBaseUrl() + "o2oweb/gateway/product/cmAuditList/query";

    public static final String editInfoUrl = getBaseUrl() + "o2oweb/gateway/product/editInfo/query";

    public static final String shelvesUpdateUrl = getBaseUrl() + "o2oweb/gateway/product/shelves/update";

    public static final String brandQueryUrl = getBaseUrl() + "o2oweb/gateway/product/brand/query";

    /**
     * The upload endpoint sits under the contract path rather than the gateway path used by most
     * query and update calls.
     */
    public static final String uploadImgCommodityUrl = getBaseUrl() + "o2oweb/contract/upload/uploadImgCommodity";

    public static final String categoryQueryUrl = getBaseUrl() + "o2oweb/gateway/product/category/query";

    public static final String secAssortQueryUrl = getBaseUrl() + "o2oweb/gateway/storeManage/secAssort/query";

    public static final String firstAssortQueryUrl = getBaseUrl() + "o2oweb/gateway/storeManage/firstAssort/query";


    // 主配置信息
    public static final String appConfigUrl = getBaseUrl() + "o2oweb/contract/config/appConfig";

    public static final String queryDisplayUrl = getBaseUrl() + "o2oweb/gateway/storeManage/queryDisplay/query";

    public static final String updateDisplayUrl = getBaseUrl() + "o2oweb/gateway/storeManage/updateDisplay/update";

    public static final String manageAssortModifyUrl = getBaseUrl() + "o2oweb/gateway/storeManage/manageAssort/modify";

    // 分类排序接口
    public static final String sortAssortLinkUrl = getBaseUrl() + "o2oweb/gateway/storeManage/sortAssortLink/update";

    public static final String queryAssortLinkUrl = getBaseUrl() + "o2oweb/gateway/storeManage/queryAssortLink/query";

    public static final String manageAssortLinkAddUrl = getBaseUrl() + "o2oweb/gateway/storeManage/manageAssortLink/add";

    // 新建商品
    public static final String newProductUrl = getBaseUrl() + "o2oweb/msnas/product/newProduct.htm?categoryName=%s&categoryCode=%s&uniqueCode=%s&specialParamCode=%s&shopCode=%s";

    // 商品详情
    public static final String productDetailUrl = getBaseUrl() + "o2oweb/msnas/product/detail.htm?categoryCode=%s&categorySign=%s&shopCode=%s&uniqueCode=%s";

    // 商品编辑
    public static final String productEditUrl = getBaseUrl() + "o2oweb/msnas/product/edit.htm?categoryCode=%s&categorySign=%s&shopCode=%s&uniqueCode=%s";

    // 特殊码查询
    public static final String specialCodeQueryUrl = getBaseUrl() + "o2oweb/gateway/product/specialCode/query";
}
