package com.mivaro.snaroundseller.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.mivaro.captcha.CaptchaDialog;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * What the login tests share: the back-end stand-in, the app's base Application, waiting for replies,
 * and the captcha page's part (the test plays the WebView's JavaScript).
 */
final class LoginStandIn {

    /** The app's base Application alone: it sets up the network layer. */
    public static class App extends AbsSnaroundsellerApplication {
    }

    private LoginStandIn() {
    }

    static BackendServer server() {
        return BackendServer.shared();
    }

    /** Runs the main looper (its clock too, for posted delays) until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out; calls " + server().calls());
    }

    /** The captcha dialog's page: runs its script by handing the page's token (or another) to JSInterface. */
    static void solveCaptcha(String tokenOverride) throws Exception {
        waitFor(() -> captchaDialog() != null);
        Field field = CaptchaDialog.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(captchaDialog());
        String page = fetch(shadowOf(webView).getLastLoadedUrl());
        Matcher matcher = Pattern.compile("captchaCallBack\\(\"(\\d)\", \"([^\"]*)\"").matcher(page);
        if (!matcher.find()) {
            throw new AssertionError("no captcha callback in " + page);
        }
        Object bridge = shadowOf(webView).getJavascriptInterface("JSInterface");
        Method callBack = bridge.getClass().getDeclaredMethod("captchaCallBack", String.class, String.class, String.class);
        callBack.setAccessible(true);
        callBack.invoke(bridge, matcher.group(1), tokenOverride != null ? tokenOverride : matcher.group(2), "");
    }

    private static Dialog captchaDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CaptchaDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
