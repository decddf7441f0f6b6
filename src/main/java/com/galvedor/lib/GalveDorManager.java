/*
 * A static facade that picks one push channel per device and wraps that channel's SDK. Xiaomi
 * devices get MiPush, HUAWEI devices get HMS push, Flyme builds of version 6 or later get Meizu
 * push, and every other device gets Umeng. initPush stores appCode, the log flag and the
 * environment, then starts registration for the chosen channel. The token or error comes back
 * asynchronously through a GalveDorRegisterResultReceiver, which the HMS, Mi and Meizu paths also
 * keep in public static fields. setPushReceiver must follow initPush, because the Umeng handlers
 * attach to the PushAgent created there; getCurrentToken and the device, user and switch uploads
 * read the token of that same channel.
 */
package com.galvedor.lib;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.meizu.cloud.pushsdk.PushManager;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.galvedor.lib.bean.GalveDorConfig;
import com.galvedor.lib.bean.GalveDorInfo;
import com.galvedor.lib.bean.YxAppInfo;
import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.constants.YxConstants.DeviceType;
import com.galvedor.lib.huawei.GalveDorHWConnectionListener;
import com.galvedor.lib.inter.GalveDorReceiver;
import com.galvedor.lib.inter.GalveDorRegisterResultReceiver;
import com.galvedor.lib.inter.GalveDorSwitchResult;
import com.galvedor.lib.inter.YxExceptionCallback;
import com.galvedor.lib.inter.YxGatherInfoReceiver;
import com.galvedor.lib.huawei.GalveDorHWMessageReceiver;
import com.galvedor.lib.meizu.GalveDorMZMessageReceiver;
import com.galvedor.lib.umeng.GalveDorEnableResultReceiver;
import com.galvedor.lib.umeng.GalveDorMessageReceiver;
import com.galvedor.lib.utils.YxDeviceUtils;
import com.galvedor.lib.utils.YxLogUtils;
import com.galvedor.lib.utils.YxMessageUtils;
import com.galvedor.lib.utils.YxNetworkUtils;
import com.galvedor.lib.xiaomi.GalveDorMiMessageReceiver;

import java.util.List;

/**
 * 云信推送
 */
public class GalveDorManager {
    /**
     * Log tag passed to every YxLogUtils call in this class, so all of the class's output can be
     * filtered under one name.
     */
    private static final String TAG = "GalveDorManager";

    // 环境模式 pre（默认）：预发布环境，prd：正式环境
    private static String envConfig = "pre";
    // 是否打开 log 信息
    private static boolean logDebug = true;
    // 推送平台识别应用的 appCode，来自 initPush 的配置
    private static String appCode = "";
    // 上传是否加密（AES 内容 + RSA 包裹的密钥）
    private static boolean encrypt = false;
    // 魅族注册成功后是否同步魅族推送开关
    private static boolean syncMeizuSwitch = false;
    // 库内捕获的异常回调，可为空
    public static YxExceptionCallback exceptionCallback;

    /**
     * Returns the appCode stored by initPush. It stays "" until initPush runs, and in that state
     * setPushSwitch rejects every call at its appCode check.
     */
    public static String getAppCode() {
        return appCode;
    }

    public static boolean supportEncrypt() {
        return encrypt;
    }

    public static boolean syncMeizuSwitch() {
        return syncMeizuSwitch;
    }

    /**
     * 打开魅族通知栏与透传推送开关
     */
    public static void syncMzPushSwitch(Context context) {
        // Passes the raw MEIZU_APPID and MEIZU_APPKEY meta-data values, whose single quotes are
        // not stripped as they are in initMeiZuPush. It also passes the push id the Meizu SDK
        // currently holds and true as the requested switch state.
        PushManager.switchPush(context, getDataFromManifest(context, "MEIZU_APPID"),
                getDataFromManifest(context, "MEIZU_APPKEY"), PushManager.getPushId(context), true);
    }

    /**
     * 上传推送到达统计
     */
    public static void collectPushInfo(Context context, GalveDorInfo pushInfo) {
        // Hands the arrival report straight to YxNetworkUtils; no null or network check on context
        // or pushInfo is made at this level.
        YxNetworkUtils.collectPushInfo(context, pushInfo);
    }

