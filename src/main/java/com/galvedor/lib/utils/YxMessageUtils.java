/*
 * Converts the push payloads that arrive through several vendor push channels into one YxMessage.
 * Each entry point first finds a JSON text: a YXInfo entry by default, or Umeng's custom field. It
 * then tells a newer layout, with a "message" object holding a "customized" object, from an older
 * layout with a "userData" object. Callers get null for null or empty input, a YxMessage built
 * with error(...) when the payload is missing or cannot be parsed, and a filled YxMessage
 * otherwise. Parse failures also go to GalveDorManager.exceptionCallback when one is set, and the
 * Huawei and OPPO paths record the message id through GalveDorManager.collectPushInfo.
 */
package com.galvedor.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YxException;
import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.bean.GalveDorInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 将各厂商推送报文转换为 YxMessage 的工具类
 */
public class YxMessageUtils {

    /**
     * Log tag passed to every YxLogUtils call in this class, so all of its log lines can be
     * filtered together under one name.
     */
    private static final String TAG = "YxMessageUtils";

    /**
     * 初始化友盟推送报文
     * @param uMessage 友盟推送报文
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromUmeng(UMessage uMessage){
        // The layout is chosen by uMessage.extra. A non-empty extra map selects the newer layout,
        // read from its YXInfo entry. A null or empty map selects the older layout, read from
        // uMessage.custom. In both successful branches, title, alert and ticker come from the
        // Umeng message fields, never from the parsed JSON, and nothing is passed to
        // collectPushInfo.
        YxLogUtils.i(TAG, "[initYxMessageFromUmeng] 初始化友盟 Message 为 YxMessage ");
        // A null message yields null rather than an error YxMessage, so callers of this method
        // must handle both a null result and an error result.
        if(uMessage == null){
            YxLogUtils.w(TAG, "[initYxMessageFromUmeng] 传入 uMessage 为空");
            return null;
        }
        // Logs the raw Umeng fields before any parsing, so a later failed conversion can be
        // matched against what actually arrived.
        YxLogUtils.i(TAG, "[initYxMessageFromUmeng] 友盟 message = \n" +
                "uMessage.message_id = " + uMessage.message_id + "\n" +
                "uMessage.msg_id = " + uMessage.msg_id + "\n" +
                "uMessage.task_id = " + uMessage.task_id + "\n" +
                "uMessage.display_type = " + uMessage.display_type + "\n" +
                "uMessage.after_open = " + uMessage.after_open + "\n" +
                "uMessage.custom = " + uMessage.custom + "\n" +
                "uMessage.extra = " + uMessage.extra);
        // Every parsed field starts as an empty string, so a key absent from the JSON leaves an
        // empty value in the built message rather than null.
        String action = "";
        String actionParam = "";
        String actionType = "";
        String badge = "";
        String image = "";
        String sound = "";
        String upnsId = "";
        String msgId = "";
        String sysFrom = "";
        String mapExt = "";
        Map<String, String> mapExtra = uMessage.extra;
        // Any non-empty extra map commits to the newer layout. It must then contain YXInfo,
        // otherwise an error message is returned at once, with no fallback to the older layout in
        // uMessage.custom.
        if(mapExtra != null && mapExtra.size() != 0){
            YxLogUtils.d(TAG, "[initYxMessageFromUmeng] 云信2.0报文解析");
            if(!mapExtra.containsKey("YXInfo")){
                YxLogUtils.w(TAG, "[initYxMessageFromUmeng] 友盟 Message 无 YXInfo 关键字");
                return new YxMessage.Builder()
                        .error("友盟 Message 无 YXInfo 关键字")
                        .build();
            }
            // YXInfo is JSON text stored as a map value, so it is parsed again below; a malformed
            // value throws inside the try and ends in the catch.
            String yxInfo = mapExtra.get("YXInfo");
            YxLogUtils.i(TAG, "[initYxMessageFromUmeng] 友盟 Message YXInfo = " + yxInfo);
            try {
                JSONObject messageObject = null;
                JSONObject jsonObject = new JSONObject(yxInfo);
                // If "message" is absent or is not a JSON object, messageObject stays null and
                // every parsed field keeps its empty default. The method still returns a normal,
                // non-error message in that case.
                if(jsonObject.has("message")){
                    messageObject = jsonObject.optJSONObject("message");
                }
                // In this layout badge, image and sound are read from the message object, while
                // title and alert are not read from JSON at all.
                if(messageObject != null){
                    badge = messageObject.optString("badge", "");
                    image = messageObject.optString("image", "");
                    sound = messageObject.optString("sound", "");
                    // 自定义参数
                    JSONObject customObject = messageObject.optJSONObject("customized");
                    // Without a customized object, only badge, image and sound can be filled; the
                    // action fields and all three ids stay empty.
                    if(customObject != null){
                        action = customObject.optString("action", "");
                        actionParam = customObject.optString("actionParam", "");
                        actionType = customObject.optString("actionType", "");
                        mapExt = customObject.optString("mapExt", "");
                        upnsId = customObject.optString("upns-id", "");
                        msgId = customObject.optString("msg-id", "");
                        sysFrom = customObject.optString("sysFrom", "");
                    }
                }
            } catch (Throwable throwable) {
                // Catching Throwable turns any failure, including a JSONException from malformed
                // YXInfo, into an error YxMessage whose text carries the exception. The exception
                // is also forwarded to the registered callback, if there is one.
                YxLogUtils.e(TAG, "[initYxMessageFromUmeng] 云信2.0报文解析失败：" + throwable);
                if(GalveDorManager.exceptionCallback != null){
                    GalveDorManager.exceptionCallback.callback(new YxException("YxMessageUtils.initYxMessageFromUmeng", throwable.toString()));
                }
                return new YxMessage.Builder()
                        .error("云信2.0报文解析失败：" + throwable.toString())
                        .build();
            }
            // Reached only when parsing succeeded. Combines Umeng's own title, text and ticker
            // with the fields parsed from YXInfo.
            return new YxMessage.Builder()
                    .title(uMessage.title)
                    .alert(uMessage.text)
                    .ticker(uMessage.ticker)
                    .badge(badge)
                    .image(image)
                    .sound(sound)
                    .action(action)
                    .actionParam(actionParam)
                    .actionType(actionType)
                    .upnsId(upnsId)
                    .msgId(msgId)
                    .sysFrom(sysFrom)
                    .mapExt(mapExt)
                    .build();
         }else{
            // Older layout: the whole payload is JSON in uMessage.custom, with badge and sound at
            // its root and every other parsed field inside userData.
            YxLogUtils.w(TAG, "[initYxMessageFromUmeng] 云信1.0报文解析");
            try {
                // A malformed custom string throws here and ends in the catch below, which returns
                // an error message.
                JSONObject jsonObject = new JSONObject(uMessage.custom);
                badge = jsonObject.optString("badge", "");
                sound = jsonObject.optString("sound", "");
                // optJSONObject returns null when userData is missing or is not an object. The
                // optString call on the next line then throws, and the catch produces the error
                // result.
                JSONObject userDataObject = jsonObject.optJSONObject("userData");
                String adTypeCode = userDataObject.optString("adTypeCode", "");
                // This picks one of two action mappings. When adTypeCode is "1002", adId becomes
                // the action, with type "2" and no parameter. For any other code, including an
                // empty one, the code itself becomes the action, adId becomes the parameter and
                // the type is "1". Example: code "1002" with adId "55" gives action "55",
                // actionParam "", actionType "2". Code "7" with adId "55" gives action "7",
                // actionParam "55", actionType "1".
                if ("1002".equals(adTypeCode)) {
                    action = userDataObject.optString("adId", "");
                    actionParam = "";
                    actionType = "2";
                } else {
                    action = adTypeCode;
                    actionParam = userDataObject.optString("adId", "");
                    actionType = "1";
                }
                image = userDataObject.optString("image", "");
                upnsId = userDataObject.optString("upns-id", "");
                msgId = userDataObject.optString("msg-id", "");
                sysFrom = userDataObject.optString("sysFrom", "");
                mapExt = userDataObject.optString("mapExt", "");
                return new YxMessage.Builder()
                        .title(uMessage.title)
                        .alert(uMessage.text)
                        .ticker(uMessage.ticker)
                        .action(action)
                        .actionParam(actionParam)
                        .actionType(actionType)
                        .badge(badge)
                        .image(image)
                        .sound(sound)
                        .upnsId(upnsId)
                        .msgId(msgId)
                        .sysFrom(sysFrom)
                        .mapExt(mapExt)
                        .build();
            } catch (Throwable throwable) {
                // The raw custom text is logged on failure because the error message returned
                // below does not include it.
                YxLogUtils.e(TAG, "[initYxMessageFromUmeng] 云信1.0报文 uMessage.custom = " + uMessage.custom);
                YxLogUtils.e(TAG, "[initYxMessageFromUmeng] 云信1.0报文解析失败：" + throwable);
                if(GalveDorManager.exceptionCallback != null){
                    GalveDorManager.exceptionCallback.callback(new YxException("YxMessageUtils.initYxMessageFromUmeng", throwable.toString()));
                }
                return new YxMessage.Builder()
                        .error("云信1.0报文解析失败")
                        .build();
            }
        }
    }

    /**
     * 初始化华为厂商推送报文
     * @param context 上下文信息
     * @param intent 跳转消息携带的内容
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromHuaWei(Context context, Intent intent){
        // Delegates with the default key YXInfo, the same entry name the other channel methods
        // look up.
        return initYxMessageFromHuaWei(context, intent, "YXInfo");
    }

    /**
     * 初始化华为厂商推送报文
     * @param context 上下文信息
     * @param intent 跳转消息携带的内容
     * @param key 华为自定义消息 key
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromHuaWei(Context context, Intent intent, String key){
        YxLogUtils.i(TAG, "[initYxMessageFromHuaWei] 初始化华为 Message 为 YxMessage ");
        // The payload is read from the intent's data URI string, so an intent with no data is
        // reported as an error YxMessage rather than null.
        if(intent == null || TextUtils.isEmpty(intent.getDataString())){
            return new YxMessage.Builder()
                    .error("华为推送内容为空")
                    .build();
        }
        // A key is required because the extraction below searches for the key immediately followed
        // by "=".
        if(TextUtils.isEmpty(key)){
            return new YxMessage.Builder()
                    .error("华为自定义 msgKey 为空")
                    .build();
        }
        String message = "";
        String dataString = intent.getDataString();
        YxLogUtils.i(TAG, "[initYxMessageFromHuaWei] 华为 msgKey = " + key);
        YxLogUtils.i(TAG, "[initYxMessageFromHuaWei] 华为 intent.getDataString() = " + dataString);
        // 取 "key=" 之后的全部内容
        int offset = key.length() + 1;
        int temp = dataString.indexOf(key + "=");
        if (temp >= 0) {
            message = dataString.substring(temp + offset);
        }
        // Covers both a missing key and a key with nothing after "="; the error carries the whole
        // data string for diagnosis.
        if (TextUtils.isEmpty(message)) {
            return new YxMessage.Builder()
                    .error("华为提取自定义消息失败 key = " + key + "; content = " + dataString)
                    .build();
        }
        // Hands the extracted JSON text to the private overload, which does the actual parsing.
        return initYxMessageFromHuaWei(context, message);
    }

    /**
     * 初始化华为厂商推送报文
     * @param context 上下文信息
     * @param message 报文内容
     * @return 初始化云信推送对象
     */
    private static YxMessage initYxMessageFromHuaWei(Context context, String message){
        // Parses the JSON text directly. A top-level "message" key selects the newer layout;
        // otherwise a top-level "userData" object selects the older one, and "message" wins when
        // both exist. Title and alert are read from the JSON itself, and each successful return
        // first records msgId through collectPushInfo.
        YxLogUtils.i(TAG, "[initYxMessageFromHuaWei] 初始化华为 Message 为 YxMessage ");
        // Null for an empty message; the public overload already returns an error before reaching
        // here when the extracted text is empty.
        if(TextUtils.isEmpty(message)){
            YxLogUtils.w(TAG, "[initYxMessageFromHuaWei] 传入 message 为空");
            return null;
        }
        YxLogUtils.i(TAG, "[initYxMessageFromHuaWei] 华为 message = " + message);
        try {
            String title = "";
            String alert = "";
            String action = "";
            String actionParam = "";
            String actionType = "";
            String image = "";
            String sound = "";
            String badge = "";
            String upnsId = "";
            String msgId = "";
            String sysFrom = "";
            String mapExt = "";
            // Malformed text throws here and ends in the catch, which returns an error embedding
            // the raw message.
            JSONObject jsonObject = new JSONObject(message);
            // A "message" key selects this layout even when its value is not an object; then every
            // field stays empty and a normal message is still returned and collected.
            if(jsonObject.has("message")){
                // 云信 2.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromHuaWei] 云信2.0报文解析");
                JSONObject messageObject = jsonObject.optJSONObject("message");
                if(messageObject != null){
                    title = messageObject.optString("title", "");
                    alert = messageObject.optString("alert", "");
                    badge = messageObject.optString("badge", "");
                    image = messageObject.optString("image", "");
                    sound = messageObject.optString("sound", "");
                    // 自定义参数
                    JSONObject customObject = messageObject.optJSONObject("customized");
                    // The msgId read here is also what collectPushInfo records below; when
                    // customized or msg-id is absent, an empty string is recorded.
                    if(customObject != null){
                        action = customObject.optString("action", "");
                        actionParam = customObject.optString("actionParam", "");
                        actionType = customObject.optString("actionType", "");
                        mapExt = customObject.optString("mapExt", "");
                        upnsId = customObject.optString("upns-id", "");
                        msgId = customObject.optString("msg-id", "");
                        sysFrom = customObject.optString("sysFrom", "");
                    }
                }
                // 收集厂商 PUSH 的消息 id
                GalveDorManager.collectPushInfo(context, new GalveDorInfo(msgId, "1"));
                // 返回云信推送对象
                return new YxMessage.Builder()
                        .title(title)
                        .alert(alert)
                        .image(image)
                        .sound(sound)
                        .badge(badge)
                        .action(action)
                        .actionParam(actionParam)
                        .actionType(actionType)
                        .upnsId(upnsId)
                        .msgId(msgId)
                        .sysFrom(sysFrom)
                        .mapExt(mapExt)
                        .build();
            } else if(jsonObject.has("userData")){
                // 云信 1.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromHuaWei] 云信1.0报文解析");
                // In the older layout, title, alert and image come from userData; sound and badge
                // are not read and are built as empty strings.
                JSONObject userDataObject = jsonObject.optJSONObject("userData");
                if(userDataObject != null){
                    title = userDataObject.optString("title", "");
                    alert = userDataObject.optString("alert", "");
                    image = userDataObject.optString("image", "");
                    String adTypeCode = userDataObject.optString("adTypeCode", "");
                    // Same adTypeCode mapping as the Umeng older layout: "1002" makes adId the
                    // action with type "2"; any other code becomes the action, with adId as its
                    // parameter and type "1".
                    if ("1002".equals(adTypeCode)) {
                        action = userDataObject.optString("adId", "");
                        actionParam = "";
                        actionType = "2";
                    } else {
                        action = adTypeCode;
                        actionParam = userDataObject.optString("adId", "");
                        actionType = "1";
                    }
                    upnsId = userDataObject.optString("upns-id", "");
                    msgId = userDataObject.optString("msg-id", "");
                    sysFrom = userDataObject.optString("sysFrom", "");
                    mapExt = userDataObject.optString("mapExt", "");
                    // 收集厂商 PUSH 的消息 id
                    GalveDorManager.collectPushInfo(context, new GalveDorInfo(msgId, "1"));
                    // 返回云信推送对象
                    return new YxMessage.Builder()
                            .title(title)
                            .alert(alert)
                            .image(image)
                            .sound("")
                            .badge("")
                            .action(action)
                            .actionParam(actionParam)
                            .actionType(actionType)
                            .upnsId(upnsId)
                            .msgId(msgId)
                            .sysFrom(sysFrom)
                            .mapExt(mapExt)
                            .build();
                }
            }
        } catch (Throwable throwable) {
            // Any failure is logged, forwarded to the exception callback when one is set, and
            // returned as an error that embeds the raw JSON text.
            YxLogUtils.e(TAG, "[initYxMessageFromHuaWei] 云信报文解析失败：" + throwable);
            if(GalveDorManager.exceptionCallback != null){
                GalveDorManager.exceptionCallback.callback(new YxException("YxMessageUtils.initYxMessageFromHuaWei", throwable.toString()));
            }
            return new YxMessage.Builder()
                    .error("报文解析失败：" + throwable.toString() + "报文内容：" + message)
                    .build();
        }
        // Reached when the JSON has neither a "message" key nor a "userData" object, for example
        // {"other":1}, or when userData is present but is not an object; no push info is collected
        // then.
        return new YxMessage.Builder()
                .error("报文解析失败 报文内容：" + message)
                .build();
    }

