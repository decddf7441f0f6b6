/*
 * Keeps the seller's login and store data as entries in the snaround_seller preferences. User
 * name, user type, city, distribution type and supplier type are plain strings, the technician
 * flag is a boolean, and the store info and big category are Gson JSON. Getters that read JSON
 * return an empty string or false instead of throwing when the entry is missing or unparsable.
 * They manage this because the null or parse error raises an exception that each getter catches.
 */
package com.mivaro.snaroundseller.service.service.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

/**
 * 卖家模块本地数据
 */
public final class SellerPrefs {

  /**
   * Created eagerly. Every member is static, so the getInstance calls elsewhere only return this
   * object and change nothing.
   */
  private static final SellerPrefs instance = new SellerPrefs();

  private SellerPrefs() {}

  public static SellerPrefs getInstance() {
    return instance;
  }

  public static void saveUserName(Context context, String username) {
    PreferenceUtils.putString(context, "snaround_seller", "user_name",
      username);
  }

  /**
   * Returns "" when no name was saved. CookieSessionManager skips saving and restoring on an empty
   * name, and SessionCookies derives every cookie key from this value.
   */
  public static String getUserName(Context context) {
    return PreferenceUtils.getString(context, "snaround_seller", "user_name",
        "");
  }


  /**
   * Returns null when nothing is stored. Malformed JSON makes Gson throw, and the public getters
   * catch that.
   */
  private static UserStoreInfo getStoreInfo(Context context) {
    String storeString = PreferenceUtils.getString(context, "snaround_seller", "store_info", "");

    if (!TextUtils.isEmpty(storeString)) {
      Gson gson = new Gson();
      UserStoreInfo storeInfo = gson.fromJson(storeString, UserStoreInfo.class);

      return storeInfo;
    } else {
      return null;
    }
  }

  /**
   * Can still return null when the saved JSON has no storeCode. Only getBranchName maps null to
   * an empty string.
   */
  public static String getStoreCode(Context context) {
    String storeCode = "";
    try {
      // A null store info throws NullPointerException here, which is swallowed, so the method
      // returns "".
      storeCode = getStoreInfo(context).getStoreCode();
    } catch (Exception e) {
    }

    return storeCode;
  }

  public static String getStoreName(Context context) {
    String storeName = "";
    try {
      storeName = getStoreInfo(context).getStoreName();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return storeName;
  }

  public static String getBranchName(Context context) {
    String branchName = "";
    try {
      branchName = getStoreInfo(context).getBranchName();
      if (branchName == null) {
        branchName = "";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return branchName;
  }

  /**
   * Maps the codes "0" to "3" to fixed labels; any other code, including null, gives "".
   */
  public static String getStatusText(String statusCode) {
    String statusText = "";
    if ("0".equals(statusCode)) {
      statusText = "经营中";
    } else if ("1".equals(statusCode)) {
      statusText = "暂停营业";
    } else if ("2".equals(statusCode)) {
      statusText = "已停用";
    } else if ("3".equals(statusCode)) {
      statusText = "屏蔽";
    }

    return statusText;
  }

  public static boolean isSpecialCategory(Context context) {
    boolean isSpecialCategory = false;

    try {
      // A missing category makes getStoreBigCategory return null and the next line throw, which is
      // caught below, so the result stays false. Only the exact code "D001" gives true.
      UserStoreCategoryInfo storeCategoryInfo = getStoreBigCategory(context);
      String bigCateCode = storeCategoryInfo.getBigCateCode();
      if ("D001".equals(bigCateCode)) {
        isSpecialCategory = true;
      } else {
        isSpecialCategory = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isSpecialCategory;
  }

  /**
   * Unlike the store info getters, this one is public and passes null straight to the caller when
   * no category was saved.
   */
  public static UserStoreCategoryInfo getStoreBigCategory(Context context) {
    String storeBigCategoryString =
        PreferenceUtils.getString(context, "snaround_seller",
          "store_big_category", "");

    if (!TextUtils.isEmpty(storeBigCategoryString)) {
      Gson gson = new Gson();
      UserStoreCategoryInfo userStoreCategoryInfo =
          gson.fromJson(storeBigCategoryString, UserStoreCategoryInfo.class);

      return userStoreCategoryInfo;
    } else {
      return null;
    }
  }


  public static void saveStoreInfo(Context context, UserStoreInfo userStoreInfo) {
    Gson gson = new Gson();
    // Gson writes the object's field names as JSON keys, and getStoreInfo reads them back by the
    // same names. If a field in UserStoreInfo is renamed, values already saved under the old name
    // read back as null.
    String jsonString = gson.toJson(userStoreInfo);
    PreferenceUtils.putString(context, "snaround_seller", "store_info",
      jsonString);
  }


  public static void saveStoreBigCategory(Context context,
      UserStoreCategoryInfo userStoreCategoryInfo) {
    Gson gson = new Gson();
    String jsonString = gson.toJson(userStoreCategoryInfo);
    PreferenceUtils.putString(context, "snaround_seller",
      "store_big_category", jsonString);
  }

  /**
   * 保存登录用户类型
   */
  public static void saveLoginUserType(Context context, String userType) {
    PreferenceUtils.putString(context, "snaround_seller", "login_user_type",
      userType);
  }

  /**
   * 判断登录用户类型是否为3
   */
  public static boolean isLoginUserTypeThree(Context context) {
    String loginUserType = PreferenceUtils.getString(context, "snaround_seller", "login_user_type",
      "");
    // Compares the stored string exactly, so a missing entry or any value other than "3" gives
    // false.
    if ("3".equals(loginUserType)) {
      return true;
    }
    return false;
  }


  public static void saveStoreDisType(Context context, String disType) {
    PreferenceUtils.putString(context, "snaround_seller",
      "store_dis_type", disType);
  }

  public static String getStoreDisType(Context context) {
    String disType =
        PreferenceUtils.getString(context, "snaround_seller",
          "store_dis_type", "");
    return disType;
  }


  public static void saveCityCode(Context context, String cityCode) {
    PreferenceUtils.putString(context, "snaround_seller", "city_code",
      cityCode);
  }

  public static String getCityCode(Context context) {
    String cityCode = PreferenceUtils.getString(context, "snaround_seller", "city_code",
      "");
    return cityCode;
  }


  // -----------------供应商配置----------------------
  public static void saveSupplierType(Context context, String supplierType) {
    PreferenceUtils.putString(context, "snaround_seller", "supplier_type",
      supplierType);
  }

  public static String getSupplierType(Context context) {
    return PreferenceUtils.getString(context, "snaround_seller", "supplier_type", "");
  }

  /**
   * 保存用户是否为服务人员
   */
  public static void saveTechnicianType(Context context, boolean userType) {
    PreferenceUtils.putBoolean(context, "snaround_seller", "technician_type", userType);
  }

  /**
   * 判断用户是否为服务人员
   */
  public static boolean isTechnician(Context context) {
    return PreferenceUtils.getBoolean(context, "snaround_seller", "technician_type");
  }

}
