/*
 * Builds the login, registration and store check-in endpoints once, when the class is first
 * touched, by appending fixed paths to one base URL from EndpointResolver. Because the static
 * block reads AbsSnaroundsellerApplication.instance, that instance must be set before any field
 * here is read, or class initialization fails. Two store URLs keep %s slots for String.format:
 * addStoreInfoUrl takes fromType then bigCate, and updateStoreInfoUrl takes storeCode. The
 * ticket-validation URL is instead picked on each call, from a system property or the ENV_SERVICE
 * manifest meta-data.
 */
package com.mivaro.snaroundseller.login.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

/**
 * 接口地址 提供接口地址
 */
public final class ServerUrls {
    public static final String loginUrl;
    public static final String snasMBLoginUrl;
    /**
     * Resolved once, and every URL below is a plain concatenation onto it, so these fields keep
     * the base that was in effect at class initialization.
     */
    private static final String baseUrl;
    /**
     * Unlike the other URLs, this field and deviceInfoKey are not final, so other code may
     * overwrite them at runtime.
     */
    public static String secretKeyUrl;
    public static String deviceInfoKey = "newDeviInfo";
    public static final String verifyCodeCheckUrl;
    public static final String verifyCodeNewCheckUrl;
    public static final String querySmsUrl;
    public static final String checkSmsUrl;
    public static final String riskCheckUrl;
    public static final String behaviorCheckUrl;
    public static final String getVerifyCodeUrl;
    public static final String checkVerifyCodeUrl;
    public static final String verifySmsUrl;
    public static final String getMailValidationCodeUrl;
    public static final String checkMailValidationCodeUrl;
    public static final String registerUrl;
    public static final String getVerifyCodeRouterUrl;
    public static final String routerVerifyCodeNewCheckUrl;
    public static final String queryCateInfoUrl;
    public static final String saveCateInfoUrl;
    public static final String agreeOperationUrl;
    public static final String appConfirmationUrl;
    public static final String categoryCommissionUrl;
    public static final String getRzsInfoUrl;
    public static final String getRzQuaInfoUrl;
    public static final String entryStatusUrl;
    public static final String nodeStateUrl;
    public static final String paymentStatusUrl;
    public static final String queryOpCateInfoUrl;
    public static final String addStoreInfoUrl;
    public static final String updateStoreInfoUrl;
    public static final String addNewStoreInfoUrl;
    public static final String addStoreQualUrl;
    public static final String getSigndocUrl;

