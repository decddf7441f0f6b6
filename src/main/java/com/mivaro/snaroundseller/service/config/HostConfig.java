package com.mivaro.snaroundseller.service.config;

/**
 * host配置
 */
public final class HostConfig {

  /**
   * 生产环境
   */
  public static String prodHost = "api.shop.example/";
  /**
   * 预上线环境
   */
  public static String preHost = "api-pre.shop.example/";
  /**
   * xgpre环境
   */
  public static String xgpreHost = "api-xgpre.shop.example/";
  /**
   * sit环境
   */
  public static String sitHost = "api-sit.shop.example/";
}
