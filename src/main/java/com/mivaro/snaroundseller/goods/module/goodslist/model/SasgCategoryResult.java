package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

/**
 * 店铺分类查询结果（无读取者）
 */
public class SasgCategoryResult implements Serializable {
}
