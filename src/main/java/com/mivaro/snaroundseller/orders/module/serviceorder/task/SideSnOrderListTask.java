/*
 * Request task for one page of orders. The constructor stores eight String filters; getRequest
 * sends them as a JSON string under the "QuerySideSnOrderList" key, getUrl returns the order
 * search list URL, and getRequestType returns 0.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表查询
 *
 */
public final class SideSnOrderListTask<T> extends RequestTask<T> {

    private String supplierShopCode;

    private String b2corderId;

    private String orderStatus;

    private String mobphoneNum;

    private String startTime;

    private String endTime;

    private String pageNo;

    private String pageSize;

    /**
     * 订单列表查询
     *
     * @param supplierShopCode 门店代码
     * @param orderStatus      订单状态
     * @param mobphoneNum      手机号码
     * @param b2corderId       订单号
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param pageNo           页数
     * @param pageSize         每页数量
     */
    public SideSnOrderListTask(String orderStatus, String supplierShopCode, String mobphoneNum, String b2corderId,
                               String startTime, String endTime, String pageNo, String pageSize) {
        // The constructor takes orderStatus first, then supplierShopCode, mobphoneNum, b2corderId,
        // the two times and the two paging values, which is not the order the fields are declared
        // in; a swapped String still compiles.
        this.orderStatus = orderStatus;
        this.supplierShopCode = supplierShopCode;
        this.mobphoneNum = mobphoneNum;
        this.b2corderId = b2corderId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * 获取请求参数实体
     *
     * @return RequestParams
     */
    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        JSONObject jsonRequest = new JSONObject();
        try {
            // A null argument makes put drop that key, so only the filters that were set reach the
            // server.
            jsonRequest.put("orderStatus", orderStatus);
            // 门店代码
            jsonRequest.put("supplierShopCode", supplierShopCode);
            jsonRequest.put("mobphoneNum", mobphoneNum);
            jsonRequest.put("b2corderId", b2corderId);
            jsonRequest.put("startTime", startTime);
            jsonRequest.put("endTime", endTime);
            // Paging values are Strings, so pageNo "1" and pageSize "20" go out in JSON as "1" and
            // "20", not as numbers.
            jsonRequest.put("pageNo", pageNo);
            jsonRequest.put("pageSize", pageSize);
        } catch (JSONException e) {
            // After a JSONException the keys already put remain, and the params are still
            // returned.
            e.printStackTrace();
        }
        requestParams.put("QuerySideSnOrderList", jsonRequest.toString());
        return requestParams;
    }

    /**
     * 获取访问地址
     *
     * @return 地址字符串
     */
    @Override
    public String getUrl() {
        return OrderUrls.orderSearchListUrl;
    }

    @Override
    public int getRequestType() {
        return 0;
    }
}
