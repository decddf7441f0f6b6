/*
 * Preference key and default scheme that EndpointResolver uses to build base URLs.
 */
package com.mivaro.snaroundseller.service.host;

/**
 * 网络协议
 */
public final class NetConstants {

  public static String protocolKey = "http_protocol";
  public static String httpScheme = "http://";
}
