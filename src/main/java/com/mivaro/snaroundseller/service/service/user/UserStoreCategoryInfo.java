/*
 * Holds the store's big category, saved as JSON by SellerPrefs.saveStoreBigCategory and read back
 * by getStoreBigCategory, so its field names are the JSON keys. SellerPrefs.isSpecialCategory
 * checks only bigCateCode.
 */
package com.mivaro.snaroundseller.service.service.user;

import java.io.Serializable;

/**
 * 用户个门店信息,大类信息
 */
public class UserStoreCategoryInfo implements Serializable {

  private String bigCateCode; // 大类编码

  private String bizType; // 业务类型

  private String bigCateName; // 大类名称


  public String getBigCateCode() {
    return bigCateCode;
  }

  public void setBigCateCode(String bigCateCode) {
    this.bigCateCode = bigCateCode;
  }

  public String getBizType() {
    return bizType;
  }

  public void setBizType(String bizType) {
    this.bizType = bizType;
  }

  public String getBigCateName() {
    return bigCateName;
  }

  public void setBigCateName(String bigCateName) {
    this.bigCateName = bigCateName;
  }
}
