/*
 * Sets up the seller app process when it starts. onCreate turns off SDK logging, prepares the
 * printer unless a special store category is saved, starts two statistics SDKs from manifest
 * meta-data, restores saved cookies and then starts push. attachBaseContext installs MultiDex
 * before onCreate runs, and finishAllActivities walks the activities held by ActivityTracker and
 * finishes each one.
 */
package com.mivaro.snaroundseller.base;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.snaroundseller.print.util.PrinterManager;
import com.mivaro.snaroundseller.service.service.user.CookieSessionManager;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.push.PushHelper;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;
import com.mivaro.snaroundsellersdk.ibase.ActivityTracker;
import com.mivaro.openplatform.push.PushInitializer;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.List;

/*
*
* application
* 初始化及第三方 service 初始化
**/
public class SnaroundsellerApplication extends AbsSnaroundsellerApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 正式环境禁用Log，否则置为true，SDK会输入log
        Logger.logEnabled = false;

        // 判断品类
        SellerPrefs.getInstance();
        // Printer setup runs when no store category is saved yet, or when one is saved and
        // isSpecialCategory returns false; only a saved special category skips it. Both branches
        // clear the disconnect-prompt flag before init, so an earlier prompt state does not carry
        // over.
        if (SellerPrefs.getStoreBigCategory(this) == null) {
            // 重置打印机断开提示框
            PreferenceUtils.putBoolean(this, "snaround_seller", "is_printer_dis_contact", false);
            PrinterManager.getInstance().init(this);
        } else {
            SellerPrefs.getInstance();
            if (!SellerPrefs.isSpecialCategory(this)) {
                // 重置打印机断开提示框
                PreferenceUtils.putBoolean(this, "snaround_seller", "is_printer_dis_contact", false);
                PrinterManager.getInstance().init(this);
            }
        }

        // App key, environment and channel come from manifest meta-data. The channel is read as an
        // int and turned into a string, so 3 becomes "3", and both statistics SDKs get the same
        // env and channel.
        String appkey = DensityUtils.getMetaData(this, "SUNING_APPKEY");
        int env = DensityUtils.getMetaInt(this, "SUNING_YUNJI_ENVIRONMENT");
        String channel = "" + DensityUtils.getMetaInt(this, "SUNING_CHANNEL");

        // 初始化统计sdk(云迹)
        CloudytraceStatisticsProcessor.setAppKey(appkey)
                .enableDebug(false)
                .enableLocation(true)
                .setChannel(channel)
                .setUrlsitOrprd(env)
                .start(this);

        // 初始化统计sdk
        StatisticsProcessor.getBuilder()
                .enableDebug(false)
                .setChannel(channel)
                .setEnvironment(env)
                .start(this);

        // 恢复
        CookieSessionManager.getInstance().restoreCookies(this);
        // 初始化Push SDK
        PushHelper.initPush(this);
        // 初始化Push
        PushInitializer.getInstance();
        PushInitializer.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that startup code can load classes
        // from secondary dex files.
        MultiDex.install(this);
    }

    /**
     * 结束所有activity
     */
    public static void finishAllActivities() {
        final List<Activity> activities = ActivityTracker.getInstance().getActivities();
        if (activities != null && !activities.isEmpty()) {
            for (Activity activity : activities) {
                // Each finish has its own try, so one activity throwing does not stop the rest
                // from being finished.
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
