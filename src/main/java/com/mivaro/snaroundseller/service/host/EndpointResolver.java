/*
 * Builds the base URL for network requests by joining a scheme with an environment host.
 * getBaseUrl is static and needs only a Context, so the singleton from getInstance holds no state
 * and is not needed to call it. The host values shown in HostConfig end with a slash, so a path
 * can be appended directly.
 */
package com.mivaro.snaroundseller.service.host;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mivaro.snaroundseller.service.config.HostConfig;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

/**
 * 获取baseUrl
 */
public class EndpointResolver {

  private volatile static EndpointResolver instance;

  private EndpointResolver() {
  }

  /**
   * Single Instance
   *
   * @return EndpointResolver
   */
  public static EndpointResolver getInstance() {
    // Double-checked locking: the volatile field keeps other threads from seeing a half-built
    // instance.
    if (instance == null) {
      synchronized (EndpointResolver.class) {
        if (instance == null)
          instance = new EndpointResolver();
      }
    }
    return instance;
  }

  /**
   * @param context 上下文
   * @return BASE_URL
   */
  public static String getBaseUrl(Context context) {
    // The stand-in setting (host:port of the back-end stand-in on this machine) replaces every
    // environment's host; the stand-in speaks plain http.
    String standInHost = System.getProperty("snaround.stub.backend");
    // When the snaround.stub.backend system property is set, it wins over both the stored scheme
    // and the manifest environment, and the scheme is forced to http.
    if (standInHost != null) {
      return NetConstants.httpScheme + standInHost + "/";
    }
    String host_protocol = PreferenceUtils.getString(context,
        "snaround_seller", NetConstants.protocolKey, NetConstants.httpScheme);
    ApplicationInfo appInfo = null;
    try {
      appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("ContentValues", "fun#networkCacheDirectory :" + e);
    }
    // A missing package entry or missing metadata leaves env null, which then falls through to
    // production.
    String env = appInfo == null || appInfo.metaData == null ? null
        : appInfo.metaData.getString("ENV_SERVICE");
    // Matching ignores case, so "PRD" also selects production, and an unknown value such as "dev"
    // reaches the final branch, which is production as well.
    if ("prd".equalsIgnoreCase(env)) { //生产环境
      return host_protocol + HostConfig.prodHost;
    } else if ("pre".equalsIgnoreCase(env)) { //预上线环境
      return host_protocol + HostConfig.preHost;
    } else if ("xgpre".equalsIgnoreCase(env)) { //xgpre环境
      return host_protocol + HostConfig.xgpreHost;
    } else if ("sit".equalsIgnoreCase(env)) { //sit环境
      return host_protocol + HostConfig.sitHost;
    } else {
      return host_protocol + HostConfig.prodHost;
    }
  }
}
