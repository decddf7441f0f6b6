/*
 * Derives the preference keys and the decryption key for the stored login cookies from the saved
 * user name. It also decodes the stored values into a Bundle for
 * CookieSessionManager.restoreCookies. Each stored value decrypts to md5(user)@deviceIds@cookie.
 * extractCookie releases the cookie only when the first part equals the current user's MD5 and one
 * "#"-separated device id matches this device's IMEI, serial number or SSID.
 */
package com.mivaro.snaroundseller.service.service.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.snaroundseller.tools.deviceid.DeviceIdUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundseller.tools.openplatform.tools.DesCipher;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.tools.openplatform.tools.Md5Utils;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * session相关
 */
public final class SessionCookies {

  private SessionCookies() {}

  /**
   * 获取cookie
   */
  public static Bundle getCookies(Context context) {
    // Bundle keys are the cookie names that CookieSessionManager reads. An exception while reading
    // leaves only the keys set before it, or none.
    Bundle result = new Bundle();

    try {
      String rawIdsCookie =
          PreferenceUtils.getString(context, "snaround_seller", getIdsKey(context), "");
      String rawTGCCookie =
          PreferenceUtils.getString(context, "snaround_seller", getTgcKey(context), "");
      String rawDeviceSessionIdCookie =
          PreferenceUtils.getString(context, "snaround_seller", getDeviceSessionKey(context), "");
      String rawAuthIdCookie =
          PreferenceUtils.getString(context, "snaround_seller", getAuthIdKey(context), "");

      String idsCookie = extractCookie(context, rawIdsCookie);
      String tgcCookie = extractCookie(context, rawTGCCookie);
      String deviceSessionIdCookie =
          extractCookie(context, rawDeviceSessionIdCookie);
      String authIdCookie = extractCookie(context, rawAuthIdCookie);

      result.putString("ids_r_me", idsCookie);
      result.putString("sopTGC", tgcCookie);
      result.putString("_device_session_id", deviceSessionIdCookie);
      result.putString("sopAuthId", authIdCookie);
    } catch (IndexOutOfBoundsException e) {
      Logger.logException("getCookies", e);
    } catch (Exception e) {
      Logger.logException("getCookies", e);
    }
    return result;
  }

  /**
   * 解密保存的值(用户@设备id列表@cookie)，用户和设备都匹配时返回cookie，否则返回空串
   */
  private static String extractCookie(Context context, String rawCookie) {
    // Stays "" on any mismatch or failure. That includes a decrypted value with fewer than three
    // "@"-separated parts, which throws ArrayIndexOutOfBoundsException and is swallowed.
    String cookie = "";
    String username = getEncryptedUserName(context);
    try {
      String decryptedValue = DesCipher.decrypt(username, rawCookie);
      String[] decryptCookies = decryptedValue.split("@");
      String userId_ = decryptCookies[0];
      String deviceId_ = decryptCookies[1];
      String cookie_ = decryptCookies[2];

      // The decryption key is also md5(user), so a value saved for another user fails either to
      // decrypt or this check.
      if (username.equals(userId_)) {
        List<String> deviceIdList = new ArrayList<String>();
        String imei_ = DeviceIdUtils.getImei(context);
        String serialno_ = DeviceIdHelper.getSerialNumber();
        String ssid_ = DeviceIdHelper.getSsid(context);
        if (!TextUtils.isEmpty(imei_)) {
          deviceIdList.add(imei_);
        }

        if (!TextUtils.isEmpty(serialno_)) {
          deviceIdList.add(serialno_);
        }

        if (!TextUtils.isEmpty(ssid_)) {
          deviceIdList.add(ssid_);
        }

        boolean valid = false;
        // The device part may hold several ids joined by "#"; for "A#B", a match on either A or B
        // is enough. Only non-empty local ids are in the list, and an empty device part yields no
        // tokens, so it never matches.
        StringTokenizer st = new StringTokenizer(deviceId_, "#");
        while (st.hasMoreTokens()) {
          String token = st.nextToken();
          if (deviceIdList.contains(token)) {
            valid = true;
            break;
          }
        }
        if (valid) {
          cookie = cookie_;
        }
      }
    } catch (Exception e) {
    }
    return cookie;
  }


  public static String getIdsKey(Context context) {
    SellerPrefs.getInstance();
    String username = SellerPrefs.getUserName(context);
    // For user "alice" the key is the MD5 hex of "aliceids_r_me". If MD5 is unavailable, the plain
    // concatenation becomes the key instead. The other three key getters follow the same pattern.
    String enc = username + "ids_r_me";

    try {
      enc = Md5Utils.md5Hex(enc);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return enc;
  }


  public static String getTgcKey(Context context) {
    SellerPrefs.getInstance();
    String username = SellerPrefs.getUserName(context);
    String enc = username + "sopTGC";

    try {
      enc = Md5Utils.md5Hex(enc);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return enc;
  }


  public static String getDeviceSessionKey(Context context) {
    SellerPrefs.getInstance();
    String username = SellerPrefs.getUserName(context);
    String enc = username + "_device_session_id";

    try {
      enc = Md5Utils.md5Hex(enc);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return enc;
  }


  public static String getAuthIdKey(Context context) {
    SellerPrefs.getInstance();
    String username = SellerPrefs.getUserName(context);
    String enc = username + "sopAuthId";

    try {
      enc = Md5Utils.md5Hex(enc);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return enc;
  }


  /**
   * Serves both as the DES key and as the user marker inside each stored value. It stays "" if MD5
   * is unavailable.
   */
  public static String getEncryptedUserName(Context context) {
    SellerPrefs.getInstance();
    String username = SellerPrefs.getUserName(context);
    String enc = "";
    try {
      enc = Md5Utils.md5Hex(username);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return enc;
  }
}
