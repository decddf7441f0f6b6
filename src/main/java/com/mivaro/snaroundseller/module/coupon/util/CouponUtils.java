/*
 * Turns a quantity code string into a Chinese count label for display: "0" gives 不限, "1" to "5"
 * give 一张 to 五张, and any other value, including null or empty, gives an empty string.
 */
package com.mivaro.snaroundseller.module.coupon.util;

import android.text.TextUtils;

public final class CouponUtils {

    public static final class QuantityText {
        public static String formatQuantity(String quantity) {
            // TextUtils.isEmpty treats both null and "" as empty, so the switch below never
            // receives null, which would throw a NullPointerException.
            if (TextUtils.isEmpty(quantity)) {
                return "";
            }
            switch (quantity) {
                case "0":
                    return "不限";
                case "1":
                    return "一张";
                case "2":
                    return "两张";
                case "3":
                    return "三张";
                case "4":
                    return "四张";
                case "5":
                    return "五张";
                // Values with no case, such as "6" or " 1" with a space, also give "", so callers
                // cannot tell an unsupported value from a missing one.
                default:
                    return "";
            }
        }

    }
}
