/*
 * Holds the one request shape that the create-goods queries share: the JSON body is turned into a
 * string and posted as the value of a single named form field.
 */
package com.mivaro.snaroundseller.goods.module.create.request;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;

import org.json.JSONObject;

/**
 * 新建商品查询的公共部分：一个表单字段，值为JSON串
 */
public class CategoryQueryBase {

    protected static void query(String url, String formKey, JSONObject body, NetCallback callBack) {
        RequestParams params = new RequestParams();
        params.put(formKey, body.toString());
        new RequestManager().request(url, params, callBack);
    }
}
