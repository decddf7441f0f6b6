/*
 * Requests the category tree for the current store: the store code is read from seller preferences
 * through the application context and sent as shopCode in a JSON body under the categoryQuery form
 * field.
 */
package com.mivaro.snaroundseller.goods.module.create.request;

import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询新建商品可选的类目树
 */
public class CategoryQuery extends CategoryQueryBase {

    public static void queryCategories(AjaxCallBackWrapper callBack) {
        try {
            JSONObject body = new JSONObject();
            body.put("shopCode", SellerPrefs.getStoreCode(AbsSnaroundsellerApplication.instance.getApplicationContext()));
            query(GoodsUrls.categoryQueryUrl, "categoryQuery", body, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
