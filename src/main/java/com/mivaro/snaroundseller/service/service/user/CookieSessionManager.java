/*
 * Saves the four login cookies held by the shared RequestQueue into preferences and later puts
 * them back, tying each stored value to the saved user name and this device. saveCookies encrypts
 * each cookie as md5(user)@deviceId@cookie and stores it under a per-user key from SessionCookies.
 * restoreCookies reads the values back through SessionCookies.getCookies, which decrypts them and
 * checks user and device. clearCookies blanks those keys and empties the queue.
 */
package com.mivaro.snaroundseller.service.service.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.request.RequestQueue;
import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundseller.tools.openplatform.tools.DesCipher;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

public class CookieSessionManager {

  /**
   * Volatile so that the double-checked creation in getInstance hands other threads a fully built
   * object.
   */
  private static volatile CookieSessionManager instance;

  private CookieSessionManager() {}

  public static CookieSessionManager getInstance() {
    if (instance == null) {
      synchronized (CookieSessionManager.class) {
        if (instance == null) {
          instance = new CookieSessionManager();
        }
      }
    }

    return instance;
  }

  /**
   * 保存cookie
   */
  public static void saveCookies(Context context) {

    SellerPrefs.getInstance();
    String username = SellerPrefs.getUserName(context);
    // Without a device id or a user name nothing is written, so any previously stored cookies stay
    // as they were.
    if (TextUtils.isEmpty(DeviceIdHelper.getDeviceId(context))) {
      return;
    }
    if (TextUtils.isEmpty(username)) {
      return;
    }

    String ids = RequestQueue.getInstance().getCookieValue("ids_r_me");
    String tgc = RequestQueue.getInstance().getCookieValue("sopTGC");
    String deviceSessionId = RequestQueue.getInstance().getCookieValue("_device_session_id");
    String authId = RequestQueue.getInstance().getCookieValue("sopAuthId");
    Logger.stopTrace();
    // Anything is stored only when both ids_r_me and sopTGC are present. The device session and
    // auth id cookies are optional and are saved as empty strings when absent.
    if ((!TextUtils.isEmpty(ids)) && (!TextUtils.isEmpty(tgc))) {
      try {
        String encryptedUserName = SessionCookies.getEncryptedUserName(context);
        // The plain text before encryption is md5(user)@deviceId@cookie; for device id "D1" and
        // cookie "X" that is "<md5 hex>@D1@X". SessionCookies.extractCookie splits this on "@" to
        // check user and device. The same md5 hex of the user name is also the DES key.
        String encryptedValue = encryptedUserName + "@" + DeviceIdHelper.getDeviceId(context) +
            "@";
        String encryptedIds =
            TextUtils.isEmpty(ids) ? "" : DesCipher.encrypt(encryptedUserName, encryptedValue
            + ids);
        String encryptedTgc =
            TextUtils.isEmpty(tgc) ? "" : DesCipher.encrypt(encryptedUserName, encryptedValue
            + tgc);
        String encryptedDeviceSessionId = TextUtils.isEmpty(deviceSessionId) ? "" :
            DesCipher.encrypt(encryptedUserName, encryptedValue + deviceSessionId);
        String encryptedAuthIdCookie =
            TextUtils.isEmpty(authId) ? ""
                : DesCipher.encrypt(encryptedUserName, encryptedValue + authId);
        // Each key is the MD5 hex of the user name plus the cookie name, so different users keep
        // separate slots in the snaround_seller preferences.
        PreferenceUtils.putString(context,
            "snaround_seller", SessionCookies.getIdsKey(context), encryptedIds);
        PreferenceUtils.putString(context,
            "snaround_seller", SessionCookies.getTgcKey(context), encryptedTgc);
        PreferenceUtils.putString(context,
            "snaround_seller", SessionCookies.getDeviceSessionKey(context), encryptedDeviceSessionId);
        PreferenceUtils
            .putString(context, "snaround_seller", SessionCookies.getAuthIdKey(context),
              encryptedAuthIdCookie);
        Logger.flushTrace();
      } catch (Exception e) {
        // Any failure in encrypting or writing is only logged, and entries written before the
        // failure stay written.
        Logger.logException("saveCookie", e);
      }

    }
  }

  /**
   * 恢复cookie，返回成功或失败
   */
  public synchronized boolean restoreCookies(Context context) {
    // Returns true without touching preferences when ids_r_me and sopTGC are already in the queue.
    // Otherwise it returns true only after both were decoded from storage and set. It is
    // synchronized on the singleton, but the static save and clear methods do not take this lock.
    String imei = DeviceIdHelper.getDeviceId(context);
    SellerPrefs.getInstance();
    String username = SellerPrefs.getUserName(context);
    if (TextUtils.isEmpty(imei)) {
      return false;
    }
    if (TextUtils.isEmpty(username)) {
      return false;
    }

    // 内存中已有cookie时直接返回
    if ((RequestQueue.getInstance().getCookie("ids_r_me") != null)
        && (RequestQueue.getInstance().getCookie("sopTGC") != null)) {
      Logger.flushTrace();
      return true;
    }

    boolean restored = false;

    // getCookies gives an empty string for any entry that fails the user or device check. If it
    // hits an exception it leaves keys unset, so getString can return null here; both cases count
    // as missing below.
    Bundle bundle = SessionCookies.getCookies(context);
    String ids = bundle.getString("ids_r_me");
    String tgc = bundle.getString("sopTGC");
    String deviceSessionId = bundle.getString("_device_session_id");
    String authId = bundle.getString("sopAuthId");
    Logger.stopTrace();
    if (TextUtils.isEmpty(ids)) {
      restored = false;
    } else if (TextUtils.isEmpty(tgc)) {
      restored = false;
    } else {
      // All four cookies go to the current base URL from EndpointResolver. The device session and
      // auth id values may be empty or null and are set anyway.
      RequestQueue.getInstance().setCookie(EndpointResolver.getInstance().getBaseUrl(context),
        "ids_r_me", ids);
      RequestQueue.getInstance().setCookie(EndpointResolver.getInstance().getBaseUrl(context),
        "sopTGC", tgc);
      RequestQueue.getInstance().setCookie(EndpointResolver.getInstance().getBaseUrl(context),
        "_device_session_id", deviceSessionId);
      RequestQueue.getInstance().setCookie(EndpointResolver.getInstance().getBaseUrl(context),
        "sopAuthId", authId);
      restored = true;
    }


    if (restored) {
      Logger.flushTrace();
      return true;
    } else {
      Logger.flushTrace();
      return false;
    }
  }

  /**
   * clear cookies
   */
  public static void clearCookies(Context context) {
    // Keys come from the currently saved user name, so only that user's entries are blanked. Run
    // this before the stored user name changes so the right slots are cleared.
    PreferenceUtils.putString(context, "snaround_seller",
        SessionCookies.getIdsKey(context), "");
    PreferenceUtils.putString(context, "snaround_seller",
        SessionCookies.getTgcKey(context), "");
    PreferenceUtils.putString(context,
        "snaround_seller", SessionCookies.getDeviceSessionKey(context), "");
    PreferenceUtils
        .putString(context, "snaround_seller", SessionCookies.getAuthIdKey(context),
            "");

    // Also drops the queue's in-memory cookies, so the next restoreCookies reads from preferences
    // and finds the blanked values.
    RequestQueue.getInstance().clearCookies();
  }
}
