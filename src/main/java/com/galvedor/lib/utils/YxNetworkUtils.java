/*
 * Sends push statistics, device details, user details and push-switch changes to URLs taken from
 * YxUrlUtils, and checks whether the device has a connected network. Each public sender checks its
 * input on the caller's thread, then passes a Runnable to YxTaskManager.execute that builds the
 * body, picks headers and posts through YxHttpUtils. When GalveDorManager.supportEncrypt() is
 * true, bodies go through encryptContent, which puts an RSA-wrapped AES key in the auth header and
 * the AES ciphertext in the body, both Base64; otherwise bodies go as JSON or form text. Every
 * sender except collectPushInfo reports back through YxGatherInfoReceiver or GalveDorSwitchResult.
 */
package com.galvedor.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YxAppInfo;
import com.galvedor.lib.bean.YxException;
import com.galvedor.lib.bean.YxNetResult;
import com.galvedor.lib.bean.GalveDorInfo;
import com.galvedor.lib.inter.YxGatherInfoReceiver;
import com.galvedor.lib.inter.GalveDorSwitchResult;

import java.net.URLEncoder;
import java.util.HashMap;

import javax.crypto.SecretKey;

import org.json.JSONObject;

/**
 * @Desc: 网络请求，包括 push 统计数据，设备采集，用户采集，push 开关设置
 */

public class YxNetworkUtils {

    /**
     * Tag passed with every log message this class writes.
     */
    private static final String TAG = "YxNetworkUtils";

    //检查网络是否可用
    public static boolean isNetworkAvailable(Context context) {

        // A null context gives false instead of throwing, so callers can test the network before
        // building any request.
        if (context == null) {
            YxLogUtils.w(TAG, "[isNetworkAvailable] 传入 context 为空");
            return false;
        }

        // getSystemService can hand back null; that case skips the block and ends in the final
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // getActiveNetworkInfo is null when there is no default network, so both "no network"
            // and "network present but not connected" return false here.
            if (networkInfo == null || !networkInfo.isConnected()) {
                YxLogUtils.w(TAG, "[isNetworkAvailable] 网络无法连接");
                return false;
            }

            NetworkInfo.State state = networkInfo.getState();
            // Only the CONNECTED state gives true; any other state is logged and then falls
            // through to the shared false at the end.
            if (state == NetworkInfo.State.CONNECTED) {
                return true;
            } else {
                YxLogUtils.d(TAG, "[isNetworkAvailable] 网络状态：" + state);
            }

        }

        YxLogUtils.w(TAG, "[isNetworkAvailable] ConnectivityManager 为空");

