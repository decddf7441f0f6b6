/*
 * Gathers a device fingerprint, posts it to a server and caches the token that comes back. Callers
 * reach resolveToken through getToken or getFpToken. It returns the cached token at once and, when
 * needed, calls requestToken, which queues a TokenFetchTask on TaskExecutor. The task gets the
 * feature string from collect, posts it with a digest header and, on a success code, stores and
 * saves the new token. init must run first, because buildFingerprint and the task read context,
 * appCode, env and customUrl. The requesting flag is shared between caller threads and the task:
 * requestToken sets it and the task clears it when it finishes.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.mivaro.fpcore.Common;
import com.mivaro.fpcore.DeviceFeatureReport;
import com.mivaro.fpcore.DeviceInfo;
import com.mivaro.fpcore.EnvironmentChecker;
import com.mivaro.fpcore.EnvironmentScanner;
import com.mivaro.fpcore.util.ResponseDecoder;
import com.mivaro.fpcore.util.pool.TaskExecutor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class FpTokenManager extends BaseDeviceFp {
    protected String appCode;
    protected Context context;
    protected DeviceFp.ENV env;
    protected String customUrl;
    /**
     * Number of token reads between periodic background refreshes; 0 turns periodic refresh off.
     * setToken sets it from FpConfig.keyBlock2.
     */
    private int refreshInterval = 0;
    /**
     * Counts resolveToken calls since the last periodic refresh and goes back to 0 each time it
     * reaches refreshInterval.
     */
    private volatile int requestCount = 0;
    /**
     * Result of the latest environment scan in buildFingerprint, kept so encodeFlags can reuse it
     * as the first flag.
     */
    private boolean suspiciousEnvironment = false;
    /**
     * True from the moment requestToken queues a task until that task's finally block or early
     * return clears it.
     */
    private boolean requesting = false;


    /**
     * Puts "^^" between elements but not after the last, e.g. {"a","b","c"} gives "a^^b^^c" and a
     * one-element array gives that element alone. A null element is appended as the text "null".
     */
    protected String joinFields(String[] fields) {
        StringBuffer sb = new StringBuffer();
        int n = fields.length;
        for (int i = 0; i < fields.length; i++) {
            sb.append(fields[i]);
            if (i < n - 1) {
                sb.append("^^");
            }
        }
        return sb.toString();
    }

    /**
     * buildFingerprint Base64-encodes the result into slot 63; if it throws, marker "9" goes into
     * the error log instead.
     */
    protected abstract String getSignature(Context context);


    /**
     * URL the fetch task posts to; a null or empty result makes the task report "invalid env".
     */
    protected abstract String getEndpoint();

    /**
     * Every one of the 72 slots starts as "", so a skipped or failed probe still joins as an empty
     * field and later fields keep their positions. Failures are logged in localStringBuffer as a
     * numeric marker plus the exception text. An exception outside the inner try blocks stops the
     * remaining probes, but the slots filled before it are kept.
     */
    protected String buildFingerprint() {
        String[] values = new String[72];
        Arrays.fill(values, "");
        StringBuffer localStringBuffer = new StringBuffer();
        try {
            values[0] = String.valueOf(DeviceInfo.getDeviceStatusCode(context));
            values[1] = DeviceInfo.getUniqueCode(context);
            values[2] = appCode;
            values[3] = env.toString();
            values[4] = String.valueOf(SystemClock.elapsedRealtime());
            String[] extraChecks = new String[]{};
            suspiciousEnvironment = EnvironmentScanner.isSuspiciousEnvironment(context, extraChecks);
            values[5] = String.valueOf(suspiciousEnvironment);
            values[6] = String.valueOf(System.currentTimeMillis());
            values[7] = String.valueOf(SystemClock.uptimeMillis());
            values[8] = DeviceInfo.getAppName(context);
            values[9] = context.getPackageName();
            values[10] = String.valueOf(DeviceInfo.getAvailableMemory(context));
            values[11] = String.valueOf(DeviceInfo.getTotalMemory(context));
            long[] sizes = DeviceInfo.getExternalStorageSize();
            // External storage sizes are taken only when exactly two values come back; root
            // storage below accepts two or more.
            if (sizes != null && sizes.length == 2) {
                values[12] = String.valueOf(sizes[0]);
                values[13] = String.valueOf(sizes[1]);
            }

            sizes = DeviceInfo.getRootStorageSize();
            if (sizes != null && sizes.length >= 2) {
                values[14] = String.valueOf(sizes[0]);
                values[15] = String.valueOf(sizes[1]);
            }
            boolean suspicious = EnvironmentChecker.isEnvironmentSuspicious(context);
            values[16] = String.valueOf(suspicious);
            // The hooked-member count is recorded only when the check reports suspicious;
            // otherwise slot 17 stays "".
            if (suspicious) {
                values[17] = EnvironmentChecker.getHookedMemberCount();
            }
            values[18] = DeviceInfo.getBluetoothAddress(context);
            values[19] = String.valueOf(DeviceInfo.getScreenBrightness(context));
            values[22] = DeviceInfo.getMacAddress(context);
            try {
                String[] wifi = DeviceInfo.getWifiInfo(context);
                // Wi-Fi details are used only when the array has exactly 10 entries. Entries 2 and
                // 9 are not copied, and entries 5 and 6 share slot 25, joined by a comma.
                if (wifi != null && wifi.length == 10) {
                    values[20] = wifi[0];
                    values[21] = wifi[1];
                    values[23] = wifi[3];
                    values[24] = wifi[4];
                    values[25] = wifi[5] + "," + wifi[6];
                    values[26] = wifi[7];
                    values[27] = wifi[8];
                }
            } catch (Exception e) {
                localStringBuffer.append("3" + e.toString());
            }

            try {
                String[] sim = DeviceInfo.getSimDetails(context);
                // SIM details need exactly 16 entries; entries 0, 1 and 8 are not copied.
                if (sim != null && sim.length == 16) {
                    values[28] = sim[2];
                    values[29] = sim[3];
                    values[30] = sim[4];
                    values[31] = sim[5];
                    values[32] = sim[6];
                    values[33] = sim[7];
                    values[34] = sim[9];
                    values[35] = sim[10];
                    values[36] = sim[11];
                    values[37] = sim[12];
                    values[38] = sim[13];
                    values[39] = sim[14];
                    values[40] = sim[15];
                }
            } catch (Exception e) {
                localStringBuffer.append("4" + e.toString());
                localStringBuffer.append("\n");
            }
            values[41] = Locale.getDefault().getLanguage();
            values[42] = DeviceInfo.getProxyAddress();

            double[] screen = DeviceInfo.getScreenSize(context);
            if (screen != null && screen.length >= 3) {
                values[43] = String.valueOf(screen[0]);
                values[44] = String.valueOf(screen[1]);
                values[45] = String.valueOf(screen[2]);
            }
            values[46] = DeviceInfo.getSensorTypes(context);
            values[47] = DeviceInfo.getTimeZoneName();
            values[48] = DeviceFeatureReport.collectDeviceFeatures(context);
            try {
                values[49] = DeviceInfo.getLocationInfo(context);
            } catch (Exception e) {
                localStringBuffer.append("5" + e.toString());
            }
            values[50] = DeviceInfo.getFontsHash();
            try {
                values[51] = DeviceInfo.getRunningTaskPackages(context);
            } catch (Exception e) {
                localStringBuffer.append("6" + e.toString());
            }
            values[52] = DeviceInfo.getVpnAddresses(context);
            values[53] = String.valueOf(DeviceInfo.getCameraCount());
            try {
                values[54] = String.valueOf(DeviceInfo.getNetworkType(context));
            } catch (Exception e) {
                localStringBuffer.append("8" + e.toString());
            }
            try {
                String[] ids = DeviceInfo.getDeviceIdentifiers(context, getDigits());
                if (ids != null && ids.length == 2) {
                    values[55] = ids[0];
                    values[56] = ids[1];
                }
            } catch (Exception e) {
                localStringBuffer.append("1" + e.toString());
                localStringBuffer.append("\n");
            }
            try {
                values[57] = DeviceInfo.getPermissionFlags(context);
            } catch (Exception e) {
                localStringBuffer.append("0" + e.toString());
                localStringBuffer.append("\n");
            }
            // Defaults to false, so encodeFlags still gets a value if the private-directory check
            // throws.
            boolean inPrivateDir = false;
            try {
                inPrivateDir = DeviceInfo.isInAppPrivateDir(context);
                values[58] = String.valueOf(inPrivateDir);
            } catch (Exception e) {
                localStringBuffer.append("11" + e.toString());
                localStringBuffer.append("\n");
            }

            int[] ints = DeviceInfo.getBatteryInfo(context);
            if (ints != null && ints.length >= 3) {
                values[59] = String.valueOf(ints[0]);
                values[60] = String.valueOf(ints[1]);
                values[61] = String.valueOf(ints[2]);
            }
            boolean isRooted = DeviceInfo.isRooted();
            values[62] = String.valueOf(isRooted);
            try {
                String signature = getSignature(context);
                // Flag value 10 is Base64.URL_SAFE | Base64.NO_WRAP: URL-safe alphabet with no
                // line breaks. getBytes uses the platform default charset.
                values[63] = Base64.encodeToString(signature.getBytes(), 10);
            } catch (Exception e) {
                localStringBuffer.append("9" + e.toString());
            }
            values[64] = encodeFlags(suspiciousEnvironment, suspicious, inPrivateDir, isRooted);
            values[65] = DeviceInfo.getAndroidId(context);
            values[66] = DeviceInfo.getInterfaceMacAddress("");
            values[67] = getLogonCustnum(context);
            values[69] = DeviceInfo.getInstalledAppsSummary(context, FpConfig.configVersion);
            values[70] = DeviceInfo.getInstallTime(context);
        } catch (Exception e) {
            localStringBuffer.append("10" + e.toString());
            localStringBuffer.append("\n");
        }

        // Set outside the outer try, so the error log always fills the last slot, even after an
        // early abort.
        values[71] = localStringBuffer.toString();
        return joinFields(values);
    }

    /**
     * Produces four characters of 0 or 1 in argument order, e.g. (true, false, false, true) gives
     * "1001".
     */
    private String encodeFlags(boolean scanFlag, boolean checkFlag, boolean privateDirFlag, boolean rootFlag) {
        return "" + (scanFlag ? 1 : 0) + (checkFlag ? 1 : 0) + (privateDirFlag ? 1 : 0) + (rootFlag ? 1 : 0);
    }


    // Starts a background refresh every refreshInterval calls and whenever the cached token is missing or flagged.
    private String resolveToken(FpTokenCallback callback) {
        // With refreshInterval 5, the fifth call resets the count to 0 and starts a background
        // refresh without a callback.
        requestCount++;
        if ((refreshInterval > 0) && (requestCount >= refreshInterval)) {
            requestCount = 0;
            requestToken(null);
        }
        // With nothing cached, a fetch starts and buildToken(context) supplies a value right away,
        // so this call never waits for the network.
        if (TextUtils.isEmpty(token)) {
            requestToken(null);
            token = buildToken(context);
        } else if ((token.startsWith("FF")) || (token.startsWith("")) || (token.startsWith(""))) {
            requestToken(null);
        }
        // The callback runs synchronously on the caller's thread with the current value, before
        // any fetch started above has finished.
        if (callback != null) {
            callback.onSuccess(token);
        }

        return token;
    }

    /**
     * synchronized, so checking and setting requesting is atomic across callers.
     */
    private synchronized void requestToken(FpTokenCallback callback) {
        // Only a background refresh is skipped while a fetch is in flight; a caller waiting on a
        // callback gets a fetch of its own.
        if (requesting && callback == null) {
            return;
        }
        requesting = true;

        // FpConfig.primaryKey is read now, when the request is made, and goes into the task's post
        // body.
        TaskExecutor.execute(new TokenFetchTask(callback, FpConfig.primaryKey));
    }


    /**
     * Reads a stored customer number from a private preferences file (mode 0). It returns null
     * when the key is absent, and "" only if getSharedPreferences returns null.
     */
    public static String getLogonCustnum(Context context) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences("EbuyPreferences", 0);
        if (localSharedPreferences != null) {
            return localSharedPreferences.getString("logonCustnum", null);
        }
        return "";
    }

    /**
     * Exposed to WebView JavaScript, with "_1" appended to the token, e.g. "abc" becomes "abc_1".
     */
    @JavascriptInterface
    public String getFpToken() { return getToken() + "_1"; }

    @Override
    public String getToken() { return resolveToken(null); }

    @Override
    public void getToken(FpTokenCallback callback) { resolveToken(callback); }

    /**
     * Stores the arguments without checking them; the token methods need these fields set first.
     */
    @Override
    public void init(Context context, String appCode, DeviceFp.ENV env, String customUrl) {
        this.context = context;
        this.appCode = appCode;
        this.env = env;
        this.customUrl = customUrl;
    }

    /**
     * The interval is parsed only when the setting has at least four characters, e.g. "1000" gives
     * 1000 while "500" keeps the old value. Because a callback is passed, the fetch below runs
     * even if another is in flight.
     */
    @Override
    public void setToken(FpTokenCallback callback) {
        String interval = FpConfig.keyBlock2;
        if (interval.length() >= 4) {
            try {
                refreshInterval = Integer.parseInt(interval);
            } catch (Exception ignored) {
                // A non-numeric value leaves the refresh interval unchanged.
            }
        }

        requestToken(callback);
    }


    /**
     * Runs on TaskExecutor. callback is null for background refreshes, which then only update the
     * cached token.
     */
    private class TokenFetchTask implements Runnable {
        private FpTokenCallback callback;
        private String key;

        public TokenFetchTask(FpTokenCallback callback, String key) {
            this.callback = callback;
            this.key = key;
        }

        /**
         * Form-encoded body with four UTF-8 URL-encoded fields.
         */
        private String buildPostBody(String feature) throws UnsupportedEncodingException {
            return "appCode=" + URLEncoder.encode(appCode, "UTF-8")
                    + "&feature=" + URLEncoder.encode(feature, "UTF-8")
                    + "&fpVersion=" + URLEncoder.encode("2.0.1.7", "UTF-8")
                    + "&key=" + URLEncoder.encode(key, "UTF-8");
        }

        /**
         * X-Trace carries an MD5 digest of the same feature string that goes in the body, taken
         * over its default-charset bytes.
         */
        Map<String, String> buildHeaders(String feature) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-Trace", Common.encryptionMd5(feature.getBytes()));
            return headers;
        }

        @Override
        public void run() {
            // The endpoint is worked out on each run, so later changes to env or customUrl take
            // effect.
            String url = getEndpoint();
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFail("invalid env");
                }
                // Clearing the flag here matters too; without it every later background refresh
                // would be skipped.
                requesting = false;
                return;
            }
            String error = null;
            try {
                String feature = collect(appCode, 1);
                String postBody = buildPostBody(feature);
                Map<String, String> headers = buildHeaders(feature);
                // An empty response is treated as a network error, not as a parse failure.
                String response = ResponseDecoder.post(url, headers, postBody);
                if (TextUtils.isEmpty(response)) {
                    error = "network: post data error!";
                } else {
                    JSONObject json = new JSONObject(response);
                    if ("000000".equals(json.getString(""))) {
                        // Overwrites the shared cached token, which resolveToken returns from then
                        // on, and saves it.
                        token = json.getString("token");
                        saveToken(context, token);
                    } else {
                        error = "server error:" + json.getString("");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Both catch branches report only the exception's class, e.g. "class
                // org.json.JSONException".
                error = e.getClass().toString();
            } catch (Exception e) {
                error = e.getClass().toString();
            } finally {
                // Runs on success and failure alike, so the next refresh is never blocked. A
                // successful run passes the new token to the callback; otherwise the callback gets
                // the error text.
                requesting = false;
                if (callback != null) {
                    if (TextUtils.isEmpty(error)) {
                        callback.onSuccess(token);
                    } else {
                        callback.onFail(error);
                    }
                }
            }
        }
    }
}
