/*
 * Builds a new, mutable request parameter map that holds only the seller's store code under the
 * key shopCode, read from SellerPrefs through the application context.
 */
package com.mivaro.snaroundseller.goods.base;

import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

import java.util.HashMap;
import java.util.Map;

public class ShopParams {

    public static Map buildShopParams() {
        Map shopParam = new HashMap();
        SellerPrefs.getInstance();
        String storeCode = SellerPrefs.getStoreCode(
                AbsSnaroundsellerApplication.instance.getApplicationContext());
        shopParam.put("shopCode", storeCode);
        return shopParam;
    }
}