    /**
     * 初始化推送接口
     *
     * @param application              主工程 Application
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     */
    public static void initPush(final Application application, GalveDorConfig config, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // Config values are stored before the channel switch, so that initUmengPush's setDebugMode
        // and the version log lines see them; setPushSwitch later posts the stored appCode. Umeng
        // is started in every process, while the Mi, Huawei and Meizu branches run only when
        // isMainProcess is true, so a secondary process of the app starts none of those three.
        appCode = config.appCode;
        logDebug = config.showLog;
        setEnvConfig(config.env);
        // getDevicePushCategory decides the branch. For example, a phone whose manufacturer is
        // Xiaomi takes DEVICE_TYPE_MI even if its DISPLAY string starts with Flyme, because the Mi
        // test runs first.
        switch (getDevicePushCategory()) {
            case DeviceType.DEVICE_TYPE_OTHER:
                // 友盟 Push
                GalveDorManager.initUmengPush(application, pushRegisterResultReceiver);
                break;
            case DeviceType.DEVICE_TYPE_MI:
                // 小米 Push
                if (isMainProcess(application)) {
                    GalveDorManager.initMiPush(application, pushRegisterResultReceiver);
                }
                break;
            case DeviceType.DEVICE_TYPE_HUAWEI:
                // 华为 Push
                if (isMainProcess(application)) {
                    GalveDorManager.initHuaWeiPush(application, pushRegisterResultReceiver);
                }
                break;
            case DeviceType.DEVICE_TYPE_MEIZU:
                // 魅族 Push
                if (isMainProcess(application)) {
                    GalveDorManager.initMeiZuPush(application, pushRegisterResultReceiver);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置推送消息接收的回调
     *
     * @param pushReceiver
     */
    public static void setPushReceiver(final GalveDorReceiver pushReceiver) {
        // Adapts the caller's single GalveDorReceiver to the receiver type of the current channel.
        // The Huawei category falls into default, so this method installs no message receiver for
        // it. The Umeng adapter is attached to mPushAgent at once and is skipped with a warning if
        // initPush has not yet created the agent. The Mi and Meizu adapters are only stored in
        // static fields.
        switch (getDevicePushCategory()) {
            case DeviceType.DEVICE_TYPE_OTHER:
                // 友盟 Push
                GalveDorManager.setYXCustomMessageReceiver(new GalveDorMessageReceiver() {
                    @Override
                    public void onMessageReceive(Context context, YxMessage yxMessage) {
                        YxLogUtils.i(TAG, "[func#onMessageReceive] 友盟接收透传消息：" + yxMessage.toString());
                        pushReceiver.onMessageReceive(context, yxMessage);
                    }

                    @Override
                    public Notification onNotification(Context context, YxMessage yxMessage) {
                        YxLogUtils.i(TAG, "[func#onNotification] 友盟自定义通知栏：" + yxMessage.toString());
                        return pushReceiver.onNotification(context, yxMessage);
                    }

                    @Override
                    public void onActionReceive(Context context, YxMessage yxMessage) {
                        YxLogUtils.i(TAG, "[func#onActionReceive] 友盟点击通知栏消息：" + yxMessage.toString());
                        // Umeng click actions are forwarded as onNotificationClicked, so the
                        // caller gets one click callback name on every channel that has an adapter
                        // here.
                        pushReceiver.onNotificationClicked(context, yxMessage);
                    }
                });
                break;
            case DeviceType.DEVICE_TYPE_MI:
                // 小米 Push
                GalveDorManager.setGalveDorMiMessageReceiver(new GalveDorMiMessageReceiver() {
                    @Override
                    public void onMessageReceive(Context context, YxMessage yxMessage) {
                        YxLogUtils.i(TAG, "[func#onMessageReceive] 小米接收透传消息：" + yxMessage.toString());
                        pushReceiver.onMessageReceive(context, yxMessage);
                    }

                    @Override
                    public void onNotificationClicked(Context context, YxMessage yxMessage) {
                        YxLogUtils.i(TAG, "[func#onNotificationClicked] 小米点击通知栏消息：" + yxMessage.toString());
                        pushReceiver.onNotificationClicked(context, yxMessage);
                    }
                });
                break;
            case DeviceType.DEVICE_TYPE_MEIZU:
                // 魅族 Push
                GalveDorManager.setGalveDorMZMessageReceiver(new GalveDorMZMessageReceiver() {
                    @Override
                    public void onMessageReceive(Context context, YxMessage yxMessage) {
                        YxLogUtils.i(TAG, "[func#onMessageReceive] 魅族接收透传消息：" + yxMessage.toString());
                        pushReceiver.onMessageReceive(context, yxMessage);
                    }

                    @Override
                    public void onNotificationClicked(Context context, YxMessage yxMessage) {
                        YxLogUtils.i(TAG, "[func#onNotificationClicked] 魅族点击通知栏消息：" + yxMessage.toString());
                        pushReceiver.onNotificationClicked(context, yxMessage);
                    }
                });
                break;
            default:
                break;
        }
    }

    // region ============================================== 友盟 Push ==============================================

    private static PushAgent mPushAgent;

    /**
     * 初始化友盟推送
     *
     * @param application              主工程 Application
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     */
    public static void initUmengPush(final Application application, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // Returns quietly, without calling the receiver, when application or the receiver is null.
        // initHuaWeiPush and initMiPush differ here: they report a null context through
        // onPushRegisterFailure.
        YxLogUtils.i(TAG, "[initUmengPush] 初始化云信友盟推送" + GalveDorManager.getVersion() + "版本");

        if (application == null) {
            YxLogUtils.w(TAG, "[initUmengPush] 传入 application 为空");
            return;
        }

        if (pushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[initUmengPush] 传入 pushRegisterResultReceiver 为空");
            return;
        }

        // The agent is kept in the static mPushAgent. Every Umeng setter and getDeviceToken tests
        // it for null, so before this line runs they all just log a warning and return.
        mPushAgent = PushAgent.getInstance(application);

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[initUmengPush] mPushAgent 为空");
            return;
        }

        // Uses logDebug as it stands at this moment, so config.showLog only reaches the SDK when
        // initPush sets the flag before calling here.
        mPushAgent.setDebugMode(logDebug);

        // Registration runs on a new thread, and initUmengPush returns at once. The receiver is
        // called later, either from registerUmengPush's SDK callbacks or from its catch blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GalveDorManager.registerUmengPush(pushRegisterResultReceiver);
            }
        }).start();

    }

    /**
     * 注册友盟推送
     *
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     */
    static void registerUmengPush(final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // Relies on mPushAgent being non-null, which initUmengPush checks before it starts the
        // thread that calls this. Both Exception and Error thrown by register become
        // onPushRegisterFailure with code "-1" and the throwable's text, so a missing SDK class is
        // reported to the caller instead of ending the thread unseen.
        YxLogUtils.i(TAG, "[registerUmengPush] 注册友盟推送");

        try {
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    YxLogUtils.i(TAG, "[registerUmengPush] 友盟注册成功 UmengToken = " + deviceToken);

                    // The receiver was checked in initUmengPush, but this method is
                    // package-visible and can be reached without that check, so each callback
                    // tests it again.
                    if (pushRegisterResultReceiver != null) {
                        pushRegisterResultReceiver.onPushRegisterSuccess(deviceToken);
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    YxLogUtils.w(TAG, "[registerUmengPush] 友盟注册失败，错误信息： s = " + code + ", s1 = " + message);

                    if (pushRegisterResultReceiver != null) {
                        pushRegisterResultReceiver.onPushRegisterFailure(code, message);
                    }
                }
            });
        } catch (Exception e) {
            if (pushRegisterResultReceiver != null) {
                pushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
            }
        } catch (Error e) {
            if (pushRegisterResultReceiver != null) {
                pushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
            }
        }

    }

    // region ============================================== 云信应用数据统计 ==============================================

    /**
     * 云信开启用户登录状态统计
     *
     * @param context
     */
    public static void onYXAppStart(Context context) {
        YxLogUtils.i(TAG, "[onYXAppStart] 开启应用数据统计");
        // Takes the agent from the given context through PushAgent.getInstance rather than reading
        // mPushAgent, so it bypasses the null check the other Umeng methods use.
        PushAgent.getInstance(context).onAppStart();
    }

    // endregion

    // region ============================================== 云信自定义推送消息处理 ==============================================

    /**
     * 获取设备推送 token
     *
     * @return 返回存储在本地的设备推送 token
     */
    public static String getDeviceToken() {
        // Returns only the Umeng registration id, whatever the device's channel; getCurrentToken
        // is the method that picks the channel's own token. Returns "" when initUmengPush has not
        // yet created mPushAgent.
        YxLogUtils.i(TAG, "[getDeviceToken] 获取友盟token");

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[getDeviceToken] mPushAgent 为空");
            return "";
        }

        return mPushAgent.getRegistrationId();
    }

    /**
     * 设置友盟推送开关
     *
     * @param isEnable true：打开推送，false：关闭推送
     */
    public static void setPushEnable(final boolean isEnable) {
        // The outcome is only logged; use the overload with a GalveDorEnableResultReceiver to learn
        // it. Does nothing before initUmengPush.
        YxLogUtils.i(TAG, "[setPushEnable] 设置友盟推送开关, pushEnable = " + isEnable);

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setPushEnable] mPushAgent 为空");
            return;
        }

        if (isEnable) {
            // 开启推送
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YxLogUtils.i(TAG, "[setPushEnable] 开启推送成功");
                }

                @Override
                public void onFailure(String code, String message) {
                    YxLogUtils.w(TAG, "[setPushEnable] 开启推送失败，错误信息： s = " + code + ", s1 = " + message);
                }
            });
        } else {
            // 关闭推送
            mPushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YxLogUtils.i(TAG, "[setPushEnable] 关闭推送成功");
                }

                @Override
                public void onFailure(String code, String message) {
                    YxLogUtils.w(TAG, "[setPushEnable] 关闭推送失败，错误信息： s = " + code + ", s1 = " + message);
                }
            });
        }

    }

    /**
     * 设置友盟推送开关
     *
     * @param pushEnable               true：打开推送，false：关闭推送
     * @param pushEnableResultReceiver 设置推送开关回调结果
     */
    public static void setPushEnable(final boolean pushEnable, final GalveDorEnableResultReceiver pushEnableResultReceiver) {
        // Unlike the one-argument overload, a null result receiver stops the call before enable or
        // disable is requested, so the push state is left as it was.
        YxLogUtils.i(TAG, "[setPushEnable] 设置友盟推送开关, pushEnable = " + pushEnable);

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setPushEnable] mPushAgent 为空");
            return;
        }

        if (pushEnableResultReceiver == null) {
            YxLogUtils.w(TAG, "[setPushEnable] 传入 pushEnableResultReceiver 为空");
            return;
        }

        if (pushEnable) {
            // 开启推送
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YxLogUtils.i(TAG, "[setPushEnable] 开启推送成功");
                    // Each outcome is both logged and forwarded, so the receiver hears exactly one
                    // of success or failure per SDK callback.
                    pushEnableResultReceiver.onPushEnableSuccess();
                }

                @Override
                public void onFailure(String code, String message) {
                    YxLogUtils.w(TAG, "[setPushEnable] 开启推送失败，错误信息： s = " + code + ", s1 = " + message);
                    pushEnableResultReceiver.onPushEnableFailure(code, message);
                }
            });
        } else {
            // 关闭推送
            mPushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YxLogUtils.i(TAG, "[setPushEnable] 关闭推送成功");
                    pushEnableResultReceiver.onPushEnableSuccess();
                }

                @Override
                public void onFailure(String code, String message) {
                    YxLogUtils.w(TAG, "[setPushEnable] 关闭推送失败，错误信息： s = " + code + ", s1 = " + message);
                    pushEnableResultReceiver.onPushEnableFailure(code, message);
                }
            });
        }

    }

    /**
     * 设置友盟消息的回调
     *
     * @param pushMessageReceiver 接收信息推送
     */
    public static void setYXCustomMessageReceiver(final GalveDorMessageReceiver pushMessageReceiver) {
        // Both handlers are installed on mPushAgent, so this must run after initUmengPush. Called
        // earlier, it logs and returns without installing anything. A null pushMessageReceiver
        // also installs nothing.
        YxLogUtils.i(TAG, "[setYXCustomMessageReceiver] 设置友盟消息的回调");

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setYXCustomMessageReceiver] mPushAgent 为空");
            return;
        }

        if (pushMessageReceiver == null) {
            YxLogUtils.w(TAG, "[setYXCustomMessageReceiver] 传入 pushMessageReceiver 为空");
            return;
        }

        // Each handler callback returns early on a null context or message. It then converts the
        // UMessage with YxMessageUtils.initYxMessageFromUmeng and forwards only a non-null result
        // to pushMessageReceiver.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                YxLogUtils.i(TAG, "[dealWithCustomMessage] 处理自定义消息和通知");

                if (context == null) {
                    YxLogUtils.w(TAG, "[dealWithCustomMessage] 传入 context 为空");
                    return;
                }

                if (uMessage == null) {
                    YxLogUtils.w(TAG, "[dealWithCustomMessage] 传入 uMessage 为空");
                    return;
                }

                YxLogUtils.i(TAG, "[dealWithCustomMessage] uMessage = " + uMessage.toString());

                // Messages that initYxMessageFromUmeng cannot convert (null result) are dropped with a
                // warning and never reach the receiver.
                YxMessage yxMessage = YxMessageUtils.initYxMessageFromUmeng(uMessage);

                if (yxMessage == null) {
                    YxLogUtils.w(TAG, "[dealWithCustomMessage] YXMessage 为空");
                    return;
                }

                YxLogUtils.i(TAG, "[dealWithCustomMessage] YXMessage = " + yxMessage.toString());

                pushMessageReceiver.onMessageReceive(context, yxMessage);
            }

            @Override
            public Notification getNotification(final Context context, UMessage uMessage) {
                YxLogUtils.i(TAG, "[getNotification] 获取到友盟推送，自定义通知栏");

                // A null context, a null message or an unconvertible message returns null from
                // this method directly, without trying the super fallback used below.
                if (context == null) {
                    YxLogUtils.w(TAG, "[getNotification] 传入 context 为空");
                    return null;
                }

                if (uMessage == null) {
                    YxLogUtils.w(TAG, "[getNotification] 传入 uMessage 为空");
                    return null;
                }

                YxMessage yxMessage = YxMessageUtils.initYxMessageFromUmeng(uMessage);

                if (yxMessage == null) {
                    YxLogUtils.w(TAG, "[getNotification] YXMessage 为空");
                    return null;
                }

                YxLogUtils.i(TAG, "[getNotification] YXMessage = " + yxMessage.toString());

                Notification notification = pushMessageReceiver.onNotification(context, yxMessage);

                YxLogUtils.i(TAG, "[getNotification] notification = " + notification);

                // A null from the caller's onNotification means no custom notification is wanted,
                // so the default built by UmengMessageHandler's own getNotification is returned
                // instead.
                if (notification == null) {
                    notification = super.getNotification(context, uMessage);
                }

                return notification;
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        // Only dealWithCustomAction is overridden, so every other UmengNotificationClickHandler
        // callback keeps its inherited behaviour and is not forwarded to the caller.
        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(final Context context, final UMessage uMessage) {
                YxLogUtils.i(TAG, "[dealWithCustomAction] 自定义通知的点击事件");

                if (context == null) {
                    YxLogUtils.w(TAG, "[dealWithCustomAction] 传入 context 为空");
                    return;
                }

                if (uMessage == null) {
                    YxLogUtils.w(TAG, "[dealWithCustomAction] 传入 uMessage 为空");
                    return;
                }

                YxLogUtils.i(TAG, "[dealWithCustomAction] uMessage = " + uMessage.toString());

                YxMessage yxMessage = YxMessageUtils.initYxMessageFromUmeng(uMessage);

                if (yxMessage == null) {
                    YxLogUtils.w(TAG, "[dealWithCustomAction] YXMessage 为空");
                    return;
                }

                YxLogUtils.i(TAG, "[dealWithCustomAction] YXMessage = " + yxMessage.toString());

                pushMessageReceiver.onActionReceive(context, yxMessage);
            }
        };

        mPushAgent.setNotificationClickHandler(clickHandler);

    }

    /**
     * 设置消息接收免打扰
     *
     * @param startHour   开始时间点，⼩时
     * @param startMinute 开始时间点，分钟
     * @param endHour     结束时间点，⼩时
     * @param endMinute   结束时间点，分钟
     */
    public static void setYXMessageNoDisturbTime(int startHour, int startMinute, int endHour, int endMinute) {
        // Hours and minutes go to PushAgent unchecked. For example, 23, 0, 7, 0 asks for a quiet
        // window from 23:00 to 07:00, and any range handling is left to PushAgent.
        YxLogUtils.i(TAG, "[setYXMessageNoDisturbTime] 设置免打扰开始时间 = " + startHour + ":" + startMinute + "结束时间" + endHour + ":" + endMinute);

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setYXMessageNoDisturbTime] mPushAgent 为空");
            return;
        }

        mPushAgent.setNoDisturbMode(startHour, startMinute, endHour, endMinute);
    }

    /**
     * 设置消息接收声音提醒
     *
     * @param playSound true：声音提醒，false：无声音提醒
     */
    public static void setYXMessagePlaySound(boolean playSound) {
        YxLogUtils.i(TAG, "[setYXMessagePlaySound] 设置消息声音提醒 = " + playSound);

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setYXMessagePlaySound] mPushAgent 为空");
            return;
        }

        // Maps the boolean to the ints PushAgent takes: true passes 1, false passes 2.
        mPushAgent.setNotificationPlaySound(playSound ? 1 : 2);

    }

    /**
     * 设置消息接收震动提醒
     *
     * @param playVibrate true：震动提醒，false：无震动提醒
     */
    public static void setYXMessagePlayVibrate(boolean playVibrate) {
        YxLogUtils.i(TAG, "[setYXMessagePlayVibrate] 设置消息震动提醒 = " + playVibrate);

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setYXMessagePlayVibrate] mPushAgent 为空");
            return;
        }

        // Same mapping as setYXMessagePlaySound: true passes 1, false passes 2.
        mPushAgent.setNotificationPlayVibrate(playVibrate ? 1 : 2);

    }

    /**
     * 设置间隔多少秒内不重复提醒
     *
     * @param muteDurationSeconds 间隔秒数
     */
    public static void setYXMessageMuteDurationSeconds(int muteDurationSeconds) {
        YxLogUtils.i(TAG, "[setYXMessageMuteDurationSeconds] 设置 " + muteDurationSeconds + " 秒内不重复提醒");

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setYXMessageMuteDurationSeconds] mPushAgent 为空");
            return;
        }

        // No range check is made here, unlike setYXMessageDisplayNumber; the value reaches
        // PushAgent as given, negatives included.
        mPushAgent.setMuteDurationSeconds(muteDurationSeconds);

    }

    /**
     * 设置通知栏内最多显示通知数
     *
     * @param displayNotificationNumber 取值范围[0-10]
     */
    public static void setYXMessageDisplayNumber(int displayNotificationNumber) {
        YxLogUtils.i(TAG, "[setYXMessageDisplayNumber] 设置通知栏内最多显示 " + displayNotificationNumber + " 条通知");

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setYXMessageDisplayNumber] mPushAgent 为空");
            return;
        }

        // Both ends are inclusive, so 0 and 10 are passed on. A value such as -1 or 11 only logs a
        // warning and leaves the previous setting untouched.
        if (displayNotificationNumber >= 0 && displayNotificationNumber <= 10) {
            mPushAgent.setDisplayNotificationNumber(displayNotificationNumber);
        } else {
            YxLogUtils.w(TAG, "[setYXMessageDisplayNumber] 设置通知数不在[0-10]内");
        }

    }

    /**
     * 设置前台时是否显示通知
     *
     * @param onForeground true：前台显示通知，false：前台不显示通知
     */
    public static void setYXMessageOnForeground(boolean onForeground) {
        YxLogUtils.i(TAG, "[setYXMessageOnForeground] 设置前台时是否显示通知 = " + onForeground);

        if (mPushAgent == null) {
            YxLogUtils.w(TAG, "[setYXMessageOnForeground] mPushAgent 为空");
            return;
        }

        // Like every setter in this region, it acts on mPushAgent only, so it affects just the
        // Umeng channel and does nothing on Mi, Huawei or Meizu devices.
        mPushAgent.setNotificaitonOnForeground(onForeground);

    }

    // endregion

    // endregion

    // region ============================================== 华为 Push ==============================================

    // Push 监听
    public static GalveDorHWMessageReceiver mHWPushMessageReceiver;
    // Push 注册结果监听
    public static GalveDorRegisterResultReceiver mHWPushRegisterResultReceiver;
    // 华为客户端
    private static HuaweiApiClient mHuaWeiClient;

    /**
     * 初始化华为推送
     *
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     * @param context 上下文
     */
    public static void initHuaWeiPush(Context context, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // Reports a null context through onPushRegisterFailure, but returns silently on a null
        // receiver, since there is then no one to tell. It does not repeat the main-process check,
        // so a direct call from another process also starts an HMS connection.
        YxLogUtils.i(TAG, "[initHuaWeiPush] 初始化云信华为推送" + GalveDorManager.getVersion() + "版本");

        if (pushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[initHuaWeiPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }

        if (context == null) {
            YxLogUtils.w(TAG, "[initHuaWeiPush] 传入 Context 为空");

            pushRegisterResultReceiver.onPushRegisterFailure("-1", "传入 Context 为空");

            return;
        }

        registerHuaWeiPush(context, pushRegisterResultReceiver);
    }

    /**
     * 注册华为推送
     *
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     * @param context 上下文
     */
    private static void registerHuaWeiPush(Context context, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // The receiver is stored before the null test because the connection listener and
        // getTokenSync read this static field later, from callbacks that run after this method has
        // returned.
        mHWPushRegisterResultReceiver = pushRegisterResultReceiver;

        if (mHWPushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[registerHuaWeiPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }

        // The connection outcome drives the next step. onConnected requests the token,
        // onConnectionFailed reports the HMS error code as a string, and onConnectionSuspended
        // only logs, so a suspended connection produces no callback to the caller.
        GalveDorHWConnectionListener listener = new GalveDorHWConnectionListener() {
            @Override
            public void onConnected() {
                YxLogUtils.i(TAG, "[onConnected] 华为移动服务连接成功");

                GalveDorManager.getTokenSync();

            }

            @Override
            public void onConnectionSuspended(int i) {
                YxLogUtils.i(TAG, "[onConnectionSuspended] 华为移动服务连接断开");
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                YxLogUtils.i(TAG, "[onConnectionFailed] 华为移动服务连接失败，错误码：" + connectionResult.getErrorCode());

                if (mHWPushRegisterResultReceiver != null) {
                    mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(connectionResult.getErrorCode()), "华为移动服务连接失败");
                }
            }
        };

        YxLogUtils.i(TAG, "[registerHuaWeiPush] 注册华为推送");

        try {
            // The built client replaces any earlier one in mHuaWeiClient. getTokenSync reads that
            // field when it runs, so a repeated registration works on the newest client.
            mHuaWeiClient = new HuaweiApiClient.Builder(context)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(listener)
                    .addOnConnectionFailedListener(listener)
                    .build();

            // connect only starts the connection, and its result arrives through listener.
            // Anything thrown while building or connecting is reported with code "-1".
            mHuaWeiClient.connect();

        } catch (Exception e) {
            if (mHWPushRegisterResultReceiver != null) {
                mHWPushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
            }
        } catch (Error e) {
            if (mHWPushRegisterResultReceiver != null) {
                mHWPushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
            }
        }

    }

    /**
     * 从服务端获取华为 Token
     */
    static void getTokenSync() {
        // Despite the name, the outcome arrives asynchronously in the ResultCallback below. Each
        // guard returns without calling the receiver, so a null or disconnected client, or a
        // missing receiver, produces no callback at all.
        if (mHuaWeiClient == null) {
            YxLogUtils.w(TAG, "[getTokenSync] mHuaWeiClient 为空");
            return;
        }

        if (!mHuaWeiClient.isConnected()) {
            YxLogUtils.w(TAG, "[getTokenSync] 华为移动服务未连接，获取华为 Token 失败");
            return;
        }

        if (mHWPushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[getTokenSync] mHWPushRegisterResultReceiver 为空");
            return;
        }

        YxLogUtils.i(TAG, "[getTokenSync] 从服务端获取华为 Token");

        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(mHuaWeiClient);

        if (tokenResult != null) {
            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {

                // 判断Push Token是否申请成功
                @Override
                public void onResult(TokenResult result) {
                    if (result != null) {
                        if (result.getTokenRes() != null) {
                            // A retCode of 0 is only logged as waiting for a broadcast;
                            // onPushRegisterSuccess is not called in this method. Any other
                            // retCode is forwarded as the failure code, for example 5 becomes "5".
                            if (result.getTokenRes().getRetCode() == 0) {
                                // Push Token申请成功
                                YxLogUtils.i(TAG, "[getTokenSync] 获取华为 Token 成功，等待广播");
                            } else {
                                YxLogUtils.w(TAG, "[getTokenSync] 获取华为 Token 失败，错误码：" + result.getTokenRes().getRetCode());

                                if (mHWPushRegisterResultReceiver != null) {
                                    mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(
                                            result.getTokenRes().getRetCode()), "获取华为 Token 失败");
                                }
                            }
                        } else {
                            YxLogUtils.w(TAG, "[getTokenSync] 获取华为 Token 失败，TokenResp 为空");

                            if (mHWPushRegisterResultReceiver != null) {
                                mHWPushRegisterResultReceiver.onPushRegisterFailure("-1", "TokenResp 为空");
                            }
                        }
                    } else {
                        YxLogUtils.w(TAG, "[getTokenSync] 获取华为 Token 失败，TokenResult 为空");

                        if (mHWPushRegisterResultReceiver != null) {
                            mHWPushRegisterResultReceiver.onPushRegisterFailure("-1", "TokenResult 为空");
                        }
                    }
                }
            });
        } else {
            YxLogUtils.w(TAG, "[getTokenSync] 获取华为 Token 失败，PendingResult 为空");

            if (mHWPushRegisterResultReceiver != null) {
                mHWPushRegisterResultReceiver.onPushRegisterFailure("-1", "PendingResult 为空");
            }
        }
    }

    /**
     * 获取本地保存的华为 Token
     *
     * @param context 上下文
     * @return 华为 Token
     */
    public static String getHuaWeiDeviceToken(Context context) {
        // Reads the stored token through YxDeviceUtils.getHuaWeiTokenFromPref rather than asking
        // HMS. A null context gives "" before any read is attempted.
        if (context == null) {
            YxLogUtils.w(TAG, "[getHuaWeiDeviceToken] context 为空");

            return "";
        }

        String token = YxDeviceUtils.getHuaWeiTokenFromPref(context);

        YxLogUtils.i(TAG, "[getHuaWeiDeviceToken] 获取本地华为 Token = " + token);

        return token;
    }

    // endregion

    // region ============================================== 小米 Push ==============================================

    // Push 监听
    public static GalveDorMiMessageReceiver mMiPushMessageReceiver;
    // Push 注册结果监听
    public static GalveDorRegisterResultReceiver mMiPushRegisterResultReceiver;

    /**
     * 初始化小米推送
     *
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     * @param context 上下文
     */
    public static void initMiPush(Context context, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // Unlike initPush's other branches, this method repeats the main-process check itself. A
        // direct call from a non-main process therefore passes the null checks and then does
        // nothing, with no callback.
        YxLogUtils.i(TAG, "[initMiPush] 初始化云信小米推送" + GalveDorManager.getVersion() + "版本");

        if (pushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[initMiPush] 传入 pushRegisterResultReceiver 为空");
            return;
        }

        if (context == null) {
            YxLogUtils.w(TAG, "[initMiPush] 传入 application 为空");

            pushRegisterResultReceiver.onPushRegisterFailure("-1", "传入 application 为空");

            return;
        }

        // 判断是否主进程，注册监听
        if (GalveDorManager.isMainProcess(context)) {
            String MI_AppID = "";
            String MI_AppKey = "";

            try {
                // Single quotes are removed from both values, for example "'abc'" becomes "abc".
                // If the reading throws, the failure callback fires, and the values keep whatever
                // was assigned before the throw, "" at the least.
                MI_AppID = GalveDorManager.getDataFromManifest(context, "MI_APPID");
                MI_AppKey = GalveDorManager.getDataFromManifest(context, "MI_APPKEY");

                MI_AppID = MI_AppID.replaceAll("'", "");
                MI_AppKey = MI_AppKey.replaceAll("'", "");
            } catch (Exception e) {
                YxLogUtils.e(TAG, "[initMiPush] 解析 manifest.xml 小米信息失败：" + e);
                pushRegisterResultReceiver.onPushRegisterFailure("-1", "解析 manifest.xml 小米信息失败");
            }

            YxLogUtils.i(TAG, "[initMiPush] MI_AppID = " + MI_AppID + ", MI_AppKey = " + MI_AppKey);

            // An empty id or key ends the call without registering and without a callback, unless
            // the catch above has already sent one.
            if (TextUtils.isEmpty(MI_AppID) || TextUtils.isEmpty(MI_AppKey)) {
                return;
            }

            GalveDorManager.registerMiPush(context, pushRegisterResultReceiver, MI_AppID, MI_AppKey);
        }

    }

    /**
     * 注册小米推送
     *
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     * @param context 上下文
     */
    private static void registerMiPush(final Context context, final GalveDorRegisterResultReceiver pushRegisterResultReceiver, String MI_AppID, String MI_AppKey) {
        // The receiver is kept in a public static field before registering.
        // MiPushClient.registerPush only starts registration, and nothing in this class ever
        // reports a Mi success.
        GalveDorManager.mMiPushRegisterResultReceiver = pushRegisterResultReceiver;

        if (pushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[registerMiPush] 传入 pushRegisterResultReceiver 为空");
            return;
        }

        YxLogUtils.i(TAG, "[registerMiPush] 注册小米推送");

        try {
            // Exception and Error from the SDK both become onPushRegisterFailure with code "-1"
            // and the throwable's text.
            MiPushClient.registerPush(context, MI_AppID, MI_AppKey);
        } catch (Exception e) {
            GalveDorManager.mMiPushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
        } catch (Error e) {
            GalveDorManager.mMiPushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
        }

    }

    /**
     * 设置小米推送消息的回调
     *
     * @param pushMiMessageReceiver 接收小米推送消息的回调
     */
    public static void setGalveDorMiMessageReceiver(final GalveDorMiMessageReceiver pushMiMessageReceiver) {
        // Only stores the receiver. A null argument is ignored, so any receiver set earlier stays
        // in place.
        YxLogUtils.i(TAG, "[setGalveDorMiMessageReceiver] 设置小米推送的回调");

        if (pushMiMessageReceiver == null) {
            YxLogUtils.w(TAG, "[setGalveDorMiMessageReceiver] GalveDorMiMessageReceiver 为空");
            return;
        }

        GalveDorManager.mMiPushMessageReceiver = pushMiMessageReceiver;
    }

    /**
     * 获取小米推送 token
     *
     * @param context 上下文
     * @return 小米推送 token
     */
    public static String getMiDeviceToken(Context context) {
        // Reads the registration id straight from MiPushClient each time; it is logged and
        // returned unchanged.
        String regId = MiPushClient.getRegId(context);

        YxLogUtils.i(TAG, "[getMiDeviceToken] 获取小米 token = " + regId);

        return regId;
    }

    // endregion

    // region ============================================== 魅族 Push ==============================================

    // Push 监听
    public static GalveDorMZMessageReceiver mMZPushMessageReceiver;
    // Push 注册结果监听
    public static GalveDorRegisterResultReceiver mMZPushRegisterResultReceiver;

    /**
     * 初始化魅族推送
     *
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     * @param context 上下文
     */
    public static void initMeiZuPush(Context context, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // Null handling matches initHuaWeiPush: a null receiver returns silently, and a null
        // context is reported. There is no main-process check here; initPush performs it before
        // calling.
        YxLogUtils.i(TAG, "[initMeiZuPush] 初始化云信魅族推送" + GalveDorManager.getVersion() + "版本");

        if (pushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[initMeiZuPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }

        if (context == null) {
            YxLogUtils.w(TAG, "[initMeiZuPush] 传入 Context 为空");

            pushRegisterResultReceiver.onPushRegisterFailure("-1", "传入 Context 为空");

            return;
        }

        // Only the app id has its single quotes stripped; the key is used as read. The id is
        // tested twice because stripping can empty it. For example, "''" passes the first test but
        // fails the second and is reported as a manifest parse failure.
        String mzAppId = GalveDorManager.getDataFromManifest(context, "MEIZU_APPID");
        String mzAppKey = GalveDorManager.getDataFromManifest(context, "MEIZU_APPKEY");

        if (TextUtils.isEmpty(mzAppId)) {
            YxLogUtils.w(TAG, "[initMeiZuPush] mzAppId is null");

            pushRegisterResultReceiver.onPushRegisterFailure("-1", "mzAppId is null");

            return;
        }

        mzAppId = mzAppId.replaceAll("'", "");

        YxLogUtils.i(TAG, "[initMeiZuPush] MEIZU_APPID = " + mzAppId + ", MEIZU_APPKEY = " + mzAppKey);

        if (TextUtils.isEmpty(mzAppId) || TextUtils.isEmpty(mzAppKey)) {
            pushRegisterResultReceiver.onPushRegisterFailure("-1", "解析 manifest.xml 魅族信息失败");
            return;
        }

        registerMeiZuPush(context, pushRegisterResultReceiver, mzAppId, mzAppKey);
    }

    /**
     * 注册魅族推送
     *
     * @param pushRegisterResultReceiver 接收异步线程注册推送 token 成功或失败回调
     * @param context 上下文
     */
    private static void registerMeiZuPush(Context context, final GalveDorRegisterResultReceiver pushRegisterResultReceiver, String mzAppId, String mzAppKey) {
        GalveDorManager.mMZPushRegisterResultReceiver = pushRegisterResultReceiver;

        if (pushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[registerMeiZuPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }

        YxLogUtils.i(TAG, "[registerMeiZuPush] 注册魅族推送");

        // An existing push id skips registration and is reported at once as success. With no id
        // yet, PushManager.register only starts registration, and this class does not report that
        // later success itself.
        if (TextUtils.isEmpty(PushManager.getPushId(context))) {
            try {
                // 注册推送
                PushManager.register(context, mzAppId, mzAppKey);
            } catch (Exception e) {
                GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
            } catch (Error e) {
                GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterFailure("-1", e.toString());
            }
        } else {
            YxLogUtils.i(TAG, "[registerMeiZuPush] 魅族推送已注册");

            GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterSuccess(PushManager.getPushId(context));
        }

    }

    /**
     * 设置魅族推送消息的回调
     *
     * @param pushMZMessageReceiver 接收魅族推送消息的回调
     */
    public static void setGalveDorMZMessageReceiver(final GalveDorMZMessageReceiver pushMZMessageReceiver) {
        YxLogUtils.i(TAG, "[setGalveDorMZMessageReceiver] 设置魅族推送的回调");

        if (pushMZMessageReceiver == null) {
            YxLogUtils.w(TAG, "[setGalveDorMZMessageReceiver] GalveDorMZMessageReceiver 为空");
            return;
        }

        // Only stores the receiver. A null argument is ignored and leaves any earlier receiver in
        // place.
        GalveDorManager.mMZPushMessageReceiver = pushMZMessageReceiver;
    }

    /**
     * 获取魅族推送 token
     *
     * @param context 上下文
     * @return 魅族推送 token
     */
    public static String getMZDeviceToken(Context context) {
        // Returns the push id held by the Meizu SDK. The same value decides, in registerMeiZuPush,
        // whether registration is skipped.
        String pushId = PushManager.getPushId(context);

        YxLogUtils.i(TAG, "[getMZDeviceToken] 获取魅族 token = " + pushId);

        return pushId;
    }

    // endregion

    // region ============================================== 获取当前设备对应的 Token ==============================================

    /**
     * 获取当前设备对应的Token
     *
     * @param context 上下文
     * @return Token
     */
    public static String getCurrentToken(Context context) {
        // Starts at "" so a category matching no case returns empty. The Umeng branch can also
        // give "" before initUmengPush, and the other branches return whatever their SDK or stored
        // preference holds. Callers such as setPushSwitch therefore test the result with
        // TextUtils.isEmpty.
        String deviceToken = "";

        switch (GalveDorManager.getDevicePushCategory()) {
            case DeviceType.DEVICE_TYPE_OTHER:
                // 友盟 Token
                deviceToken = GalveDorManager.getDeviceToken();
                break;
            case DeviceType.DEVICE_TYPE_MI:
                // 小米 Token
                deviceToken = GalveDorManager.getMiDeviceToken(context);
                break;
            case DeviceType.DEVICE_TYPE_HUAWEI:
                // 华为 Token
                deviceToken = GalveDorManager.getHuaWeiDeviceToken(context);
                break;
            case DeviceType.DEVICE_TYPE_MEIZU:
                // 魅族 Token
                deviceToken = GalveDorManager.getMZDeviceToken(context);
                break;
            default:
                break;
        }

        return deviceToken;
    }

    // endregion

    // region ============================================== 设备数据信息 ==============================================

    /**
     * 设备信息采集
     *
     * @param context                    上下文
     * @param yxAppInfo                    云信基本信息
     * @param pushGatherInfoReceiver 云信采集联网回调
     */
    public static void gatherDeviceInfo(Context context, YxAppInfo yxAppInfo, final YxGatherInfoReceiver pushGatherInfoReceiver) {
        // A null receiver returns silently, while a null yxAppInfo or no network is reported
        // through onGatherInfoFailure. Device fields are filled in only after all of these checks
        // pass.
        YxLogUtils.i(TAG, "[appInfoYXGather] 云信设备数据信息采集");

        if (pushGatherInfoReceiver == null) {
            YxLogUtils.w(TAG, "[appInfoYXGather] GalveDorGatherInfoReceiver 为空");
            return;
        }

        if (yxAppInfo == null) {
            YxLogUtils.w(TAG, "[appInfoYXGather] YXAppInfo 为空");

            pushGatherInfoReceiver.onGatherInfoFailure("YXAppInfo 为空");

            return;
        }

        if (!YxNetworkUtils.isNetworkAvailable(context)) {
            YxLogUtils.w(TAG, "[appInfoYXGather] 无网络状态");

            pushGatherInfoReceiver.onGatherInfoFailure("无网络状态");

            return;
        }

        // appInfo is the caller's object, not a copy, so the fields written below remain set on
        // the caller's yxAppInfo after the call returns.
        YxAppInfo appInfo = yxAppInfo;
        appInfo.deviceImei = YxDeviceUtils.getDeviceId(context);
        appInfo.curDeviceImei = YxDeviceUtils.getDeviceIMEI(context);
        appInfo.deviceMac = YxDeviceUtils.getMacAddr();
        appInfo.longitude = YxDeviceUtils.getLongitude(context);
        appInfo.latitude = YxDeviceUtils.getLatitude(context);
        // Push type and token both come from getDevicePushCategory, so the uploaded token belongs
        // to the channel named in devicePushType.
        appInfo.devicePushType = getDevicePushCategory();
        appInfo.devicePushToken = getCurrentToken(context);
        appInfo.suningToken = YxDeviceUtils.getSuningTokenFromPref(context);

        YxNetworkUtils.gatherDeviceInfo(context, appInfo, pushGatherInfoReceiver);
    }

    // endregion

    // region ============================================== 设备绑定信息 ==============================================

    /**
     * 用户信息采集
     *
     * @param context                   上下文
     * @param yxAppInfo                 云信基本信息
     * @param pushUserInfoGatherReceiver 用户信息采集回调接口
     */
    public static void gatherUserInfo(Context context, YxAppInfo yxAppInfo, final YxGatherInfoReceiver pushUserInfoGatherReceiver) {
        YxLogUtils.i(TAG, "[userInfoYXGather] 云信用户信息采集");

        // A null receiver returns without the warning that gatherDeviceInfo logs. A null context
        // and a null yxAppInfo are reported together, under one message.
        if (pushUserInfoGatherReceiver == null) {
            return;
        }

        if (context == null || yxAppInfo == null) {
            YxLogUtils.e(TAG, "[userInfoYXGather] 采集设备数据信息发生错误：YXAppInfo 为空");

            pushUserInfoGatherReceiver.onGatherInfoFailure("YxAppInfo 为空");

            return;
        }

        if (!YxNetworkUtils.isNetworkAvailable(context)) {
            YxLogUtils.w(TAG, "[userInfoYXGather] 无网络状态");

            pushUserInfoGatherReceiver.onGatherInfoFailure("无网络状态");

            return;
        }

        // Only push type and token are added here, fewer fields than gatherDeviceInfo fills. The
        // caller's yxAppInfo is changed in place before the upload.
        yxAppInfo.devicePushType = getDevicePushCategory();
        yxAppInfo.devicePushToken = getCurrentToken(context);
        YxNetworkUtils.gatherUserInfo(context, yxAppInfo, pushUserInfoGatherReceiver);
    }

    // endregion

    // region ============================================== 推送设置 ==============================================

    /**
     * 推送设置
     *
     * @param context               上下文
     * @param appCode               appCode
     * @param deviceToken           设备 token
     * @param pushSwitch            推送开关
     * @param pushSwitchResultReceiver
     */
    public static void setPushSwitch(final Context context, final String pushSwitch, final GalveDorSwitchResult pushSwitchResultReceiver) {
        // The token is read before any check. A null context gives "" here, so the context test
        // below handles it instead of getCurrentToken.
        final String deviceToken = context == null ? "" : getCurrentToken(context);
        YxLogUtils.i(TAG, "[appPushSwitch] 云信设备数据信息采集");

        if (pushSwitchResultReceiver == null) {
            YxLogUtils.w(TAG, "[appPushSwitch] GalveDorSwitchResult 为空");
            return;
        }

        if (context == null) {
            YxLogUtils.w(TAG, "[appPushSwitch] context 为空");

            pushSwitchResultReceiver.onSwitchFailure("context 为空");

            return;
        }

        // appCode is the static value set by initPush, not a parameter. A call made before
        // initPush, or after one whose config had an empty appCode, fails here.
        if (TextUtils.isEmpty(appCode)) {
            YxLogUtils.w(TAG, "[appPushSwitch] appCode 为空");

            pushSwitchResultReceiver.onSwitchFailure("appCode 为空");

            return;
        }

        if (TextUtils.isEmpty(deviceToken)) {
            YxLogUtils.w(TAG, "[appPushSwitch] deviceToken 为空");

            pushSwitchResultReceiver.onSwitchFailure("deviceToken 为空");

            return;
        }

        // pushSwitch is only tested for emptiness; its content goes to postSwitch unchanged.
        if (TextUtils.isEmpty(pushSwitch)) {
            YxLogUtils.w(TAG, "[appPushSwitch] pushSwitch 为空");

            pushSwitchResultReceiver.onSwitchFailure("pushSwitch 为空");

            return;
        }

        if (!YxNetworkUtils.isNetworkAvailable(context)) {
            YxLogUtils.w(TAG, "[appPushSwitch] 无网络状态");

            pushSwitchResultReceiver.onSwitchFailure("无网络状态");

            return;
        }

        YxNetworkUtils.postSwitch(appCode, deviceToken, pushSwitch, pushSwitchResultReceiver);
    }

    // endregion

    // region ============================================== 返回消息的推送分类 ==============================================

    /**
     * 返回消息的推送分类
     *
     * @return 0 友盟，2 小米，3 华为，4 魅族
     */
    public static int getDevicePushCategory() {
        // Checks run in a fixed order and the first match wins: Xiaomi manufacturer, then HUAWEI
        // manufacturer, then a Flyme build of version 6 or later, otherwise Umeng. The result
        // rests only on Build values, so repeated calls on one device agree.
        if (GalveDorManager.isMiDevice()) {
            // 小米推送
            return DeviceType.DEVICE_TYPE_MI;
        } else if (GalveDorManager.isHuaweiDevice()) {
            // 华为推送
            return DeviceType.DEVICE_TYPE_HUAWEI;
        } else if (GalveDorManager.isMeizuDevice()) {
            // 魅族推送
            return DeviceType.DEVICE_TYPE_MEIZU;
        } else {
            // 友盟通知
            return DeviceType.DEVICE_TYPE_OTHER;
        }
    }

    /**
     * 判断是否是小米设备
     *
     * @return true 是小米设备，false 不是小米设备
     */
    public static boolean isMiDevice() {
        boolean isXiaoMi = false;

        try {
            // The comparison ignores case, so "XIAOMI" also matches. Only Error is caught; if one
            // is thrown the result stays false.
            isXiaoMi = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Error e) {
            YxLogUtils.e(TAG, "[isMiDevice] 解析小米 android.os.Build 信息失败：" + e);
        }

        return isXiaoMi;
    }

    /**
     * 判断是否是华为设备
     *
     * @return true 是华为设备，false 不是华为设备
     */
    public static boolean isHuaweiDevice() {
        boolean isHuaWei = false;

        try {
            // The comparison ignores case, so "Huawei" also matches. If an Error is thrown, the
            // result stays false.
            isHuaWei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Error e) {
            YxLogUtils.e(TAG, "[isHuaweiDevice] 解析华为 android.os.Build 信息失败：" + e);
        }

        return isHuaWei;
    }

    /**
     * 判断是否是魅族设备
     *
     * @return true 是魅族手机，false 不是魅族手机
     */
    public static boolean isMeizuDevice() {
        // Starts true and is cleared on every path except a Flyme prefix whose first version digit
        // is 6 or more.
        boolean isMeiZu = true;

        try {
            String brand = android.os.Build.DISPLAY;

            // For "Flyme OS 5.1.2" the character at index 9 is "5", which is below 6, so the
            // result is false. This branch must come first: "Flyme OS" also starts with "Flyme",
            // and the plain branch would read index 6, which is the "O".
            if (brand.startsWith("Flyme OS")) {
                if (6 > Integer.parseInt(brand.substring(9, 10))) {
                    isMeiZu = false;
                }
            } else if (brand.startsWith("Flyme")) {
                // Flyme 主版本号低于 6 时不使用魅族推送
                if (6 > Integer.parseInt(brand.substring(6, 7))) {
                    isMeiZu = false;
                }
            } else {
                isMeiZu = false;
            }
        } catch (Exception e) {
            // A non-digit at the read position or a string too short to hold one throws. For
            // example, a DISPLAY of just "Flyme" fails substring(6, 7), and any such exception
            // counts as not Meizu.
            isMeiZu = false;

            YxLogUtils.e(TAG, "[isMeizuDevice] 解析魅族 android.os.Build.DISPLAY 信息失败：" + e);
        }

        return isMeiZu;
    }

    // endregion

    // region ============================================== 获取云信配置信息 ==============================================

    /**
     * 获取配置信息
     *
     * @param name manifest.xml <meta-data>标签name属性值
     * @return value manifest.xml <meta-data>标签value属性值
     */
    public static String getDataFromManifest(Context context, String name) {
        // Any exception from UmengMessageDeviceConfig.getMetaData is logged and turned into "", so
        // a failed lookup looks to callers like an empty entry.
        String value = "";

        try {
            value = UmengMessageDeviceConfig.getMetaData(context, name);
        } catch (Exception e) {
            YxLogUtils.e(TAG, "[getDataFromManifest] 解析 manifest.xml 信息失败：" + e);
        }

        return value;
    }

    // 判断是主进程
    public static boolean isMainProcess(Context context) {
        // True only when the running-process list has an entry with this process's pid whose name
        // equals the package name. A null ActivityManager, a null list or an empty package name
        // each give false. A component run in its own process, named "<package>:<suffix>", fails
        // the name match.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

            if (processInfos == null) {
                return false;
            }

            String mainProcessName = context.getPackageName();

            if (TextUtils.isEmpty(mainProcessName)) {
                return false;
            }

            int myPid = android.os.Process.myPid();

            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info != null && info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }

        return false;
    }

    // endregion

    // region ============================================== 环境模式 ==============================================

    /**
     * 设置环境模式
     *
     * @param config pre（默认）：预发布环境，prd：正式环境，xgpre
     */
    public static void setEnvConfig(String config) {
        // Only "pre", "prd" and "xgpre" are kept. Null, empty or any other text, for example
        // "test", falls back to "pre".
        if (TextUtils.isEmpty(config) || "pre".equals(config)) {
            envConfig = "pre";
        } else if ("prd".equals(config)) {
            envConfig = "prd";
        } else if ("xgpre".equals(config)) {
            envConfig = "xgpre";
        } else {
            envConfig = "pre";
        }

        YxLogUtils.i(TAG, "[setEnvConfig] 设置环境模式：" + envConfig + "，设置 log 显示：" + logDebug);
    }

    /**
     * 获取环境配置信息
     *
     * @return pre（默认）：预发布环境，prd：正式环境，xgpre
     */
    public static String getEnvConfig() {
        // Returns "pre" until setEnvConfig or setIsDebug chooses another value; only those two
        // methods write the field.
        return envConfig;
    }

    /**
     * 设置是否为测试模式，配置 log 是否显示
     *
     * @param isDebug true：预发布环境，false：正式环境
     */
    @Deprecated
    public static void setIsDebug(boolean isDebug) {
        // Sets both the log flag and the environment: true gives "pre", false gives "prd". This
        // method cannot select "xgpre".
        logDebug = isDebug;

        if (isDebug) {
            envConfig = "pre";
        } else {
            envConfig = "prd";
        }

        YxLogUtils.i(TAG, "[setIsDebug] 设置环境模式：" + envConfig + "，设置 log 显示：" + logDebug);
    }

    /**
     * 检测当前是否为测试环境
     *
     * @return true：测试环境或预发布环境，false：正式环境
     */
    @Deprecated
    public static boolean isDebug() {
        // Only "prd" yields false. "pre" gives true explicitly, and "xgpre" gives true through the
        // initial value.
        boolean isDebug = true;

        if ("prd".equals(envConfig)) {
            isDebug = false;
        } else if ("pre".equals(envConfig)) {
            isDebug = true;
        }

        return isDebug;
    }

    /**
     * 设置 log 是否显示
     *
     * @param isLogDebug true：显示 log，false：隐藏log
     */
    public static void setLogDebug(boolean isLogDebug) {
        // Changes only the flag. The Umeng SDK's debug mode was set from logDebug in initUmengPush
        // and is not updated by this call.
        logDebug = isLogDebug;

        YxLogUtils.i(TAG, "[setLogDebug] 设置 log 显示：" + logDebug);

    }

    /**
     * 获取 log 显示开关
     *
     * @return true：显示 log，false：隐藏 log
     */
    public static boolean getLogDebug() {
        return logDebug;
    }

    // endregion

    // region  ============================================== SDK 版本信息 ==============================================

    /**
     * 获取SDK版本号
     *
     * @return SDK版本信息
     */
    public static String getVersion() {
        // A fixed string, printed in the init log line of each channel.
        return "2.1.1";
    }

    // endregion

}
