/*
 * Static entry point for the statistics service. setAppKey records a start time and returns a
 * Build, whose setters collect options. Build's start initializes the shared StatisticsService,
 * applies the options and starts it, then may configure the acceleration layer. Until start has
 * run, the static service field is null, and most forwarding methods return at once with nothing,
 * null, false or an empty string. A few, such as setPageTraceName, setWebViewFaster and
 * refreshAppExclusiveInfo, act on other globals directly without that check.
 */
package com.mivaro.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.ExclusiveInfo;
import com.mivaro.statistics.beans.MiniProgramErr;
import com.mivaro.statistics.beans.ProbeData;
import com.mivaro.statistics.core.PageTrackManager;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

public class CloudytraceStatisticsProcessor {

    /**
     * Assigned only in Build.start; the null checks throughout this class test whether start has
     * run.
     */
    private static StatisticsService mStatisticsService;

    /**
     * Set only by the first setAppKey call, so repeated calls keep the earliest time; Build.start
     * subtracts it to log how long setup took.
     */
    private static long initTime = 0;

    /**
     * Synchronized so two concurrent first calls cannot both set initTime; each call returns a new
     * Build, so options are not shared between builders.
     */
    public static synchronized Build setAppKey(String key) {
		if (initTime == 0) {
			initTime = System.currentTimeMillis();
		}
        return new Build().setAppKey(key);
    }

