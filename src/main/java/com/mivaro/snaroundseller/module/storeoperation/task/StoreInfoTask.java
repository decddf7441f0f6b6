/*
 * Builds the store-info request. It reads the store code from SellerPrefs with the context given
 * at construction and wraps it as JSON under O2OStoreInfo. The request targets STORE_INFO_URL with
 * request type 2.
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
 * 门店信息
 */
public final class StoreInfoTask extends RequestTask {

    private Context context;

    public StoreInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public final RequestParams getRequest() {
        // 获取门店code
        SellerPrefs.getInstance();
        // The code is read when the request is built, not in the constructor, so the value stored
        // at that moment is the one sent.
        String storeCode = SellerPrefs.getStoreCode(this.context);

        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("storeCode", storeCode);

        RequestParams requestParams = new RequestParams();
        // For example, store code "S01" yields O2OStoreInfo = {"storeCode":"S01"}.
        requestParams.put("O2OStoreInfo", gson.toJson(params));
        return requestParams;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.STORE_INFO_URL;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
