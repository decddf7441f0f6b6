/*
 * Sets up the push SDK and turns a tapped push message into app navigation. initPush reads the
 * environment from the ENV_SERVICE manifest meta-data and configures GalveDorManager. It then
 * registers for a device token, uploading device info once a token arrives, installs a message
 * receiver and turns the notification switch on. handleYxMessage parses a notification intent into
 * a PushResult and passes it to dispatchPushResult. That method either cold-starts the app through
 * launchWithPushIntents, stacks MainActivity with an optional WebViewActivity, or brings the
 * current top activity back to the front. gatherUserInfo runs separately and reads the customer
 * number from RequestQueue when it is called.
 */
package com.mivaro.snaroundseller.push;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.request.RequestQueue;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.push.event.PushEvent;
import com.mivaro.snaroundseller.push.model.PushResult;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.utils.TopActivityUtils;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YxAppInfo;
import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.bean.GalveDorConfig;
import com.galvedor.lib.inter.YxGatherInfoReceiver;
import com.galvedor.lib.inter.GalveDorReceiver;
import com.galvedor.lib.inter.GalveDorRegisterResultReceiver;
import com.galvedor.lib.inter.GalveDorSwitchResult;
import com.galvedor.lib.utils.YxLogUtils;
import com.galvedor.lib.utils.YxMessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 云信推送Helper
 */
public final class PushHelper {

    /**
     * 初始化推送
     */
    public static void initPush(final Application app) {
        final Context appContext = app.getApplicationContext();
        String environment = getEnvironment(appContext);
        // Any environment other than exactly "prd" turns SDK logging on, for example a manifest
        // value of "sit". Because getEnvironment falls back to "prd", a build without the
        // meta-data key logs nothing.
        boolean isDebug = !"prd".equals(environment);
        GalveDorConfig pushConfig = new GalveDorConfig.Builder("YTXX")
                .showLog(isDebug)
                .setEnv(environment)// 配置使用环境
                .showUmengToast(false)
                .build();

        String pkg = "com.mivaro.snaroundseller";
        // This intent is only turned into an intent-scheme URI for the log line below. It is
        // neither started nor passed to the SDK.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snaspushscheme://" + pkg + "/galvedor?YXInfo=value"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YxLogUtils.i("YTPush", "[initSDKPush]:华为通知跳转data配置=" + intent.toUri(Intent.URI_INTENT_SCHEME));

        GalveDorManager.initPush(app,
                pushConfig,
                new GalveDorRegisterResultReceiver() {

                    @Override
                    public void onPushRegisterSuccess(final String deviceToken) {
                        YxLogUtils.i("YTPush", "[func#onPushRegisterSuccess] 推送注册成功，deviceToken = " + deviceToken);
                        // Device info is uploaded only inside the success callback, so a failed
                        // registration skips the upload. The customer number is read from
                        // RequestQueue at callback time, not when initPush ran.
                        GalveDorManager.gatherDeviceInfo(appContext,
                                new YxAppInfo.DeviceInfoBuilder("1")
                                        .custNo(RequestQueue.getCustNo())
                                        .build(),
                                new YxGatherInfoReceiver() {
                                    @Override
                                    public void onGatherInfoSuccess(String result) {
                                        YxLogUtils.i("YTPush", "上传设备采集信息结果：" + result);
                                    }

                                    @Override
                                    public void onGatherInfoFailure(String result) {
                                        YxLogUtils.i("YTPush", "上传设备采集信息结果失败：" + result);
                                    }
                                });
                    }

                    @Override
                    public void onPushRegisterFailure(String code, String message) {
                        YxLogUtils.i("YTPush", "[func#onPushRegisterFailure] 推送注册失败，s =" + code + "s1 = " + message);
                    }
                });

        GalveDorManager.setPushReceiver(new GalveDorReceiver() {

            @Override
            public void onMessageReceive(Context context, YxMessage msg) {
                YxLogUtils.i("YTPush", "[onMessageReceive]" + msg);
            }

            @Override
            public void onNotificationClicked(Context context, YxMessage msg) {
                YxLogUtils.i("YTPush", "[onNotificationClicked]" + msg);
            }


            @Override
            public Notification onNotification(Context context, YxMessage msg) {
                YxLogUtils.i("YTPush", "[onNotification]" + msg);
                return null;
            }

        });
        /**
         * 开启通知栏开关
         */
        GalveDorManager.setPushSwitch(appContext, "1", new GalveDorSwitchResult() {

            @Override
            public void onSwitchSuccess(String result) {
                YxLogUtils.i("YTPush", "[onSwitchSuccess]" + result);
            }

            @Override
            public void onSwitchFailure(String result) {
                YxLogUtils.i("YTPush", "[onSwitchFailure]" + result);
            }
        });
    }