    /**
     * 初始化OPPO厂商推送报文
     * @param context 上下文信息
     * @param intent 报文内容
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromOPPO(Context context, Intent intent){
        // Delegates with the default key YXInfo.
        return initYxMessageFromOPPO(context, intent, "YXInfo");
    }

    /**
     * 初始化OPPO厂商推送报文
     * @param context 上下文信息
     * @param intent 报文内容
     * @param key OPPO自定义消息 key
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromOPPO(Context context, Intent intent, String key){
        YxLogUtils.i(TAG, "[initYxMessageFromOPPO] 初始化 OPPO Message 为 YxMessage ");
        // This path reads the payload from the intent's extras, not from its data URI; a missing
        // extras bundle is reported as an error YxMessage.
        if(intent == null || intent.getExtras() == null || intent.getExtras().keySet() == null){
            return new YxMessage.Builder()
                    .error("OPPO 推送内容为空")
                    .build();
        }
        if(TextUtils.isEmpty(key)){
            return new YxMessage.Builder()
                    .error("OPPO 自定义 msgKey 为空")
                    .build();
        }
        YxLogUtils.i(TAG, "[initYxMessageFromOPPO] OPPO msgKey = " + key);
        YxLogUtils.i(TAG, "[initYxMessageFromOPPO] OPPO 推送内容 = " + intent.getExtras());
        // Scans the extras for an exact key match and hands that value to the private overload;
        // the first match returns, so no other key is parsed. If the matching value is null or
        // empty, the private overload returns null, which this public method passes on as its own
        // result.
        for (String temp : intent.getExtras().keySet()) {
            // getStringExtra is called for each key scanned, but only the value of the matching
            // key is used.
            String message = intent.getStringExtra(temp);
            if (key.equals(temp)) {
                return initYxMessageFromOPPO(context, message);
            }
        }
        // No extra carries the key, so the error lists the whole extras bundle.
        return new YxMessage.Builder()
                .error("OPPO 解析自定义消息失败 key = " + key + "; content = " + intent.getExtras())
                .build();
    }

    /**
     * 初始化OPPO厂商推送报文
     * @param context 上下文信息
     * @param message 报文内容
     * @return 初始化云信推送对象
     */
    private static YxMessage initYxMessageFromOPPO(Context context, String message){
        // Same parsing as the private Huawei overload: the newer "message" layout is checked first
        // and the older "userData" layout second. Title and alert come from the JSON, and msgId is
        // recorded through collectPushInfo before each successful return.
        YxLogUtils.i(TAG, "[initYxMessageFromOPPO] 初始化OPPO Message 为 YxMessage ");
        // An empty or null message returns null, which the public overload passes straight to its
        // caller.
        if(TextUtils.isEmpty(message)){
            YxLogUtils.w(TAG, "[initYxMessageFromOPPO] 传入 message 为空");
            return null;
        }
        YxLogUtils.i(TAG, "[initYxMessageFromOPPO] OPPO message = " + message);
        try {
            String title = "";
            String alert = "";
            String action = "";
            String actionParam = "";
            String actionType = "";
            String image = "";
            String sound = "";
            String badge = "";
            String upnsId = "";
            String msgId = "";
            String sysFrom = "";
            String mapExt = "";
            // Malformed JSON throws here and is caught below, with the raw text included in the
            // error.
            JSONObject jsonObject = new JSONObject(message);
            // "message" is checked before "userData", so a payload carrying both uses the newer
            // layout.
            if(jsonObject.has("message")){
                // 云信 2.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromOPPO] 云信2.0报文解析");
                JSONObject messageObject = jsonObject.optJSONObject("message");
                if(messageObject != null){
                    title = messageObject.optString("title", "");
                    alert = messageObject.optString("alert", "");
                    badge = messageObject.optString("badge", "");
                    image = messageObject.optString("image", "");
                    sound = messageObject.optString("sound", "");
                    // 自定义参数
                    JSONObject customObject = messageObject.optJSONObject("customized");
                    // When customized is absent, the action fields and ids stay empty, and
                    // collectPushInfo below records an empty msgId.
                    if(customObject != null){
                        action = customObject.optString("action", "");
                        actionParam = customObject.optString("actionParam", "");
                        actionType = customObject.optString("actionType", "");
                        mapExt = customObject.optString("mapExt", "");
                        upnsId = customObject.optString("upns-id", "");
                        msgId = customObject.optString("msg-id", "");
                        sysFrom = customObject.optString("sysFrom", "");
                    }
                }
                // 收集厂商 PUSH 的消息 id
                GalveDorManager.collectPushInfo(context, new GalveDorInfo(msgId, "1"));
                // 返回云信推送对象
                return new YxMessage.Builder()
                        .title(title)
                        .alert(alert)
                        .image(image)
                        .sound(sound)
                        .badge(badge)
                        .action(action)
                        .actionParam(actionParam)
                        .actionType(actionType)
                        .upnsId(upnsId)
                        .msgId(msgId)
                        .sysFrom(sysFrom)
                        .mapExt(mapExt)
                        .build();
            } else if(jsonObject.has("userData")){
                // 云信 1.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromOPPO] 云信1.0报文解析");
                // Older layout: title, alert and image come from userData, while sound and badge
                // are not read and are built empty.
                JSONObject userDataObject = jsonObject.optJSONObject("userData");
                if(userDataObject != null){
                    title = userDataObject.optString("title", "");
                    alert = userDataObject.optString("alert", "");
                    image = userDataObject.optString("image", "");
                    String adTypeCode = userDataObject.optString("adTypeCode", "");
                    // Same "1002" mapping as the Umeng older layout. Example: adTypeCode "3" with
                    // adId "9" gives action "3", actionParam "9", actionType "1".
                    if ("1002".equals(adTypeCode)) {
                        action = userDataObject.optString("adId", "");
                        actionParam = "";
                        actionType = "2";
                    } else {
                        action = adTypeCode;
                        actionParam = userDataObject.optString("adId", "");
                        actionType = "1";
                    }
                    upnsId = userDataObject.optString("upns-id", "");
                    msgId = userDataObject.optString("msg-id", "");
                    sysFrom = userDataObject.optString("sysFrom", "");
                    mapExt = userDataObject.optString("mapExt", "");
                    // 收集厂商 PUSH 的消息 id
                    GalveDorManager.collectPushInfo(context, new GalveDorInfo(msgId, "1"));
                    // 返回云信推送对象
                    return new YxMessage.Builder()
                            .title(title)
                            .alert(alert)
                            .image(image)
                            .sound("")
                            .badge("")
                            .action(action)
                            .actionParam(actionParam)
                            .actionType(actionType)
                            .upnsId(upnsId)
                            .msgId(msgId)
                            .sysFrom(sysFrom)
                            .mapExt(mapExt)
                            .build();
                }
            }
        } catch (Throwable throwable) {
            // Logs the failure, notifies the exception callback when one is set, and returns an
            // error embedding the raw message.
            YxLogUtils.e(TAG, "[initYxMessageFromOPPO] 云信报文解析失败：" + throwable);
            if(GalveDorManager.exceptionCallback != null){
                GalveDorManager.exceptionCallback.callback(new YxException("YxMessageUtils.initYxMessageFromOPPO", throwable.toString()));
            }
            return new YxMessage.Builder()
                    .error("报文解析失败：" + throwable.toString() + "报文内容：" + message)
                    .build();
        }
        // Reached when neither layout matched: no "message" key and no "userData" object.
        return new YxMessage.Builder()
                .error("报文解析失败 报文内容：" + message)
                .build();
    }

