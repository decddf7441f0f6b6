/*
 * Request task for the technician list of the current store. It takes only a Context; getRequest
 * reads the store code from SellerPrefs when it runs and sends {"shopCode": ...} under
 * "tecSubList" to the technician info URL, and getRequestType returns 1 rather than 0.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技术人员列表查询
 *
 */
public final class TecSubListTask extends RequestTask {

    /**
     * Kept for the life of the task and used only in getRequest to read the saved store code.
     */
    private Context mContext;

    /**
     * TecSubListTask
     *
     * @param context 上下文
     */
    public TecSubListTask(Context context) {
        this.mContext = context;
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
            SellerPrefs.getInstance();
            // A null store code removes the shopCode key, which leaves the empty JSON object {}.
            jsonRequest.put("shopCode", SellerPrefs.getStoreCode(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("tecSubList", jsonRequest.toString());
        return requestParams;
    }

    /**
     * 获取访问地址
     *
     * @return 地址字符串
     */
    @Override
    public String getUrl() {
        return OrderUrls.technicianInfoUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
