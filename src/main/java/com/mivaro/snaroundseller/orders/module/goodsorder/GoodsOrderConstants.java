/*
 * Holds order status code strings, grouped in a nested StatusCodes class for shared lookup.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder;

/**
 * 订单常量
 *
 */

public final class GoodsOrderConstants {

    public static final class StatusCodes {
        public static String code011 = "011";
        public static String code001 = "001";
        public static String code006 = "006";
    }

}