    static {
        // Runs during static initialization; an exception here surfaces as
        // ExceptionInInitializerError, and the class stays unusable for the rest of the process.
        baseUrl = EndpointResolver.getInstance().getBaseUrl(AbsSnaroundsellerApplication.instance.getApplicationContext());
        // Paths are joined with no separator, so the resolved base must end in a slash or the host
        // and path run together.
        loginUrl = baseUrl + "msopweb/login.action";
        snasMBLoginUrl = baseUrl + "msopweb/snasMBlogin.action";
        secretKeyUrl = baseUrl + "secretKey.htm";
        verifyCodeCheckUrl = baseUrl + "router/suning.custom.verifyCode.check";
        verifyCodeNewCheckUrl = baseUrl + "router/suning.custom.verifyCode.newCheck";
        // Ends in a slash, so whatever a caller appends becomes a further path segment.
        querySmsUrl = baseUrl + "msopweb/contract/checkSMS/querySMS/";
        //sms短信校验
        checkSmsUrl = baseUrl + "msopweb/contract/checkSMS/checkSMS";
        //风控审查
        riskCheckUrl = baseUrl + "msopweb/contract/registerCheck/riskCheck";
        //行为特征
        behaviorCheckUrl = baseUrl + "msopweb/contract/registerCheck/behaviorCheck";
        //获取验证码
        getVerifyCodeUrl = baseUrl + "msopweb/contract/registerCheck/getVerifyCode";
        //校验验证码
        checkVerifyCodeUrl = baseUrl + "msopweb/contract/registerCheck/checkVerifyCode";
        //验证短信验证码
        verifySmsUrl = baseUrl + "msopweb/contract/checkSMS/verifySMS";
        //获取邮件验证码
        getMailValidationCodeUrl = baseUrl + "o2oweb/contract/mail/getMailValidationCode";
        //检查邮件验证码
        checkMailValidationCodeUrl = baseUrl + "o2oweb/contract/mail/checkMailValidationCode";
        //注册
        registerUrl = baseUrl + "o2oweb/contract/accountRegister/register";
        getVerifyCodeRouterUrl = baseUrl + "router/suning.custom.verifyCode.get";
        // Holds the same address as verifyCodeNewCheckUrl.
        routerVerifyCodeNewCheckUrl = baseUrl + "router/suning.custom.verifyCode.newCheck";
        //查询品类信息
        queryCateInfoUrl = baseUrl + "o2oweb/gateway/checkin/appQueryCateInfo/query";
        //保存品类信息
        saveCateInfoUrl = baseUrl + "o2oweb/gateway/checkin/appSaveCateInfo/add";
        //协议确认
        agreeOperationUrl = baseUrl + "o2oweb/gateway/checkin/agreeOperation/confirm";
        //信息确认
        appConfirmationUrl = baseUrl + "o2oweb/gateway/checkin/appConfirmation/confirm";
        //品类佣金
        categoryCommissionUrl = baseUrl + "o2oweb/gateway/checkin/categoryCommission/query";
        getRzsInfoUrl = baseUrl + "o2oweb/gateway/checkin/appGetRZSInfo/query";
        getRzQuaInfoUrl = baseUrl + "o2oweb/gateway/checkin/appGetRZQuaInfo/query";
        entryStatusUrl = baseUrl + "o2oweb/gateway/checkin/appentryStatus/query";
        //节点状态查询
        nodeStateUrl = baseUrl + "o2oweb/gateway/checkin/nodeState/query";
        paymentStatusUrl = baseUrl + "o2oweb/gateway/checkin/paymentStatus/query";
        queryOpCateInfoUrl = baseUrl + "o2oweb/gateway/checkin/queryOpCateInfo/query";
        //新增店铺信息
        addStoreInfoUrl = baseUrl + "o2oweb/msnas/ssStoreInfo/addStoreInfo.htm?fromType=%s&bigCate=%s";
        //修改店铺信息
        updateStoreInfoUrl = baseUrl + "o2oweb/msnas/ssStoreInfo/updateStoreInfo.htm?storeCode=%s";
        // Unlike addStoreInfoUrl, this URL and the two below carry no format slots.
        addNewStoreInfoUrl = baseUrl + "o2oweb/msnas/ssStoreInfo/addNewStoreInfo.htm";
        addStoreQualUrl = baseUrl + "o2oweb/msnas/storeQual/addStoreQual.htm";
        getSigndocUrl = baseUrl + "o2oweb/msnas/storeQual/getSigndoc.htm";
    }

    /**
     * Reads the ENV_SERVICE string from the app's manifest meta-data; it returns null when the
     * package lookup fails, there is no meta-data, or the key is absent.
     */
    public static String getEnvService(final Context context) {
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed here, or metaData comes back null.
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged; appInfo stays null, so the method returns null.
            Log.e("ContentValues", "" + e);
        }
        return appInfo != null && appInfo.metaData != null ? appInfo.metaData.getString("ENV_SERVICE") : null;
    }

    /**
     * Picks the ticket-validation URL on each call, so a changed system property takes effect at
     * once; the property is checked before the manifest value is used.
     */
    public static String getValiTicketUrl(final Context context) {
        String appService = getEnvService(context);
        // The stand-in setting (host:port of the back-end stand-in on this machine) replaces the passport host.
        if (System.getProperty("snaround.stub.backend") != null) {
            return "http://" + System.getProperty("snaround.stub.backend") + "/ids/getValiTicket";
        }

        if (!"".equalsIgnoreCase(appService)) {
            if ("".equalsIgnoreCase(appService)) {
                return "https://passport-pre.example/ids/getValiTicket";
            }
            if ("".equalsIgnoreCase(appService)) {
                return "https://passport-xgpre.example/ids/getValiTicket";
            }
            if ("".equalsIgnoreCase(appService)) {
                return "https://passport-sit.example/ids/getValiTicket";
            }
        }
        // Default when no system property is set and no environment branch above returned.
        return "https://passport.example/ids/getValiTicket";
    }
}
