/*
 * Builds the JSON body for an account login posted to ServerUrls.snasMBLoginUrl. Credentials and
 * tokens come in through a constructor, and setContext must be called before getRequest runs.
 * getRequest reads device identifiers from that Context and puts every field inside an sn_request
 * object. It wraps the finished JSON text in RequestParams, and getRequestType reports 2 to the
 * RequestTask base.
 */
package com.mivaro.snaroundseller.login.login.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.tools.deviceid.DeviceIdUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONObject;

public final class LoginRequestTask extends RequestTask {

    private Context context;
    private final String userName;
    private final String password;
    private final String uuid;
    private String secondPassword;
    private String dfpToken;
    private String detect;
    private String orderChannel;
    private String iarVerifyCode;

    /**
     * If secondPassword is non-empty, getRequest sends it as passWord2 instead of sending
     * password.
     */
    public LoginRequestTask(String userName, String password,
                            String secondPassword, String uuid, String dfpToken,
                            String detect, String orderChannel,
                            String iarVerifyCode) {
        super();
        this.userName = userName;
        this.password = password;
        this.secondPassword = secondPassword;
        this.uuid = uuid;
        this.dfpToken = dfpToken;
        this.orderChannel = orderChannel;
        this.detect = detect;
        this.iarVerifyCode = iarVerifyCode;
    }

    /**
     * This constructor leaves secondPassword null, so getRequest always sends password under
     * passWord.
     */
    public LoginRequestTask(String userName, String password, String uuid,
            String dfpToken, String detect, String orderChannel,
            String iarVerifyCode) {
        super();
        this.userName = userName;
        this.password = password;
        this.uuid = uuid;
        this.dfpToken = dfpToken;
        this.detect = detect;
        this.orderChannel = orderChannel;
        this.iarVerifyCode = iarVerifyCode;
    }

    /**
     * Call this before getRequest, because every device identifier in the body is read from this
     * Context.
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final String getUrl() {
        return ServerUrls.snasMBLoginUrl;
    }

    @Override
    public final RequestParams getRequest() {
        JSONObject httpObj = new JSONObject();
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("userName", userName);
            // TextUtils.isEmpty treats null and "" alike, so the body holds only one of passWord
            // or passWord2.
            if (TextUtils.isEmpty(secondPassword)) {
                requestObj.put("passWord", password);
            } else {
                requestObj.put("passWord2", secondPassword);
            }
            requestObj.put("type", "android");
            requestObj.put("roleType", "0");
            // 获取设备信息
            String deviceInfo;
            Context ctx = context;
            String androidId = DeviceIdUtils.getAndroidId(ctx);
            String imeiNo = DeviceIdUtils.getImei(ctx);
            String mac = DeviceIdUtils.getMacAddress(ctx);
            // Joins Android ID, IMEI and MAC in that order; StringBuffer appends a null identifier
            // as the text null.
            StringBuffer sb = new StringBuffer();
            sb.append(androidId);
            sb.append(imeiNo);
            sb.append(mac);
            int deviceLengh = sb.length();
            // lengh goes negative when the joined length is over 48, but it is only used in the
            // padding branch, where it is positive.
            int lengh = 48 - deviceLengh;
            String zeroString = "000000000000000000000000000000000000000000000000";
            // Forces odin to exactly 48 characters: a joined length of 40 gets 8 zeros appended,
            // 60 keeps only the first 48, and exactly 48 passes unchanged.
            if (deviceLengh < 48) {
                sb.append(zeroString.substring(0, lengh));// 不够48位 补0
            }
            if (deviceLengh > 48) {
                deviceInfo = sb.toString().substring(0, 48);
            } else {
                deviceInfo = sb.toString();
            }
            // The same identifiers are also sent one by one below.
            requestObj.put("odin", deviceInfo);
            requestObj.put("androidId",
                    DeviceIdUtils.getAndroidId(context));
            requestObj.put("mac",
                    DeviceIdUtils.getMacAddress(context));
            requestObj.put("imeiNo",
                    DeviceIdUtils.getImei(context));
            requestObj.put("uuid", uuid);
            requestObj.put("jsonViewType", "true");
            requestObj.put("rememberMe", "true");
            requestObj.put("rememberMeType", "app");
            requestObj.put("appName", "SNAS");
            requestObj.put("dfpToken", dfpToken);
            requestObj.put("detect", detect);
            requestObj.put("orderChannel", orderChannel);
            requestObj.put("iarVerifyCode", iarVerifyCode);
            // The body takes the shape {"sn_request": {...}}; this put runs last, so an exception
            // anywhere above leaves httpObj empty.
            httpObj.put("sn_request", requestObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A RequestParams is returned even after an exception, and in that case its body is the
        // text {}.
        return new RequestParams(httpObj.toString());
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
