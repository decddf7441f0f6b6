/*
 * Child item of GoodsListBody with public name, price and img strings only.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;

public class SonGoodsBody implements Serializable {
    public String name ;
    public String price ;
    public String img ;
}
