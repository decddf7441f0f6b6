/*
 * Singleton that holds the statistics endpoint settings and the last parsed remote config. URL
 * mode and the https switch choose the host prefix built by buildHostUrl, to which getSdkGifUrl
 * and getConfigUrl append their paths, and a non-empty extraParam switches the config request to a
 * form that carries it. parseConfig replaces the held AppSetting on each call and runs every
 * registered SamplingStrategy over the app part, and the result backs hasConfig and getSplitKeys.
 */
package com.mivaro.sastatistics.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.sastatistics.model.AppSetting;
import com.mivaro.sastatistics.model.SamplingStrategy;
import com.mivaro.sastatistics.jsbridge.JsBridgeWebChromeClient;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public final class StatisticsConfig {
    private static final Object lock = new Object();
    private static StatisticsConfig instance = null;

    private List<WeakReference<Activity>> activityRefs;

    private AppSetting config;
    private SSLSocketFactory sslSocketFactory;
    private String extraParam;
    /**
     * Any nonzero value selects https; starts at 1.
     */
    private int httpsSwitch;
    private Set<SamplingStrategy> handlers;
    /**
     * 0, 2 and 3 each pick their own host, and 1 or any other value picks the default host; starts
     * at 1.
     */
    private int urlMode;

    private StatisticsConfig() {
        urlMode=1;
        httpsSwitch=1;
        extraParam="";
        activityRefs = new ArrayList<>();

        SSLSocketFactory factory = null;
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, null, null);
            factory = ctx.getSocketFactory();
        }
        catch (GeneralSecurityException e) {
            StatisticsLog.infoLog("StatisticsConfig", "System has no SSL support");
        }
        // Stays null when the platform offers no TLS context.
        sslSocketFactory = factory;
        // A HashSet, so the strategies run in no fixed order when parseConfig applies them.
        handlers = new HashSet<>();
        handlers.add(new SamplingStrategy.AccessSampler());
        handlers.add(new SamplingStrategy.CustomSampler());
        handlers.add(new SamplingStrategy.FullSampler());
        handlers.add(new SamplingStrategy.OrderSampler());
        handlers.add(new SamplingStrategy.RegisterSampler());
        handlers.add(new SamplingStrategy.NoOpSampler());
        handlers.add(new SamplingStrategy.SearchSampler());
    }

    /**
     * The null check and creation both run under lock, so only one instance is made; the context
     * is not stored.
     */
    public static StatisticsConfig getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                context.getApplicationContext();
                instance = new StatisticsConfig();

            }
        }
        return instance;
    }

    public static void setDebug(boolean isDebug) {
        // Debug turns on every level; otherwise Integer.MAX_VALUE sits above every level, so even
        // errors stop logging.
        StatisticsLog.setLevel(isDebug ? Log.VERBOSE : Integer.MAX_VALUE);
    }

    public static void setLogEnabled(boolean enable) {
        JsBridgeWebChromeClient.debugMode = enable;
    }

    /**
     * Returns the open builder ending in a slash, so callers append only the path.
     */
    private StringBuilder buildHostUrl() {
        StringBuilder builder = new StringBuilder();
        // The stand-in setting (host:port of this machine) replaces every environment's host.
        if (System.getProperty("snaround.stub.backend") != null) {
            return builder.append("http://").append(System.getProperty("snaround.stub.backend")).append("/");
        }
        boolean useHttps = httpsSwitch!=0 ? true : false;
        builder.append((useHttps ? "https://" : "http://"));
        switch (urlMode) {
            case 0:
                builder.append(useHttps ? "clicksit.stats.example/" : "clicksit.stats.example/");
                break;
            case 1:
            default:
                builder.append(useHttps ? "click.stats.example/" : "click.stats.example/");
                break;
            case 2:
                builder.append(useHttps ? "clickxgpre.stats.example/" : "clickxgpre.stats.example/");
                break;
            case 3:
                builder.append(useHttps ? "clickpre.stats.example/" : "clickpre.stats.example/");
                break;
        }
        return builder;
    }

    protected final String getSdkGifUrl() {
        return buildHostUrl().append("sa/phoneSDK5.gif").toString();
    }

    protected final String getConfigUrl() {
        StringBuilder builder1;
        String param="";
        // With no extraParam the plain config path is used; otherwise, e.g. extraParam "abc" gives
        // the host plus sa/conf/appSDKConfig.gif?i=abc.
        if (TextUtils.isEmpty(extraParam)){
            builder1 = buildHostUrl().append("sa/phoneSDKConfig.gif");
        }else {
            builder1 = buildHostUrl().append("sa/conf/appSDKConfig.gif?i=");
            param = extraParam;
        }
        return builder1.append(param).toString();
    }

    /**
     * Splits the app config's pageId on commas, e.g. "p1,p2" gives two keys; before any parse, or
     * when pageId is absent, the result is an empty array.
     */
    protected final String[] getSplitKeys() {
        String[] keys = new String[0];
        if (config == null) {
            return keys;
        }

        AppSetting.AppConfig appConfig = config.getAppConfig();
        if (appConfig == null || appConfig.pageId == null) {
            return keys;
        }

        return appConfig.pageId.split(",");
    }

    public final AppSetting parseConfig(JSONObject json) {
        // create a new model object on parse new config data every time
        config = new AppSetting();

        // A null reading leaves an empty AppSetting held, so hasConfig turns false and the caller
        // receives null.
        if (json == null) {
            return null;
        }

        String sdkConfig;
        // Both keys present means a wrapped reply; otherwise the whole object is read as the SDK
        // config.
        if (json.has("appConfig") && json.has("sdkConfig")) {
            String appJson = json.optString("appConfig");
            config.setAppConfig(GsonUtil.fromJson(appJson, AppSetting.AppConfig.class));
            AppSetting.AppConfig appConfig = config.getAppConfig();

            if (appConfig != null) {
                // Each strategy receives the same AppConfig object before the SDK part is read.
                for (SamplingStrategy strategy : handlers) {
                    strategy.apply(appConfig);
                }
            }

            sdkConfig = json.optString("sdkConfig");
        } else {
            sdkConfig = json.toString();
        }

        // A parse failure stores a null SdkConfig, yet the AppSetting is still returned, so
        // callers check getSdkConfig as LoadSettingsTask does.
        AppSetting.SdkConfig sdkModel = GsonUtil.fromJson(sdkConfig, AppSetting.SdkConfig.class);
        config.setSdkConfig(sdkModel);

        return config;
    }

    public final boolean hasConfig() {
        return config != null && config.getSdkConfig() != null;
    }

    public final void setUrlMode(int mode) {
        StatisticsLog.info("StatisticsConfig", "setUrlsitOrprd--prdorsit : " + mode);
        urlMode = mode;
    }

    public final String getExtraParam() {
        return extraParam;
    }

    public final void setExtraParam(String param) {
        // Null becomes empty, so extraParam never holds null.
        extraParam = param==null ? "" : param;
    }

    public final void setHttpsSwitch(int isHttpsOpen) {
        StatisticsLog.info("StatisticsConfig", "setHttpsSwitch--code:" + isHttpsOpen);
        httpsSwitch = isHttpsOpen;
    }

    /**
     * The app's source-path prefix: the identifier it asks its config with.
     */
    protected final String getSourcePrefix() {
        // Returns the same value as getExtraParam.
        return extraParam;
    }

    public final Set<SamplingStrategy> getHandlers() {
        return handlers;
    }
}
