/*
 * Holds the endpoint URLs the store operation screens call. Each URL is a fixed path appended to
 * the base URL that EndpointResolver returns for the application context, alongside plain Y/N flag
 * strings. All URL fields are static and are initialized in declaration order when the class first
 * loads, so getBaseUrl runs once per field at that moment. Nothing here recomputes them, so a base
 * URL that changes after class loading is not reflected in these fields.
 */
package com.mivaro.snaroundseller.store.operation.base;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

public final class ApiUrls {

    /**
     * Yes/no flag values kept as public, non-final strings shared by callers.
     */
    public static String flagYes = "Y";
    public static String flagNo = "N";

    // 查询收银收款信息
    public static String monthOrCollectUrl = getBaseUrl() + "o2oweb/gateway/accountCenter/monOrCollect/query";

    // 查询收银收款详细信息
    public static String dayOrCollectUrl = getBaseUrl() + "o2oweb/gateway/accountCenter/dayOrCollect/query";

    // 查询订单成本信息
    public static String orderDetailUrl = getBaseUrl() + "o2oweb/gateway/accountCenter/orderDetail/query";

    // 查询订单分账
    public static String orderSetInfosUrl = getBaseUrl() + "o2oweb/gateway/accountCenter/orderSetInfos/query";

    // 查询月份
    public static String yearMonthsUrl = getBaseUrl() + "o2oweb/contract/queryDate/queryYearMonths";

    // 实时数据
    public static String curInfoUrl = getBaseUrl() + "o2oweb/gateway/dataCenter/queryCurInfo/query";

    // 首页数据概览-经营概览、实时指标
    public static String dataIntegrationUrl = getBaseUrl() + "o2oweb/gateway/dataCenter/DataIntegration/query";

    // 门店营业概览
    public static String storeOverviewUrl = getBaseUrl() + "o2oweb/gateway/dataCenter/storeOverview/query";

    // 商品排名
    public static String commodityRankingsUrl = getBaseUrl() + "o2oweb/gateway/dataCenter/commodityRankings/query";

    // 查询时间数据
    public static String timeDataUrl = getBaseUrl() + "o2oweb/contract/timeData/queryTimeData";

    // 门店分账
    public static String storeReceivableUrl = getBaseUrl() + "o2oweb/gateway/receivableData/getStoreReceivableData/query";

    // 订单进账明细
    public static String orderDailyDetailUrl = getBaseUrl() + "o2oweb/gateway/receivableData/getOrderDailyDetail/query";

    // 小店标违规处罚
    public static String xdViolationPunishUrl = getBaseUrl() + "o2oweb/gateway/receivableData/xdViolationPunish/query";

    // 小店标垫资赔付
    public static String xdAdvanceCompensationUrl = getBaseUrl() + "o2oweb/gateway/receivableData/xdAdvanceCompensation/query";

    // 门店入账摘要
    public static String dailyDataSummaryUrl = getBaseUrl() + "o2oweb/gateway/receivableData/getDailyDataSummary/query";

    /**
     * Asks the resolver singleton for the base URL using the context from
     * AbsSnaroundsellerApplication.instance; because this runs inside static initialization, that
     * instance must already be set when ApiUrls is first touched, or class loading fails with an
     * exception.
     */
    private static String getBaseUrl() {
        return EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
    }

}