    public static void setCellPhoneType(final String phoneStr) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCellPhoneType(phoneStr);
    }

    @Deprecated
    public static void setUrlsitOrprd(final int id) {
        // Same call as setServerEnv.
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setServerEnv(id);
    }

    public static void setServerEnv(final int id) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setServerEnv(id);
    }

    public static void onPause(final Context context) {
    }

    public static void onResume(final Context context) {
    }
    public static void onResume(final Context context,final String activityName){
        setPageTraceName(context,activityName);
    }
    public static void setPageTraceName(final Context context,
            final String pageName) {
    	// Goes to PageTrackManager directly, so page names are recorded even before start has run.
    	PageTrackManager.getInstance().putPageName(context, pageName);
    }

    public static void setPerfData(final String pageName,
            final String timestamp, final String event,
            final String pageStartTime, final String pageEndTime) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setPerfData(pageName, timestamp, event, pageStartTime,
                pageEndTime);
    }

    /**
     * Sends an empty subName and false for supNet.
     */
    public static void setCustomData(final String pageName,
            final String eventCode, final Object jsonData) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCustomData(pageName, "", eventCode, jsonData, false);
    }

    /**
     * Also sends an empty subName and false for supNet, the same as the three-argument overload.
     */
    public static void setCustomData(final String pageName,
            final String eventCode, final Object jsonData, boolean focused) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCustomData(pageName, "", eventCode, jsonData, false);
    }


    /**
     * Forwards supNet; like every overload without a subName parameter, it passes an empty string
     * for subName.
     */
    public static void setCustomData(final String pageName,
            final String eventCode, final Object jsonData, boolean focused,
            boolean supNet) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCustomData(pageName, "", eventCode, jsonData, supNet);
    }

    /**
     * Of the three overloads that take subName, only this one forwards supNet; the other two send
     * false.
     */
    public static void setCustomData(final String pageName,
            final String subName, final String eventCode,
            final Object jsonObject, boolean focused, boolean supNet) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCustomData(pageName, subName, eventCode, jsonObject, supNet);
    }

    public static void setCustomData(final String pageName,
            final String subName, final String eventCode,
            final Object jsonObject, boolean focused) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCustomData(pageName, subName, eventCode, jsonObject, false);

    }

    public static void setCustomData(final String pageName,
            final String subName, final String eventCode,
            final Object jsonObject) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCustomData(pageName, subName, eventCode, jsonObject, false);
    }

    public static void setBusiExceptionData(final String eventCode,
    		String httpMethod,
    		String httpStatusCode,
    		String urlDomain,
    		String apiInfo,
    		String apiVersion,
    		String serviceCode,
    		final String errorCode,
            final String errorDesc) {
        if (mStatisticsService == null) {
            return;
        }
        // Unlike the other forwarding methods, exceptions here are caught and logged instead of
        // reaching the caller.
        try {
            mStatisticsService.setBusiExceptionData(eventCode, httpMethod,
            		httpStatusCode, urlDomain,
            		apiInfo, apiVersion, serviceCode,
            		errorCode, errorDesc);
        } catch (final Exception e) {
            Logger.error("setBusiExceptionData", e);
        }

    }

    public static void setUserId(final String uid) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setUserId(uid);
    }

    public static void setUserId(final String uid, final String nickName,
            final String token) {
        if (mStatisticsService == null) {
            return;
        }
        // The three-argument form calls setUserInfo rather than setUserId.
        mStatisticsService.setUserInfo(uid, nickName, token);
    }

    @Deprecated
    public static void setNoResUrlSamplingRate(final int percentage) {
        if (mStatisticsService == null) {
            return;
        }
        // Requires start to have run, even though the rate is stored on the HttpSamplingConfig
        // singleton rather than on the service.
        HttpSamplingConfig.getInstance().setPerfPercent(percentage);
    }

    @Deprecated
    public static void setResUrlSamplingRate(final int percentage) {
        if (mStatisticsService == null) {
            return;
        }
        HttpSamplingConfig.getInstance().setPerfPercentResource(percentage);

    }

    public static void setWebViewFaster(final boolean isShell) {
        // Writes a global flag with no service check, so it can be set before start.
        MAAGlobal.isWebViewFaster = isShell;
    }

    public static void setAppLaunchTimeData(final AppLaunchType appLaunchType,final String moduleName,final long appLaunchTime) {
        if (mStatisticsService == null) {
            return;
        }
        // A negative launch time is clamped to 0, and a null launch type defaults to icon, before
        // the values reach the service.
        long time = appLaunchTime;
        if (time < 0) {
            time = 0;
        }
        AppLaunchType tempLaunchType = appLaunchType;
        if (tempLaunchType == null) {
            tempLaunchType =  AppLaunchType.icon;
        }
        mStatisticsService.setAppLaunchTimeData(tempLaunchType, moduleName, time);

    }

    public static String moduleStart(String moduleName, String moduleVersion){
        if (mStatisticsService == null) {
            return null;
        }
       // Returns null before start; otherwise returns whatever the service produces for this
       // module.
       return  mStatisticsService.moduleStart(moduleName, moduleVersion);
    }
    
    public static void setModuleInitTimeData(final ModuleDataType type,final String moduleName) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setModuleInitTimeData(type, moduleName);

    }
    
    public static void setModuleTime(final String moduleName,final long actionEntry,final long pageLoadStartTime,final long internalLoadTime,final long internalFinshTime,final long externalFinishTime,final long webview_first) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setModuleTime(moduleName, actionEntry, pageLoadStartTime, internalLoadTime, internalFinshTime, externalFinishTime, webview_first);
    }

    public static void uploadLogFile(final String msg, final Object log,
            final boolean isCompressing, final boolean isFocusUpload,
            final boolean isSample,
            final CloudytraceLogFileUploadListener logFileUploadListener) {
        if (mStatisticsService == null) {
            return;
        }
        // Both overloads fix the last two service flags to true and false. This one passes the
        // listener and discards the boolean result, while the other passes no listener and returns
        // the result.
        mStatisticsService.uploadLogFile(msg, log, isCompressing, isFocusUpload, isSample,
                true, false, logFileUploadListener);
    }

    public static boolean uploadLogFile(final String msg, final Object log,
            final boolean isCompressing, final boolean isFocusUpload,
            final boolean isSample) {
        if (mStatisticsService == null) {
            return false;
        }
        return mStatisticsService.uploadLogFile(msg, log, isCompressing, isFocusUpload,
                isSample, true, false, null);
    }

    public static void setLogFileCacheSize(final long size) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setLogFileCacheSize(size);
    }

    public static boolean postNetcheck(final String netDomain,
            final int errorCode, final String tag, final boolean ifHotKey) {
        if (mStatisticsService == null) {
            return false;
        }
        // Builds a probe record for the domain, error code and tag, with ifHotKey controlling
        // setIgnoreInterval. The answer comes from StatisticsUtils.needCheckNetwork; the service
        // is consulted only to check that start has run.
        final ProbeData data = new ProbeData(netDomain, errorCode, tag);
        data.setIgnoreInterval(ifHotKey);
        return StatisticsUtils.needCheckNetwork(data);
    }

    public static String getCustomSampling() {
        if (mStatisticsService == null) {
            return null;
        }
        // Read from a static StatisticsService method; the instance check only gates the call on
        // start having run.
        return StatisticsService.getCustomSampling();
    }

    public static void setCustomLocation(final String locationType,
            final String province, final String city, final String district,
            final String latitude, final String longitude) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCustomLocation(locationType, district, province, city, longitude,
                latitude);
    }

    public static boolean isLogFileSampling(final boolean isUrgent) {
        if (mStatisticsService == null) {
            return false;
        }
        // isUrgent chooses between the urgent and normal sampling results, both read from static
        // StatisticsService methods.
        if (isUrgent) {
            return StatisticsService.isUrgentLogSampled();
        } else {
            return StatisticsService.isNormalLogSampled();
        }
    }

    public static void refreshAppExclusiveInfo(final String sminipId,
            final String app, final String sminipsdkversion,
            final String jssdkversion, final String pageUrl,
            final String errorType, final String errorDetail,
            final String errorCode, final String errorInterface,
            final String sminipExclusive) {
    	// Stored on ExclusiveInfo without a service check, so it takes effect even before start.
    	ExclusiveInfo.store(sminipId, app,
                sminipsdkversion, jssdkversion, pageUrl, errorType,
                errorDetail, errorCode, errorInterface, sminipExclusive);
    }

    public static void miniProgramError(final MiniProgramErr bean) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.miniProgramError(bean);
    }

    /**
     * Collects options for start. By default location, rate updates and both crash captures are
     * on, while fatal-exception capture, debug and all three accelerations are off, with server
     * environment 1 and encrypt 0.
     */
    public static class Build {
        private String appKey;
        private boolean isUpdateRatio = true;
        private String channel;
        private String proxyParameter;
        private CloudytraceListener cloudytraceListener;
        private ManuallySpecifyListener manuallySpecifyListener;
        private boolean isEnableLocation = true;
        private boolean isDebug;
        private int serverEnv = 1;

        private String maaKey;
        private boolean isDnsFastest = Boolean.FALSE;
        private boolean isHttpFastest = Boolean.FALSE;
        private boolean isHttpsFastest = Boolean.FALSE;
        private int encrypt = 0;
        private boolean isCatchCrash = true;
        private boolean isCatchNativeCrash = true;
        private boolean isCatchFatalException = false;


        public Build setAppKey(String key) {
            this.appKey = key;
            return this;
        }

        public Build setIsUpdateRatio(boolean isUpdateRatio) {
            this.isUpdateRatio = isUpdateRatio;
            return this;
        }

        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Build setProxyParameter(String proxyParameter) {
            this.proxyParameter = proxyParameter;
            return this;
        }

        public Build setStatisticsListener(
                CloudytraceListener cloudytraceListener) {
            this.cloudytraceListener = cloudytraceListener;
            return this;
        }

        public Build setManuallySpecifyListener(
                ManuallySpecifyListener manuallySpecifyListener) {
            this.manuallySpecifyListener = manuallySpecifyListener;
            return this;
        }

        public Build enableLocation(boolean isEnableLocation) {
            this.isEnableLocation = isEnableLocation;
            return this;
        }

        public Build enableDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Writes the same serverEnv field as setEnv, so whichever of the two is called last wins.
         */
        @Deprecated
        public Build setUrlsitOrprd(int env) {
            this.serverEnv = env;
            return this;
        }

        public Build setEnv(int env) {
            this.serverEnv = env;
            return this;
        }

        public Build setProxyOrEncrypt(int encrypt){
            this.encrypt = encrypt;
            return this;
        }

        public Build setMAAKey(String maaKey){
            this.maaKey = maaKey;
            return this;
        }

        public Build enableDnsAccelerate(boolean isfast){
            this.isDnsFastest = isfast;
            return this;
        }

        public Build enableHttpAccelerate(boolean isfast){
            this.isHttpFastest = isfast;
            return this;
        }

        public Build enableHttpsAccelerate(boolean isfast){
            this.isHttpsFastest = isfast;
            return this;
        }

        public Build enableCrash(boolean isCatchCrash){
            this.isCatchCrash = isCatchCrash;
            return this;
        }

        public Build enableNativeCrash(boolean isCatchNativeCrash){
            this.isCatchNativeCrash = isCatchNativeCrash;
            return this;
        }
        public Build enableCatchFatalException(boolean isCatchFatalException){
            this.isCatchFatalException = isCatchFatalException;
            return this;
        }
        /**
         * Initializes the service with the application context, then applies the service options
         * before calling its start, so the settings are in place when it begins.
         */
        public void start(Context context) {
            StatisticsService.init(context.getApplicationContext());
            mStatisticsService = StatisticsService.getInstance();
            mStatisticsService.setAppKey(appKey);
            StatisticsService.setDebug(isDebug);
            mStatisticsService.setCatchCrash(isCatchCrash);
            mStatisticsService.setCatchNativeCrash(isCatchNativeCrash);
            mStatisticsService.setCatchFatalException(isCatchFatalException);
            mStatisticsService.setEnableLocation(isEnableLocation);
            mStatisticsService.setUpdateRatio(isUpdateRatio);
            mStatisticsService.setServerEnv(serverEnv);
            mStatisticsService.setChannel(channel);

            mStatisticsService.setCloudytraceListener(cloudytraceListener);
            mStatisticsService.setManuallySpecifyListener(manuallySpecifyListener);
            mStatisticsService.start();

            // The acceleration layer is configured only when maaKey is non-empty and HTTP or HTTPS
            // acceleration is enabled; DNS acceleration alone does not trigger it.
            if (!TextUtils.isEmpty(maaKey)) {
                if (isHttpFastest || isHttpsFastest) {
                    String tempProxy = proxyParameter;
                    // The proxy parameter and encrypt value reach MAAGlobal only inside this
                    // branch, before GlobalContext receives the acceleration flags and key.
                    MAAGlobal.setProxyParameter(tempProxy);
                    MAAGlobal.setProxyOrEncrypt(encrypt);
                    GlobalContext.setContext(context, isDebug, isDnsFastest, isHttpFastest, isHttpsFastest, maaKey);
                }
            }
            // Measured from initTime, so it includes any time the caller spent between setAppKey
            // and start.
            long endTime = System.currentTimeMillis() - initTime ;
            Logger.debug("statistics init time:"+endTime);
        }

    }

    public static String getPageHeaderKey() {
        // A constant key that is returned whether or not the service has started.
        return "sn_page_source";
    }

   
    public static String getDeviceToken() {
        // Returns an empty string before start, while moduleStart and getCustomSampling return
        // null in the same case.
        if (mStatisticsService == null) {
            return "";
        }
        return mStatisticsService.getDeviceId();
    }

}