    /**
     * 初始化小米推送报文
     * @param miMessage 小米推送报文
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromMi(MiPushMessage miMessage){
        // Title and alert come from the MiPushMessage itself, and badge is always built empty.
        // Only the YXInfo entry of the extra map is parsed, and its older layout does not override
        // title or alert. Unlike the Huawei and OPPO paths, nothing is passed to collectPushInfo.
        YxLogUtils.i(TAG, "[initYxMessageFromMi] 初始化小米 Message 为 YxMessage ");
        // A null message yields null rather than an error YxMessage.
        if(miMessage == null){
            YxLogUtils.w(TAG, "[initYxMessageFromMi] 传入 miMessage 为空");
            return null;
        }
        YxLogUtils.i(TAG, "[initYxMessageFromMi] 小米 message = \n" +
                "miMessage.getMessageId = " + miMessage.getMessageId() + "\n" +
                "miMessage.getMessageType = " + miMessage.getMessageType() + "\n" +
                "miMessage.getContent = " + miMessage.getContent() + "\n" +
                "miMessage.getAlias = " + miMessage.getAlias() + "\n" +
                "miMessage.getTopic = " + miMessage.getTopic() + "\n" +
                "miMessage.getUserAccount = " + miMessage.getUserAccount() + "\n" +
                "miMessage.getPassThrough = " + miMessage.getPassThrough() + "\n" +
                "miMessage.getNotifyType = " + miMessage.getNotifyType() + "\n" +
                "miMessage.getNotifyId = " + miMessage.getNotifyId() + "\n" +
                "miMessage.isNotified = " + miMessage.isNotified() + "\n" +
                "miMessage.getDescription = " + miMessage.getDescription() + "\n" +
                "miMessage.getTitle = " + miMessage.getTitle() + "\n" +
                "miMessage.getCategory = " + miMessage.getCategory() + "\n" +
                "miMessage.extra = " + miMessage.getExtra());
        // Read before the YXInfo check, so both layouts share the message's title and description
        // as title and alert.
        String title = miMessage.getTitle();
        String alert = miMessage.getDescription();
        String action = "";
        String actionParam = "";
        String actionType = "";
        String image = "";
        String sound = "";
        String upnsId = "";
        String msgId = "";
        String sysFrom = "";
        String mapExt = "";
        Map<String, String> mapExtra = miMessage.getExtra();
        // Without YXInfo, the result is an error carrying miMessage.toString(), not null.
        if(!mapExtra.containsKey("YXInfo")){
            YxLogUtils.w(TAG, "[initYxMessageFromMi] 小米 MiPushMessage 无 YXInfo 关键字");
            return new YxMessage.Builder()
                    .error("MiPushMessage 无 YXInfo 关键字，" +
                            "报文内容：" + miMessage.toString())
                    .build();
        }
        // YXInfo is JSON text that is parsed again below; a malformed value throws inside the try.
        String yxInfo = mapExtra.get("YXInfo");
        YxLogUtils.i(TAG, "[initYxMessageFromMi] 小米 MiPushMessage YXInfo = " + yxInfo);
        try {
            JSONObject jsonObject = new JSONObject(yxInfo);
            // Newer layout: only image, sound and the customized fields are read, so any title,
            // alert or badge inside message is ignored.
            if(jsonObject.has("message")){
                // 云信 2.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromMi] 云信2.0报文解析");
                JSONObject messageObject = jsonObject.optJSONObject("message");
                if(messageObject != null){
                    image = messageObject.optString("image", "");
                    sound = messageObject.optString("sound", "");
                    // 自定义参数
                    JSONObject customObject = messageObject.optJSONObject("customized");
                    if(customObject != null){
                        action = customObject.optString("action", "");
                        actionParam = customObject.optString("actionParam", "");
                        actionType = customObject.optString("actionType", "");
                        mapExt = customObject.optString("mapExt", "");
                        upnsId = customObject.optString("upns-id", "");
                        msgId = customObject.optString("msg-id", "");
                        sysFrom = customObject.optString("sysFrom", "");
                    }
                }
                // 返回云信推送对象
                return new YxMessage.Builder()
                        .title(title)
                        .alert(alert)
                        .image(image)
                        .sound(sound)
                        .badge("")
                        .action(action)
                        .actionParam(actionParam)
                        .actionType(actionType)
                        .upnsId(upnsId)
                        .msgId(msgId)
                        .sysFrom(sysFrom)
                        .mapExt(mapExt)
                        .build();
            } else if(jsonObject.has("userData")){
                // 云信 1.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromMi] 云信1.0报文解析");
                // Older layout: image and the action and id fields come from userData, while sound
                // and badge are built empty.
                JSONObject userDataObject = jsonObject.optJSONObject("userData");
                if(userDataObject != null){
                    image = userDataObject.optString("image", "");
                    String adTypeCode = userDataObject.optString("adTypeCode", "");
                    // Same adTypeCode mapping as the Umeng older layout: "1002" makes adId the
                    // action with type "2"; otherwise the code is the action, adId the parameter,
                    // and the type is "1".
                    if ("1002".equals(adTypeCode)) {
                        action = userDataObject.optString("adId", "");
                        actionParam = "";
                        actionType = "2";
                    } else {
                        action = adTypeCode;
                        actionParam = userDataObject.optString("adId", "");
                        actionType = "1";
                    }
                    upnsId = userDataObject.optString("upns-id", "");
                    msgId = userDataObject.optString("msg-id", "");
                    sysFrom = userDataObject.optString("sysFrom", "");
                    mapExt = userDataObject.optString("mapExt", "");
                    // 返回云信推送对象
                    return new YxMessage.Builder()
                            .title(title)
                            .alert(alert)
                            .image(image)
                            .sound("")
                            .badge("")
                            .action(action)
                            .actionParam(actionParam)
                            .actionType(actionType)
                            .upnsId(upnsId)
                            .msgId(msgId)
                            .sysFrom(sysFrom)
                            .mapExt(mapExt)
                            .build();
                }
            }
        } catch (Throwable throwable) {
            // The error detail includes the YXInfo text rather than the whole Xiaomi message.
            YxLogUtils.e(TAG, "[initYxMessageFromMi] 云信报文解析失败：" + throwable);
            if(GalveDorManager.exceptionCallback != null){
                GalveDorManager.exceptionCallback.callback(new YxException("YxMessageUtils.initYxMessageFromMi", throwable.toString()));
            }
            return new YxMessage.Builder()
                    .error("报文解析失败：" + throwable.toString() + "报文内容：" + yxInfo)
                    .build();
        }
        // Reached when the parsed YXInfo has neither a "message" key nor a "userData" object.
        return new YxMessage.Builder()
                .error("报文解析失败 报文内容：" + yxInfo)
                .build();
    }

    /**
     * 初始化魅族厂商推送报文
     * @param message 含 YXInfo 字段的报文内容
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromMeiZu(String message){
        // The argument is a whole JSON text whose YXInfo field holds JSON again, so parsing
        // happens twice. Title and alert come from the inner JSON, and nothing is passed to
        // collectPushInfo.
        YxLogUtils.i(TAG, "[initYxMessageFromMeiZu] 初始化魅族 Message 为 YxMessage ");
        // A null or empty message returns null rather than an error YxMessage.
        if(TextUtils.isEmpty(message)){
            YxLogUtils.w(TAG, "[initYxMessageFromMeiZu] 传入 message 为空");
            return null;
        }
        YxLogUtils.i(TAG, "[initYxMessageFromHuaWei] 魅族 message = " + message);
        try {
            String title = "";
            String alert = "";
            String action = "";
            String actionParam = "";
            String actionType = "";
            String badge = "";
            String image = "";
            String sound = "";
            String upnsId = "";
            String msgId = "";
            String sysFrom = "";
            String mapExt = "";
            JSONObject jsonObject = new JSONObject(message);
            // A missing YXInfo falls back to an empty string, which cannot be parsed as an object,
            // so the next line throws and the catch returns an error.
            String yxInfo = jsonObject.optString("YXInfo", "");
            // From here on jsonObject holds the inner YXInfo object, and every later lookup reads
            // the inner JSON.
            jsonObject = new JSONObject(yxInfo);
            // The layout choice works on the inner object: "message" first, then "userData".
            if(jsonObject.has("message")){
                // 云信 2.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromMeiZu] 云信2.0报文解析");
                JSONObject messageObject = jsonObject.optJSONObject("message");
                if(messageObject != null){
                    title = messageObject.optString("title", "");
                    alert = messageObject.optString("alert", "");
                    badge = messageObject.optString("badge", "");
                    image = messageObject.optString("image", "");
                    sound = messageObject.optString("sound", "");
                    // 自定义参数
                    JSONObject customObject = messageObject.optJSONObject("customized");
                    // When customized is absent, the action fields and all three ids stay empty in
                    // the returned message.
                    if(customObject != null){
                        action = customObject.optString("action", "");
                        actionParam = customObject.optString("actionParam", "");
                        actionType = customObject.optString("actionType", "");
                        mapExt = customObject.optString("mapExt", "");
                        upnsId = customObject.optString("upns-id", "");
                        msgId = customObject.optString("msg-id", "");
                        sysFrom = customObject.optString("sysFrom", "");
                    }
                }
                // 返回云信推送对象
                return new YxMessage.Builder()
                        .title(title)
                        .alert(alert)
                        .image(image)
                        .sound(sound)
                        .badge(badge)
                        .action(action)
                        .actionParam(actionParam)
                        .actionType(actionType)
                        .upnsId(upnsId)
                        .msgId(msgId)
                        .sysFrom(sysFrom)
                        .mapExt(mapExt)
                        .build();
            } else if(jsonObject.has("userData")){
                // 云信 1.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromMeiZu] 云信1.0报文解析");
                // Older layout: title, alert and image come from userData; sound and badge are
                // built empty.
                JSONObject userDataObject = jsonObject.optJSONObject("userData");
                if(userDataObject != null){
                    title = userDataObject.optString("title", "");
                    alert = userDataObject.optString("alert", "");
                    image = userDataObject.optString("image", "");
                    String adTypeCode = userDataObject.optString("adTypeCode", "");
                    // Same adTypeCode mapping as the Umeng older layout, with "1002" as the one
                    // code that moves adId into the action.
                    if ("1002".equals(adTypeCode)) {
                        action = userDataObject.optString("adId", "");
                        actionParam = "";
                        actionType = "2";
                    } else {
                        action = adTypeCode;
                        actionParam = userDataObject.optString("adId", "");
                        actionType = "1";
                    }
                    upnsId = userDataObject.optString("upns-id", "");
                    msgId = userDataObject.optString("msg-id", "");
                    sysFrom = userDataObject.optString("sysFrom", "");
                    mapExt = userDataObject.optString("mapExt", "");
                    // 返回云信推送对象
                    return new YxMessage.Builder()
                            .title(title)
                            .alert(alert)
                            .image(image)
                            .sound("")
                            .badge("")
                            .action(action)
                            .actionParam(actionParam)
                            .actionType(actionType)
                            .upnsId(upnsId)
                            .msgId(msgId)
                            .sysFrom(sysFrom)
                            .mapExt(mapExt)
                            .build();
                }
            }
        } catch (Throwable throwable) {
            // The error text embeds the outer message passed in, not just the inner YXInfo.
            YxLogUtils.e(TAG, "[initYxMessageFromMeiZu] 云信报文解析失败：" + throwable);
            if(GalveDorManager.exceptionCallback != null){
                GalveDorManager.exceptionCallback.callback(new YxException("YxMessageUtils.initYxMessageFromMeiZu", throwable.toString()));
            }
            return new YxMessage.Builder()
                    .error("报文解析失败：" + throwable.toString() + "报文内容：" + message)
                    .build();
        }
        // Reached when the inner object has neither a "message" key nor a "userData" object.
        return new YxMessage.Builder()
                .error("报文解析失败 报文内容：" + message)
                .build();
    }

    /**
     * 初始化vivo厂商推送报文
     * @param vivoMessage 厂商报文内容
     * @return 初始化云信推送对象
     */
    public static YxMessage initYxMessageFromVivo(UPSNotificationMessage vivoMessage){
        // Title and alert start from the vivo message's title and content. The older layout
        // overrides them from userData, while the newer layout keeps them. Badge is always built
        // empty, and nothing is passed to collectPushInfo.
        YxLogUtils.i(TAG, "[initYxMessageFromVivo] 初始化vivo Message 为 YxMessage ");
        // A null message yields null rather than an error YxMessage.
        if(vivoMessage == null){
            YxLogUtils.w(TAG, "[initYxMessageFromVivo] 传入 vivoMessage 为空");
            return null;
        }
        YxLogUtils.i(TAG, "[initYxMessageFromVivo] vivo message = \n" +
                "vivoMessage.getMsgId = " + vivoMessage.getMsgId() + "\n" +
                "vivoMessage.getNotifyType = " + vivoMessage.getNotifyType() + "\n" +
                "vivoMessage.getTitle = " + vivoMessage.getTitle() + "\n" +
                "vivoMessage.getContent = " + vivoMessage.getContent() + "\n" +
                "vivoMessage.getSkipType = " + vivoMessage.getSkipType() + "\n" +
                "vivoMessage.getSkipContent = " + vivoMessage.getSkipContent() + "\n" +
                "vivoMessage.getParams = " + vivoMessage.getParams());
        String title = vivoMessage.getTitle();
        String alert = vivoMessage.getContent();
        String action = "";
        String actionParam = "";
        String actionType = "";
        String image = "";
        String sound = "";
        String upnsId = "";
        String msgId = "";
        String sysFrom = "";
        String mapExt = "";
        // The YXInfo entry of getParams() carries the JSON; without it, an error with the vivo
        // message's toString is returned.
        Map<String, String> mapExtra = vivoMessage.getParams();
        if(!mapExtra.containsKey("YXInfo")){
            YxLogUtils.w(TAG, "[initYxMessageFromVivo] vivoMessage 无 YXInfo 关键字");
            return new YxMessage.Builder()
                    .error("vivoMessage 无 YXInfo 关键字，" +
                            "报文内容：" + vivoMessage.toString())
                    .build();
        }
        String yxInfo = mapExtra.get("YXInfo");
        YxLogUtils.i(TAG, "[initYxMessageFromVivo] vivoMessage YXInfo = " + yxInfo);
        // Any exception from parsing the YXInfo text is caught below and reported with that text.
        try {
            JSONObject jsonObject = new JSONObject(yxInfo);
            // The newer layout reads only image, sound and the customized fields, so the vivo
            // title and content stay as title and alert.
            if(jsonObject.has("message")){
                // 云信 2.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromVivo] 云信2.0报文解析");
                JSONObject messageObject = jsonObject.optJSONObject("message");
                if(messageObject != null){
                    image = messageObject.optString("image", "");
                    sound = messageObject.optString("sound", "");
                    // 自定义参数
                    JSONObject customObject = messageObject.optJSONObject("customized");
                    if(customObject != null){
                        action = customObject.optString("action", "");
                        actionParam = customObject.optString("actionParam", "");
                        actionType = customObject.optString("actionType", "");
                        mapExt = customObject.optString("mapExt", "");
                        upnsId = customObject.optString("upns-id", "");
                        msgId = customObject.optString("msg-id", "");
                        sysFrom = customObject.optString("sysFrom", "");
                    }
                }
                // 返回云信推送对象
                return new YxMessage.Builder()
                        .title(title)
                        .alert(alert)
                        .image(image)
                        .sound(sound)
                        .badge("")
                        .action(action)
                        .actionParam(actionParam)
                        .actionType(actionType)
                        .upnsId(upnsId)
                        .msgId(msgId)
                        .sysFrom(sysFrom)
                        .mapExt(mapExt)
                        .build();
            } else if(jsonObject.has("userData")){
                // 云信 1.0 报文内容
                YxLogUtils.d(TAG, "[initYxMessageFromVivo] 云信1.0报文解析");
                JSONObject userDataObject = jsonObject.optJSONObject("userData");
                if(userDataObject != null){
                    // Unlike initYxMessageFromMi, the older layout here replaces the vendor title
                    // and content with userData's title and alert. It even replaces them with
                    // empty strings when those keys are missing.
                    title = userDataObject.optString("title", "");
                    alert = userDataObject.optString("alert", "");
                    image = userDataObject.optString("image", "");
                    String adTypeCode = userDataObject.optString("adTypeCode", "");
                    // Same adTypeCode mapping as the Umeng older layout: "1002" gives action adId
                    // with type "2"; any other code gives action code, actionParam adId and type
                    // "1".
                    if ("1002".equals(adTypeCode)) {
                        action = userDataObject.optString("adId", "");
                        actionParam = "";
                        actionType = "2";
                    } else {
                        action = adTypeCode;
                        actionParam = userDataObject.optString("adId", "");
                        actionType = "1";
                    }
                    upnsId = userDataObject.optString("upns-id", "");
                    msgId = userDataObject.optString("msg-id", "");
                    sysFrom = userDataObject.optString("sysFrom", "");
                    mapExt = userDataObject.optString("mapExt", "");
                    // 返回云信推送对象
                    return new YxMessage.Builder()
                            .title(title)
                            .alert(alert)
                            .image(image)
                            .sound("")
                            .badge("")
                            .action(action)
                            .actionParam(actionParam)
                            .actionType(actionType)
                            .upnsId(upnsId)
                            .msgId(msgId)
                            .sysFrom(sysFrom)
                            .mapExt(mapExt)
                            .build();
                }
            }
        } catch (Throwable throwable) {
            // Logs the failure, notifies the exception callback when one is set, and returns an
            // error embedding the YXInfo text.
            YxLogUtils.e(TAG, "[initYxMessageFromVivo] 云信报文解析失败：" + throwable);
            if(GalveDorManager.exceptionCallback != null){
                GalveDorManager.exceptionCallback.callback(new YxException("YxMessageUtils.initYxMessageFromVivo", throwable.toString()));
            }
            return new YxMessage.Builder()
                    .error("报文解析失败：" + throwable.toString() + "报文内容：" + yxInfo)
                    .build();
        }
        // Reached when the parsed YXInfo has neither a "message" key nor a "userData" object.
        return new YxMessage.Builder()
                .error("报文解析失败 报文内容：" + yxInfo)
                .build();
    }

}
