/*
 * Queries a page of service orders and reports the result through ListCallback. queryList copies
 * ten filter and paging values from the request body into a map and sends them as one Gson JSON
 * string under the "orderList" key. An anonymous NetCallback wraps the response: it first runs the
 * base NetCallback handling, then forwards either the parsed list model with the caller's refresh
 * flag, or a bare error signal.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.network.list;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRequestBody;
import com.mivaro.snaroundseller.orders.url.OrderUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务单列表网络相关
 *
 */
public final class OrderListRequest {

    private static final OrderListRequest instance = new OrderListRequest();

    /**
     * The instance holds no fields, so all callers share it, and each queryList call builds its
     * own map, params and RequestManager.
     */
    public static OrderListRequest getInstance() {
        return instance;
    }

    private OrderListRequest() {
    }

    /**
     * 查询服务单列表
     *
     */
    public final void queryList(SoServiceOrderListRequestBody soServiceOrderListRequestBody, boolean refresh,
                                ListCallback callback) {
        String url = OrderUrls.queryOrderUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", soServiceOrderListRequestBody.getStartTime());
        params.put("asomOrderItemId", soServiceOrderListRequestBody.getAsomOrderItemId());
        params.put("mobPhoneNum", soServiceOrderListRequestBody.getMobPhoneNum());
        params.put("pageNo", soServiceOrderListRequestBody.getPageNo());
        params.put("sourceOrderItemId", soServiceOrderListRequestBody.getSourceOrderItemId());
        params.put("bp1Phone", soServiceOrderListRequestBody.getBp1Phone());
        params.put("endTime", soServiceOrderListRequestBody.getEndTime());
        params.put("orderStatus", soServiceOrderListRequestBody.getOrderStatus());
        params.put("merchantCode", soServiceOrderListRequestBody.getMerchantCode());
        params.put("pageSize", soServiceOrderListRequestBody.getPageSize());
        RequestParams requestParams = new RequestParams();
        // With Gson's default settings, map entries whose value is null are left out of the JSON,
        // so unset filters are not sent.
        requestParams.put("orderList", new Gson().toJson(params));
        RequestManager requestManager = new RequestManager();
        requestManager.request(url, requestParams, new NetCallback<SoServiceOrderListModel>() {
            @Override
            public final void onSuccess(SoServiceOrderListModel soServiceOrderListModel) {
                // This assumes the request layer has already parsed the response into
                // SoServiceOrderListModel. Any other type throws ClassCastException on this call.
                super.onSuccess(soServiceOrderListModel);
                // A null ListCallback is allowed; the response is then seen only by the base
                // onSuccess.
                if (callback != null) {
                    // refresh plays no part in the request; it is captured from the queryList
                    // argument and handed back so the receiver knows whether this page answers a
                    // refresh.
                    callback.onSuccess(refresh, soServiceOrderListModel);
                }
            }

            @Override
            public final void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                if (callback != null) {
                    // The VolleyNetError is not passed on, so the receiver cannot tell one failure
                    // from another.
                    callback.onError();
                }
            }
        });
    }

    /**
     * 获取服务单列表返回结果
     *
     */
    public interface ListCallback {
        /**
         * 成功返回服务单列表
         *
         * @param refresh 是否是刷新操作
         * @param result  返回实体
         */
        void onSuccess(boolean refresh, SoServiceOrderListModel result);

        /**
         * 网络错误
         */
        void onError();
    }
}