    /**
     * 获取当前环境，未配置时返回 prd
     */
    private static String getEnvironment(Context context) {
        ApplicationInfo appInfo = null;
        try {
            // A NameNotFoundException is only printed, leaving appInfo null so the method falls
            // through to "prd".
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String environment = null;
        if ((appInfo != null) && (appInfo.metaData != null)) {
            // Bundle.getString gives null when the key is absent or holds a non-string value.
            // Either case ends in the "prd" fallback below.
            environment = appInfo.metaData.getString("ENV_SERVICE");
        }
        if (environment == null) {
            environment = "prd";
        }
        return environment;
    }

    /**
     * 信息上传
     */
    public static void gatherUserInfo(Context context) {
        // The user info carries whatever RequestQueue.getCustNo returns at call time. Both results
        // are only logged.
        GalveDorManager.gatherUserInfo(context, new YxAppInfo.UserInfoBuilder(RequestQueue.getCustNo())
                        .build(),
                new YxGatherInfoReceiver() {
                    @Override
                    public void onGatherInfoSuccess(String instanceId) {
                        YxLogUtils.d("YTPush", "[initUserInfoYXGather] " + instanceId);
                    }

                    @Override
                    public void onGatherInfoFailure(String result) {

                        YxLogUtils.d("YTPush", "[initUserInfoYXGather] " + result);
                    }
                });
    }

    /**
     * 分发推送结果
     *
     * @param context           上下文
     * @param pushResult        返回的推送结果
     */
    static void dispatchPushResult(Context context, PushResult pushResult) {
        Logger.flushTrace();
        // Order matters here: MainActivity goes in first and WebViewActivity last. When
        // startActivities runs, the web page therefore sits on top with the home screen
        // underneath.
        List<Intent> pushIntents = new ArrayList<>();
        // 构造一个默认启动首页的Intent
        Bundle habitsData = new Bundle();
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtras(habitsData);
        pushIntents.add(mainIntent);
        // 如果URL不为空，则拼装启动网页的Intent
        if (pushResult != null && !TextUtils.isEmpty(pushResult.getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", pushResult.getUrl());
            Intent targetIntent = new Intent(context, WebViewActivity.class);
            targetIntent.putExtras(bundle);
            pushIntents.add(targetIntent);
        }
        // App未打开，直接启动App到指定页面
        if (!TopActivityUtils.isActivityOpen(null)) {
            launchWithPushIntents(context, pushIntents);
            return;
        }
        // 如当前页面是MainActivity
        if (TopActivityUtils.isActivityOpen(MainActivity.class)) {
            // App在首页，发送事件通知
            EventBus.getDefault().post(new PushEvent(1));
            // mainIntent carries FLAG_ACTIVITY_NEW_TASK, which lets this start from a non-activity
            // context. The WebViewActivity intent, if present, lands above it.
            context.startActivities(pushIntents.toArray(new Intent[pushIntents.size()]));
        } else {
            // In this branch another activity is on top, and the push URL is not used. Either that
            // activity is brought forward, or the app is launched with no push intents at all.
            if (context != null) {
                String topClassName = TopActivityUtils.getTopActivityName();
                if (!TextUtils.isEmpty(topClassName)) {
                    "[startTopActivity]:推送消息跳转当前页面".concat(String.valueOf(topClassName));
                    Logger.flushTrace();
                    // 将当前顶部页面带回前台
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // topClassName must be a fully qualified activity class inside this package
                    // for the component to resolve.
                    ComponentName componentName = new ComponentName(context.getPackageName(), topClassName);
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                } else {
                    // Passing null skips the pushIntents extra, so the launch carries no push
                    // target.
                    launchWithPushIntents(context, null);
                }
            }
        }
    }


    /**
     * 解析华为通知消息来启动应用，仅华为使用
     *
     * @param context 上下文
     * @param intent  意图
     */
    public static void handleYxMessage(Context context, Intent intent) {

        // Intents are handled only on devices GalveDorManager reports as Huawei. All others return
        // here.
        if ((intent == null) || (!GalveDorManager.isHuaweiDevice())) {
            return;
        }
        // The SDK parses the intent itself. A null result or a non-empty error string stops
        // handling before anything is dispatched.
        YxMessage yxMessage = YxMessageUtils.initYxMessageFromHuaWei(context, intent);
        if (yxMessage == null || 
                !TextUtils.isEmpty(yxMessage.getError())) {
            return;
        }
        PushResult pushResult = null;
        // actionParam holds the JSON for PushResult, and the parsed url is then overwritten with
        // the message's action. If parsing throws, pushResult stays null and dispatch still runs,
        // opening MainActivity only.
        if (yxMessage != null && !TextUtils.isEmpty(yxMessage.getActionParam())) {
            try {
                pushResult = new GsonBuilder().create().fromJson(yxMessage.getActionParam(), PushResult.class);
                if (pushResult != null) {
                    pushResult.setUrl(yxMessage.getAction());
                }
                YxLogUtils.i("YTPush", "[handleYXMessage]:接受到源消息数据转换为PushResult=" + pushResult);
            } catch (Exception e) {
                YxLogUtils.i("YTPush", "[handleYXMessage]:原始消息数据转换失败");
                e.printStackTrace();
            }
        }
        // 分发推送数据
        dispatchPushResult(context, pushResult);
    }

    /**
     * 启动App，并将Intent数组传给App
     *
     * @param context 上下文
     * @param intents Intent数组
     */
    private static void launchWithPushIntents(Context context, List<Intent> intents) {
        if (context == null) {
            return;
        }
        Logger.flushTrace();
        // The launch intent resolves the app's launcher activity. The push intents travel as a
        // parcelable ArrayList under the key "pushIntents"; the cast holds because
        // dispatchPushResult builds an ArrayList.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.mivaro.snaroundseller");
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (intents != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("pushIntents", (ArrayList<? extends Parcelable>) intents);
                intent.putExtras(bundle);
            }
        }
        context.startActivity(intent);
    }

}
