/*
 * Fetches a captcha type from a back end and, when the type is one of seven known kinds, opens a
 * captcha dialog and relays its events to a caller-supplied listener. A caller gets the shared
 * instance from getInstance, may set a listener and dialog texts, and calls init. init builds the
 * request and page URLs from env and ticket, records whether the device has an orientation sensor,
 * and starts TypeRequestTask. That task runs makeRequest off the main thread and hands the
 * response body to processResult on the main thread. Both steps read the URL patterns, ticket and
 * env that init writes, so init must run first.
 */
package com.mivaro.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SnCaptchaApp {
    /**
     * Created lazily by getInstance; being static, it makes every caller share one ticket, env and
     * listener.
     */
    private static SnCaptchaApp sCaptchaApp;
    private static final String URL_EXT = "?ticket=%s&sncd=%s";
    private static final String URL_EXT2 = "?env=%s&ticket=%s&sdkversion=%s";
    private String URL_INIT_PATTERN;//初始化类型URL
    private String URL_CAPTCHA_PATTERN;//验证码URL

    private String ticket;
    private String env;
    private Context context;
    private CaptchaLauncher captchaLauncher;

    private SensorManager sensorManager;
    private String orientationSensorFlag;
    private SnListener snListener;

    /**
     * Double-checked: the lock is taken only while the instance is still null, and the second
     * check inside it stops two racing threads from each creating one.
     */
    public static SnCaptchaApp getInstance() {
        if (sCaptchaApp == null) {
            synchronized (SnCaptchaApp.class) {
                if (sCaptchaApp == null) {
                    sCaptchaApp = new SnCaptchaApp();
                }
            }
        }

        return sCaptchaApp;
    }


    /**
     * 初始化
     *
     * @param env     检测环境，SIT,PRD,PRE,XGPRE
     */
    @SuppressLint("WrongConstant")
    public void init(Context context, String ticket, int head, int logo, String env) {

        // With a null context nothing is stored and no request starts.
        if (context == null) {
            return;
        }

        // An absent ENV_SERVICE (null) means production, as for the app's other hosts.
        env = env == null ? "PRD" : env;
        this.context = context;
        this.ticket = ticket;
        this.env = env;
        String host = "";
        // The comparisons ignore case, so "prd" selects the same host as "PRD".
        if (!env.equalsIgnoreCase("SIT")) {
            if (env.equalsIgnoreCase("PRD")) {
                host = "prd.captcha.example";
            } else if (env.equalsIgnoreCase("PRE")) {
                host = "sit.captcha.example";
            } else if (env.equalsIgnoreCase("XGPRE")) {
                host = "xg.captcha.example";
            }
        } else {
            host = "sit.captcha.example";
        }

        // The patterns keep their %s placeholders, and makeRequest fills them later. URL_EXT takes
        // ticket, then sncd. URL_EXT2 takes env, ticket and sdkversion, in that order.
        // The stand-in setting (host:port of the back-end stand-in on this machine) replaces the captcha host.
        String base = System.getProperty("snaround.stub.backend") != null
                ? "http://" + System.getProperty("snaround.stub.backend") + "/iar-web" : String.format("https://%s/iar-web", host);
        URL_INIT_PATTERN = base + "/getType.json" + URL_EXT;
        URL_CAPTCHA_PATTERN = base + "/webview.html" + URL_EXT2;

        // The flag becomes the sncd query value in makeRequest: "1" when a default orientation
        // sensor exists, "0" otherwise.
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null) {
            orientationSensorFlag = "0";
        } else {
            orientationSensorFlag = "1";
        }

        // An AsyncTask can execute only once, so each init call creates and starts a fresh task.
        TypeRequestTask typeRequest = new TypeRequestTask();
        typeRequest.execute();

    }

    /**
     * Both strings are passed straight to DisplayConfig's static setters; nothing is kept on this
     * instance.
     */
    public void setDialogTextView(String title, String subTitle) {
        DisplayConfig.setTitle(title);
        DisplayConfig.setSubtitle(subTitle);
    }

    /**
     * 设置监听
     */
    public void setSnListener(SnListener snListener) {
        // Read when each callback fires, not captured earlier, so replacing or clearing the
        // listener later affects every event after that.
        this.snListener = snListener;
    }

    /**
     * 请求class
     */
    public class TypeRequestTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Runs on a worker thread, so the blocking HTTP call does not stall the main thread;
            // the params array is ignored.
            return makeRequest();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread after doInBackground and receives its body or null;
            // processResult opens the dialog from here.
            processResult(s);
        }
    }

    /**
     * 请求type
     */
    private String makeRequest() {
        try {
            // Each value is URL-encoded before substitution, so a ticket of "a b" with the flag
            // "1" gives the query ticket=a+b&sncd=1. The SDK version 1.0.9 is fixed here.
            String url = String.format(URL_INIT_PATTERN, URLEncoder.encode(ticket, "UTF-8"), URLEncoder.encode(orientationSensorFlag, "UTF-8"));
            String captchaUrl = String.format(URL_CAPTCHA_PATTERN, URLEncoder.encode(env, "UTF-8"), URLEncoder.encode(ticket, "UTF-8"), URLEncoder.encode("1.0.9", "UTF-8"));
            // The page URL goes to DisplayConfig before any network work, so it is set even when
            // the type request then fails.
            DisplayConfig.setUrl(captchaUrl);

            URL url_init = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) url_init.openConnection();
            try {
                // Connect and read each wait at most 5000 ms; a timeout surfaces as an IOException
                // and ends in the null return.
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);
                urlConnection.setRequestMethod("GET");

                int responseCode = urlConnection.getResponseCode();
                // Any status other than 200 skips the body and falls through to return null, the
                // same result as a failed connection.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = urlConnection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream; the finally closes the stream even if a read throws.
                        while ((len = is.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    out.close();
                    // The bytes are decoded with the platform default charset.
                    String result = new String(out.toByteArray());

                    return result;
                }
            } finally {
                // Runs on both the return path and the exception paths, so the connection is
                // released however the method leaves.
                urlConnection.disconnect();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached on a non-200 status or any caught exception; processResult treats null the same
        // as an empty body.
        return null;
    }

    /**
     * 处理Type请求结果
     */
    private void processResult(String result) {
        // Null or empty input ends here with no listener call, so the caller hears nothing when
        // the type request fails.
        if (TextUtils.isEmpty(result))
            return;

        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when the key is missing or the body is not a JSON
            // object; the catch below logs it and nothing is shown.
            String type = jsonObject.getString("type");
            // Only these seven type names open a dialog; any other value returns before a launcher
            // is made or a callback set. A matching type is stored in DisplayConfig before the
            // launcher is created.
            if (type.equals("voice") || type.equals("smsdown")
                    || type.equals("jigsaw") || type.equals("question")
                    || type.equals("ball") || type.equals("click") || type.equals("geometric")) {
                DisplayConfig.setType(type);
                // Each valid result creates a new launcher that replaces any earlier one in this
                // field.
                captchaLauncher = new CaptchaLauncher(context);
                captchaLauncher.showCaptcha();
            } else {
                return;
            }
            // Each launcher event maps to one listener method: token to snGetDialogResult, ready
            // to snDialogReady, load failure to snDialogOnError, finish to snDialogSuccess, close
            // to snDialogClose and cancel to snCancelDialog. Every forward checks for a null
            // listener first.
            captchaLauncher.setCallback(new CaptchaLauncher.CaptchaCallback() {

                @Override
                public void onTokenReceived(String token) {
                    if (snListener != null) {
                        snListener.snGetDialogResult(token);
                    }
                }

                @Override
                public void onReady() {
                    if (snListener != null) {
                        snListener.snDialogReady();
                    }
                }

                @Override
                public void onLoadFailed() {
                    if (snListener != null) {
                        snListener.snDialogOnError();
                    }
                }

                @Override
                public void onFinished() {
                    if (snListener != null) {
                        snListener.snDialogSuccess();
                    }
                }

                @Override
                public void onClosed() {
                    if (snListener != null) {
                        snListener.snDialogClose();
                    }
                }

                @Override
                public void onCancel() {
                    if (snListener != null) {
                        snListener.snCancelDialog();
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码结果接口
     */
    public interface SnListener {
        /**
         * 获取结果
         */
        public void snGetDialogResult(String result);

        /**
         * 验证"就绪"
         */
        public void snDialogReady();

        /**
         * 出现错误
         */
        public void snDialogOnError();

        /**
         * 验证成功
         */
        public void snDialogSuccess();

        /**
         * 弹框关闭
         */
        public void snDialogClose();

        /**
         * 取消验证
         */
        public void snCancelDialog();

    }

}