        // Every path that did not reach CONNECTED ends here.
        return false;
    }


    //push 统计数据
    public static void collectPushInfo(Context context, final GalveDorInfo pushInfo) {

        // This method has no callback, so bad input is only logged and the record is dropped.
        if (context == null || pushInfo == null) {
            YxLogUtils.w(TAG, "[collectPushInfo] context 为空 或者 appInfo 为空");
            return;
        }

        YxLogUtils.i(TAG, "[collectPushInfo] push 统计数据 pushInfo = " + pushInfo.toString());

        // A record without a message id is dropped before any task is queued.
        if (TextUtils.isEmpty(pushInfo.getMsgId())) {
            YxLogUtils.w(TAG, "[collectPushInfo] pushInfo msgid 为空");
            return;
        }

        // pushInfo is read inside the Runnable, not here, so the JSON holds whatever its fields
        // contain when the task runs.
        YxTaskManager.execute(new Runnable() {
            @Override
            public void run() {

                String summaryData = buildPushInfoToJson(pushInfo);

                String url = YxUrlUtils.getYXCollectUrl();
                YxLogUtils.i(TAG, "[collectPushInfo] push 统计数据 url = " + url);

                // A null from buildPushInfoToJson or an empty URL ends the task with only a log
                // line; nothing is reported to the caller.
                if (TextUtils.isEmpty(summaryData) || TextUtils.isEmpty(url)) {
                    YxLogUtils.w(TAG, "[gatherDeviceInfo] collectInfo 为空或 url 为空");
                    return;
                }

                // Capacity 4 is enough for the at most two headers set below.
                HashMap<String, String> head = new HashMap<>(4);

                // In encrypted mode a failed encryption returns without sending anything; in plain
                // mode the raw JSON is sent with only a Content-Type header, with no MD5 auth or
                // Base64 as the device path uses.
                if (GalveDorManager.supportEncrypt()) {
                    // 加密内容
                    String[] splitValue = new String[2];
                    if (encryptContent(summaryData, splitValue)) {
                        head.put("Content-Type", "application/json");
                        head.put("auth", splitValue[0]);
                        summaryData = splitValue[1];
                    } else {
                        return;
                    }
                } else {
                    head.put("Content-Type", "application/json");
                }

                // postRequest is called without a callback, so the server's reply is never
                // examined.
                YxHttpUtils httpUtils = new YxHttpUtils(url);
                httpUtils.setHead(head)
                        .setBody(summaryData)
                        .postRequest();

            }
        });
    }

    /**
     * Builds a flat JSON object with eight keys from the getters; returns null if pushInfo is null
     * or building fails.
     */
    private static String buildPushInfoToJson(GalveDorInfo pushInfo) {

        if (pushInfo == null) {
            YxLogUtils.w(TAG, "[buildPushInfoToJson] pushInfo 为空");
            return null;
        }

        // Any throwable while building is logged and passed to exceptionCallback when one is set,
        // then the method returns null.
        try {
            JSONObject pushJson = new JSONObject();
            pushJson.put("msgId", pushInfo.getMsgId());
            pushJson.put("memberNo", pushInfo.getMemberNo());
            pushJson.put("token", pushInfo.getToken());
            pushJson.put("channel", pushInfo.getChannel());
            pushJson.put("cityCode", pushInfo.getCityCode());
            pushJson.put("cbType", pushInfo.getCbType());
            pushJson.put("num", pushInfo.getNum());
            pushJson.put("time", pushInfo.getTime());

            YxLogUtils.i(TAG, "[buildPushInfoToJson] pushInfo = " + pushJson.toString());
            return pushJson.toString();
        } catch (Throwable e) {
            YxLogUtils.e(TAG, "[buildPushInfoToJson] 发生错误：" + e);
            if (GalveDorManager.exceptionCallback != null) {
                GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.buildPushInfoToJson", e.toString()));
            }
        }

        // A null here makes collectPushInfo skip the request.
        return null;
    }

    //加密
    private static boolean encryptContent(String needEncrypt, String[] splitValue) {

        // 生成 aes 秘钥
        SecretKey secretKey = EncryptUtils.generateAESKey();
        // Three steps must all succeed in order: make an AES key, encrypt the text with it, then
        // encrypt the key's encoded bytes with RSA; a null or empty result at any step logs and
        // returns false.
        if (secretKey != null) {
            // aes 加密数据域
            byte[] encryptContent = EncryptUtils.encryptByAES(needEncrypt, secretKey);
            if (encryptContent != null && encryptContent.length > 0) {
                // rsa 加密 aes 秘钥
                byte[] encryptKeys = EncryptUtils.encryptByRSA(secretKey.getEncoded());
                if (encryptKeys != null && encryptKeys.length > 0) {
                    // 编码 base64
                    splitValue[0] = EncryptUtils.encodeBase64(encryptKeys);
                    splitValue[1] = EncryptUtils.encodeBase64(encryptContent);
                    return true;
                } else {
                    YxLogUtils.e(TAG, "[encryptContent] RSA加密发生错误");
                }
            } else {
                YxLogUtils.e(TAG, "[encryptContent] AES加密发生错误");
            }
        } else {
            YxLogUtils.e(TAG, "[encryptContent] 生成AES秘钥发生错误");
        }

        // Callers treat false as "do not send" and report or drop the request.
        return false;
    }


    //设备基础信息采集
    public static void gatherDeviceInfo(final Context context, final YxAppInfo appInfo, final YxGatherInfoReceiver receiver) {

        // Without a receiver there is nowhere to report, so the call returns silently; every later
        // failure goes to the receiver.
        if (receiver == null) {
            YxLogUtils.w(TAG, "[gatherDeviceInfo] YxGatherInfoReceiver 为空");
            return;
        }

        // This failure is reported synchronously, before any task is queued.
        if (context == null || appInfo == null) {
            YxLogUtils.w(TAG, "[gatherDeviceInfo] context 为空 或者 appInfo 为空");
            receiver.onGatherInfoFailure("context 为空 或者 appInfo 为空");
            return;
        }

        YxLogUtils.i(TAG, "[gatherDeviceInfo] 设备信息采集数据 appInfo = " + appInfo.toString());

        // Requires appCode, deviceType, devicePushSwitch and devicePushToken to be non-empty; for
        // example, an empty push token is rejected here before any network work.
        if (deviceInfoIsIllegal(appInfo)) {
            YxLogUtils.w(TAG, "[gatherDeviceInfo] appInfo 信息不完整");
            receiver.onGatherInfoFailure("appInfo 信息不完整");
            return;
        }

        YxTaskManager.execute(new Runnable() {
            @Override
            public void run() {

                // The JSON is built inside the task, so it reflects appInfo as it is when the task
                // runs.
                String sendData = buildDeviceInfoToJson(appInfo);

                String url = YxUrlUtils.getYXGatherUrl();
                YxLogUtils.i(TAG, "[gatherDeviceInfo] 设备信息采集数据 url = " + url);

                // Failures inside the task are reported as a YxNetResult with code -1, turned into
                // text by its toString.
                if (TextUtils.isEmpty(sendData) || TextUtils.isEmpty(url)) {
                    YxLogUtils.w(TAG, "[gatherDeviceInfo] deviceInfo 为空或 url 为空");
                    receiver.onGatherInfoFailure(getNetResult(-1, "deviceInfo 为空或 url 为空").toString());
                    return;
                }

                HashMap<String, String> head = new HashMap<>(4);

                // Encrypted mode sends the RSA-wrapped key as auth and the AES ciphertext as body;
                // on failure the receiver is told and nothing is sent.
                if (GalveDorManager.supportEncrypt()) {
                    // 加密内容
                    String[] splitValue = new String[2];
                    if (encryptContent(sendData, splitValue)) {
                        head.put("Content-Type", "application/json");
                        head.put("auth", splitValue[0]);
                        sendData = splitValue[1];
                    } else {
                        receiver.onGatherInfoFailure(getNetResult(-1, "deviceInfo 加密失败").toString());
                        return;
                    }
                } else {
                    head.put("Content-Type", "application/json");
                    // The MD5 is taken over the plain JSON before the next line replaces sendData
                    // with its Base64 form; swapping the two lines would hash the Base64 text
                    // instead.
                    head.put("auth", EncryptUtils.encodeMD5(sendData));
                    sendData = EncryptUtils.encodeBase64(sendData);
                }

                YxHttpUtils httpUtils = new YxHttpUtils(url);
                httpUtils.setHead(head)
                        .setBody(sendData)
                        .postRequest(new YxHttpUtils.HttpCallback() {
                            @Override
                            public void onSuccess(String result) {

                                try {
                                    // optInt gives 0 when "code" is missing, so a reply without a
                                    // code field takes the success branch.
                                    JSONObject resultJson = new JSONObject(result);
                                    int code = resultJson.optInt("code");
                                    if (code == 0) {
                                        String data = resultJson.optString("data");
                                        // If "data" is missing, optString returns "", new
                                        // JSONObject("") throws, and the catch below reports a
                                        // parse failure.
                                        JSONObject dataJson = new JSONObject(data);
                                        String suningToken = dataJson.optString("suningToken");
                                        // The token is saved to preferences before the receiver
                                        // hears of it, so a receiver that reads preferences
                                        // already sees it; a missing key saves and passes "".
                                        YxDeviceUtils.saveSuningTokenToPref(context, suningToken);
                                        receiver.onGatherInfoSuccess(suningToken);
                                    } else {
                                        // For a non-zero code the whole raw response text is
                                        // passed as the failure message.
                                        receiver.onGatherInfoFailure(result);
                                    }
                                } catch (Throwable e) {
                                    YxLogUtils.e(TAG, "[gatherDeviceInfo] 设备信息采集结果解析失败：" + e);
                                    receiver.onGatherInfoFailure("设备信息采集结果解析失败：" + e);
                                    if (GalveDorManager.exceptionCallback != null) {
                                        GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.gatherDeviceInfo", e.toString()));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                // Network errors keep the HTTP layer's code and message, wrapped
                                // in a YxNetResult and sent as its string form.
                                YxLogUtils.i(TAG, "[gatherDeviceInfo] 设备信息采集网络异常：" + getNetResult(errorCode, message));
                                receiver.onGatherInfoFailure(getNetResult(errorCode, message).toString());
                            }
                        });

            }
        });


    }

    //设备信息是否满足
    private static boolean deviceInfoIsIllegal(YxAppInfo info) {
        /**
         * 获取到 app code、设备类型、推送开关、推送token 后再采集
         */

        if (info == null) {
            return false;
        }

        // True means at least one required field is empty. The null branch returns false, but
        // gatherDeviceInfo rejects a null appInfo before calling this.
        return (TextUtils.isEmpty(info.appCode) ||
                TextUtils.isEmpty(info.deviceType) ||
                TextUtils.isEmpty(info.devicePushSwitch) ||
                TextUtils.isEmpty(info.devicePushToken));
    }

    /**
     * Builds the device JSON with fifteen keys; org.json's put removes a key whose value is null,
     * so null fields are left out of the output.
     */
    private static String buildDeviceInfoToJson(YxAppInfo appInfo) {

        if (appInfo == null) {
            YxLogUtils.w(TAG, "[buildDeviceInfoToJson] appInfo 为空");
            return null;
        }

        try {

            JSONObject deviceInfo = new JSONObject();

            //基础信息
            deviceInfo.put("sdkVersion", appInfo.sdkVersion);
            deviceInfo.put("deviceType", appInfo.deviceType);
            deviceInfo.put("systemVersion", appInfo.systemVersion);
            deviceInfo.put("deviceBrands", appInfo.deviceBrands);
            deviceInfo.put("deviceModel", appInfo.deviceModel);
            deviceInfo.put("systemBrandsVersion", appInfo.systemBrandsVersion);

            //设备信息
            deviceInfo.put("deviceImei", appInfo.deviceImei);
            deviceInfo.put("deviceMac", appInfo.deviceMac);

            //app 信息
            deviceInfo.put("appCode", appInfo.appCode);
            deviceInfo.put("appVersion", appInfo.appVersion);

            //推送信息
            deviceInfo.put("devicePushSwitch", appInfo.devicePushSwitch);
            deviceInfo.put("deviceSystemPushSwitch", appInfo.deviceSystemPushSwitch);
            deviceInfo.put("devicePushType", appInfo.devicePushType);
            deviceInfo.put("devicePushToken", appInfo.devicePushToken);
            deviceInfo.put("suningToken", appInfo.suningToken);

            YxLogUtils.i(TAG, "[buildDeviceInfoToJson] DeviceInfo = " + deviceInfo.toString());
            // The same text that is logged is what gets sent or encrypted.
            return deviceInfo.toString();
        } catch (Throwable e) {
            YxLogUtils.e(TAG, "[buildDeviceInfoToJson] 发生错误：" + e);
            if (GalveDorManager.exceptionCallback != null) {
                GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.buildDeviceInfoToJson", e.toString()));
            }
        }


        return null;
    }

    /**
     * 网络请求返回结果
     */

    private static YxNetResult getNetResult(int errorCode, String message) {
        // A new result object for each call; callers only use its toString as the failure text.
        return new YxNetResult(errorCode, message);
    }


    //用户信息采集
    public static void gatherUserInfo(Context context, final YxAppInfo appInfo, final YxGatherInfoReceiver receiver) {

        // Mirrors gatherDeviceInfo: no receiver means a silent return, and all later failures go
        // to it.
        if (receiver == null) {
            YxLogUtils.w(TAG, "[gatherUserInfo] YxGatherInfoReceiver 为空");
            return;
        }

        if (context == null || appInfo == null) {
            YxLogUtils.w(TAG, "[gatherUserInfo] context 为空 或者 appInfo 为空");
            receiver.onGatherInfoFailure("context 为空 或者 appInfo 为空");
            return;
        }

        YxLogUtils.i(TAG, "[gatherUserInfo] 用户信息采集数据 appInfo = " + appInfo.toString());

        // Requires appCode, custNo, deviceType and devicePushToken; unlike the device check, the
        // push switch is not needed.
        if (userInfoIsIllegal(appInfo)) {
            YxLogUtils.w(TAG, "[gatherUserInfo] appInfo 信息不完整");
            receiver.onGatherInfoFailure("appInfo 信息不完整");
            return;
        }

        YxTaskManager.execute(new Runnable() {
            @Override
            public void run() {

                String postData;
                // The body format follows the mode: JSON when encrypting, form-encoded text
                // otherwise.
                if (GalveDorManager.supportEncrypt()) {
                    postData = buildUserInfoToJson(appInfo);
                } else {
                    postData = buildUserInfoToText(appInfo);
                }

                String url = YxUrlUtils.getYXUserInfoGatherUrl();
                YxLogUtils.i(TAG, "[gatherUserInfo] 用户信息采集数据 url = " + url);

                HashMap<String, String> head = new HashMap<>(4);

                // Encryption runs before the empty check, so a null JSON fails here with its own
                // message, while an empty form text from buildUserInfoToText is caught by the
                // check below.
                if (GalveDorManager.supportEncrypt()) {
                    // 加密内容
                    String[] splitValue = new String[2];
                    if (postData != null && encryptContent(postData, splitValue)) {
                        head.put("Content-Type", "application/json");
                        head.put("auth", splitValue[0]);
                        postData = splitValue[1];
                    } else {
                        receiver.onGatherInfoFailure(getNetResult(-1, "userInfo 为空或加密失败").toString());
                        return;
                    }
                } else {
                    // Plain mode sends form text with only a Content-Type header, without the MD5
                    // auth used for device data.
                    head.put("Content-Type", "application/x-www-form-urlencoded");
                }

                // An empty body or URL ends the task with a code -1 failure.
                if (TextUtils.isEmpty(postData) || TextUtils.isEmpty(url)) {
                    YxLogUtils.w(TAG, "[gatherUserInfo] userInfo 为空或 url 为空");
                    receiver.onGatherInfoFailure(getNetResult(-1, "userInfo 为空或 url 为空").toString());
                    return;
                }

                YxHttpUtils httpUtils = new YxHttpUtils(url);
                httpUtils.setHead(head)
                        .setBody(postData)
                        .postRequest(new YxHttpUtils.HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject resultJson = new JSONObject(result);
                                    int code = resultJson.optInt("code");

                                    // optInt gives 0 for a missing "code", so such replies also
                                    // count as success; the receiver gets the literal "success",
                                    // not any server data.
                                    if (code == 0) {
                                        receiver.onGatherInfoSuccess("success");
                                    } else {
                                        // A failure carries the whole reply, re-serialised by
                                        // JSONObject.toString.
                                        receiver.onGatherInfoFailure(resultJson.toString());
                                    }
                                } catch (Throwable e) {
                                    YxLogUtils.e(TAG, "[gatherUserInfo] 用户信息采集结果解析失败：" + e);
                                    receiver.onGatherInfoFailure("用户信息采集结果解析失败：" + e);
                                    if (GalveDorManager.exceptionCallback != null) {
                                        GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.gatherUserInfo", e.toString()));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                YxLogUtils.i(TAG, "[gatherUserInfo] 用户信息采集网络异常：" + getNetResult(errorCode, message));
                                receiver.onGatherInfoFailure(getNetResult(errorCode, message).toString());
                            }
                        });

            }
        });

    }

    // 检查用户基础信息是否满足
    private static boolean userInfoIsIllegal(YxAppInfo appInfo) {
        /**
         * 获取到 会员号、app code、设备类型、推送token 后再采集
         */

        if (appInfo == null) {
            YxLogUtils.w(TAG, "[userInfoIsIllegal] appInfo 为空");
            return false;
        }

        // True means a required field is empty; a null appInfo returns false, but gatherUserInfo
        // rejects null before calling this.
        return (TextUtils.isEmpty(appInfo.appCode) ||
                TextUtils.isEmpty(appInfo.custNo) ||
                TextUtils.isEmpty(appInfo.deviceType) ||
                TextUtils.isEmpty(appInfo.devicePushToken));
    }

    //用户基础信息
    private static String buildUserInfoToJson(YxAppInfo appInfo) {

        // There is no null check; callers pass a non-null appInfo, and any exception gives null.
        try {

            JSONObject userInfo = new JSONObject();

            userInfo.put("custNo", appInfo.custNo);
            userInfo.put("appCode", appInfo.appCode);
            userInfo.put("deviceType", appInfo.deviceType);
            userInfo.put("devicePushType", appInfo.devicePushType);
            userInfo.put("devicePushToken", appInfo.devicePushToken);
            // Only when devicePushType is 0 is the push token repeated under a second key; other
            // types send it once.
            if (appInfo.devicePushType == 0) {
                userInfo.put("youMengToken", appInfo.devicePushToken);
            }

            YxLogUtils.i(TAG, "[buildUserInfoToJson] UserInfo = " + userInfo.toString());
            return userInfo.toString();
        } catch (Exception e) {
            // Errors here are only logged; exceptionCallback is not notified, unlike in the other
            // builders.
            YxLogUtils.e(TAG, "[buildUserInfoToJson] 发生错误：" + e);
        }


        return null;
    }

    //用户基础信息
    private static String buildUserInfoToText(YxAppInfo appInfo) {

        // An empty string, not null, signals failure, which gatherUserInfo's isEmpty check turns
        // into a failure report.
        if (appInfo == null) {
            YxLogUtils.w(TAG, "[buildUserInfoToText] appInfo 为空");
            return "";
        }

        StringBuilder userInfo = new StringBuilder();

        try {
            // Only the push token is URL-encoded, for example "a b+c" becomes "a+b%2Bc". A null
            // token makes encode throw, which the catch below turns into "".
            String identity = URLEncoder.encode(appInfo.devicePushToken, "UTF-8");

            // Produces text such as
            // custNo=123&appCode=A&deviceType=1&devicePushType=0&devicePushToken=a+b%2Bc, with the
            // extra token key appended for type 0.
            userInfo.append("custNo=").append(appInfo.custNo)
                    .append("&appCode=").append(appInfo.appCode)
                    .append("&deviceType=").append(appInfo.deviceType)
                    .append("&devicePushType=").append(appInfo.devicePushType)
                    .append("&devicePushToken=").append(identity);

            if (appInfo.devicePushType == 0) {
                userInfo.append("&youMengToken=").append(identity);
            }
            YxLogUtils.i(TAG, "[buildUserInfoToText] UserInfo = " + userInfo.toString());

            return userInfo.toString();
        } catch (Throwable e) {
            YxLogUtils.e(TAG, "[buildUserInfoToText] 发生错误：" + e);
            if (GalveDorManager.exceptionCallback != null) {
                GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.buildUserInfoToText", e.toString()));
            }
        }


        // Reached only after an exception; "" makes the caller report an empty body.
        return "";
    }



    // 推送开关切换
    public static void postSwitch(final String appCode, final String deviceToken, final String pushSwitch, final GalveDorSwitchResult switchResult) {

        // No arguments are checked before queuing; the outer catch turns any throwable inside the
        // task into a code -1 failure.
        YxTaskManager.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    String content;
                    // As in gatherUserInfo, the body format follows the mode: JSON when
                    // encrypting, form text otherwise.
                    if (GalveDorManager.supportEncrypt()) {
                        content = buildSwitchInfoToJson(appCode, deviceToken, pushSwitch);
                    } else {
                        content = buildSwitchInfoToText(appCode, deviceToken, pushSwitch);
                    }

                    String url = YxUrlUtils.getYXSwitchUrl();
                    YxLogUtils.i(TAG, "[postSwitch] 推送开关 url = " + url);

                    HashMap<String, String> head = new HashMap<>(4);

                    if (GalveDorManager.supportEncrypt()) {
                        // 加密内容
                        String[] splitValue = new String[2];
                        // Encryption runs before the empty check, so a failed encryption is
                        // reported with its own message.
                        if (encryptContent(content, splitValue)) {
                            head.put("Content-Type", "application/json");
                            head.put("auth", splitValue[0]);
                            content = splitValue[1];
                        } else {
                            switchResult.onSwitchFailure(getNetResult(-1, "switchInfo 加密失败").toString());
                            return;
                        }
                    } else {
                        // Plain mode sends form text with only a Content-Type header.
                        head.put("Content-Type", "application/x-www-form-urlencoded");
                    }

                    // An empty body, such as "" from buildSwitchInfoToText after an exception, or
                    // an empty URL stops the request here.
                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
                        YxLogUtils.w(TAG, "[postSwitch] switchInfo 为空或 url 为空");
                        switchResult.onSwitchFailure(getNetResult(-1, "switchInfo 为空或 url 为空").toString());
                        return;
                    }

                    YxHttpUtils httpUtils = new YxHttpUtils(url);
                    httpUtils.setHead(head)
                            .setBody(content)
                            .postRequest(new YxHttpUtils.HttpCallback() {
                                @Override
                                public void onSuccess(String result) {

                                    try {
                                        JSONObject resultJson = new JSONObject(result);

                                        // The success rule depends on the mode: encrypted replies
                                        // need "code" 0, and a missing code reads as 0; plain
                                        // replies need "result" equal to "success", and a missing
                                        // result reads as "" and fails.
                                        if (GalveDorManager.supportEncrypt()) {
                                            int code = resultJson.optInt("code");
                                            if (code == 0) {
                                                switchResult.onSwitchSuccess("success");
                                            } else {
                                                // Encrypted-mode failures report only the numeric
                                                // code, for example "ErrorCode 5", not the reply
                                                // text.
                                                switchResult.onSwitchFailure("ErrorCode " + code);
                                            }
                                        } else {
                                            String results = resultJson.optString("result");
                                            if ("success".equals(results)) {
                                                switchResult.onSwitchSuccess("success");
                                            } else {
                                                switchResult.onSwitchFailure(result);
                                            }
                                        }

                                    } catch (Throwable e) {
                                        YxLogUtils.e(TAG, "[postSwitch] 开关结果解析失败：" + e);
                                        switchResult.onSwitchFailure("开关结果解析失败：" + e);
                                        if (GalveDorManager.exceptionCallback != null) {
                                            GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.postSwitch", e.toString()));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String message) {
                                    YxLogUtils.i(TAG, "[gatherUserInfo] 设置开关网络异常：" + getNetResult(errorCode, message).toString());
                                    // Network errors keep the HTTP layer's code and message in a
                                    // YxNetResult string.
                                    switchResult.onSwitchFailure(getNetResult(errorCode, message).toString());
                                }
                            });
                } catch (Throwable throwable) {
                    YxLogUtils.e(TAG, "[postSwitch] 开关切换失败");
                    // The thrown error is not in this message; it goes only to exceptionCallback
                    // when one is set.
                    switchResult.onSwitchFailure(getNetResult(-1, "开关切换失败").toString());
                    if (GalveDorManager.exceptionCallback != null) {
                        GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.postSwitch", throwable.toString()));
                    }
                }
            }
        });
    }

    /**
     * deviceType is always the integer 1; a null deviceToken or pushSwitch drops its key, since
     * org.json's put removes keys set to null.
     */
    private static String buildSwitchInfoToJson(String appCode, String deviceToken, String pushSwitch) {

        try {

            JSONObject pushJson = new JSONObject();

            pushJson.put("appCode", appCode);
            pushJson.put("deviceType", 1);
            pushJson.put("deviceToken", deviceToken);
            pushJson.put("pushSwitch", pushSwitch);

            YxLogUtils.i(TAG, "[buildSwitchInfoToJson] SwitchInfo = " + pushJson.toString());

            return pushJson.toString();
        } catch (Exception e) {
            YxLogUtils.e(TAG, "[buildSwitchInfoToJson] 发生错误：" + e);
        }

        return null;
    }

    private static String buildSwitchInfoToText(String appCode, String deviceToken, String pushSwitch) {

        // These checks only log; the body is still built with whatever was passed.
        if (TextUtils.isEmpty(appCode)) {
            YxLogUtils.w(TAG, "[buildSwitchInfoToText] appCode 为空");
        }

        if (TextUtils.isEmpty(deviceToken)) {
            YxLogUtils.w(TAG, "[buildSwitchInfoToText] deviceToken 为空");
        }

        if (TextUtils.isEmpty(pushSwitch)) {
            YxLogUtils.w(TAG, "[buildSwitchInfoToText] pushSwitch 为空");
        }

        try {
            StringBuilder pushJson = new StringBuilder();
            // Only deviceToken is URL-encoded, giving for example
            // appCode=A&deviceType=1&deviceToken=t%2B1&pushSwitch=1. A null deviceToken makes
            // encode throw, and the catch returns "".
            pushJson.append("appCode=").append(appCode)
                    .append("&deviceType=").append(1)
                    .append("&deviceToken=").append(URLEncoder.encode(deviceToken, "UTF-8"))
                    .append("&pushSwitch=").append(pushSwitch);

            return pushJson.toString();
        } catch (Throwable e) {
            YxLogUtils.e(TAG, "[buildSwitchInfoToText] 发生错误：" + e);
            if (GalveDorManager.exceptionCallback != null) {
                GalveDorManager.exceptionCallback.callback(new YxException("YxNetworkUtils.buildSwitchInfoToText", e.toString()));
            }
        }

        // "" tells postSwitch that the body is empty, which it reports as a failure.
        return "";
    }
}
