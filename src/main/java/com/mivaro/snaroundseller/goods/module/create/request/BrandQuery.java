/*
 * Sends a brand search by keyword: the keyword goes into a JSON body under brandName and is posted
 * through the shared query helper as the brandQuery form field.
 */
package com.mivaro.snaroundseller.goods.module.create.request;

import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按关键字查询品牌
 */
public class BrandQuery extends CategoryQueryBase {

    public static void queryBrand(String keyword, AjaxCallBackWrapper callBack) {
        try {
            JSONObject body = new JSONObject();
            body.put("brandName", keyword);
            query(GoodsUrls.brandQueryUrl, "brandQuery", body, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
