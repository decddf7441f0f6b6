/*
 * Builds the store query-page request. It reads the store code from SellerPrefs with the context
 * given at construction and sends it as JSON under appQuerySInfoPage. The request targets
 * STORE_QUERY_URL with request type 2.
 */
package com.mivaro.snaroundseller.module.storeoperation.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询门店信息页
 */
public final class StoreQueryTask extends RequestTask {

    private Context context;

    public StoreQueryTask(Context context) {
        this.context = context;
    }

    @Override
    public final RequestParams getRequest() {
        // 获取门店code
        SellerPrefs.getInstance();
        // The code is read on each getRequest call, so a store code changed after construction is
        // still picked up.
        String storeCode = SellerPrefs.getStoreCode(this.context);

        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("storeCode", storeCode);

        RequestParams requestParams = new RequestParams();
        // Uses the same body shape as the store-info task and differs only in this key. For
        // example, "S01" gives {"storeCode":"S01"}.
        requestParams.put("appQuerySInfoPage", gson.toJson(params));
        return requestParams;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.STORE_QUERY_URL;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
