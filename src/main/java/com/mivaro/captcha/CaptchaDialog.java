/*
 * Shows a dialog that first displays a loading layout with a GIF and optional title and subtitle,
 * then replaces its content with a WebView page once that page reports it is ready. The WebView is
 * created in the constructor, but it is wired and loaded only in onCreate through initWebView,
 * which registers a JavaScript bridge named "JSInterface". The page calls the bridge methods
 * captchaReady, captchaCallBack, captchaSuccess and captchaClose. Each one moves to the UI thread
 * and forwards to the CaptchaListener. The page URL, captcha type, title and subtitle are all read
 * from the static DisplayConfig, so they must be set before show(). dismiss destroys the WebView,
 * so a dismissed instance cannot load the page again.
 */
package com.mivaro.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CaptchaDialog extends Dialog {

    private final SnWebView webView;
    /**
     * Must be an Activity: dismiss and every JsBridge method cast it in order to check its state
     * or post to the UI thread.
     */
    private final Context ownerContext;
    /**
     * May be null; every call site in this class checks for null, so events that arrive before
     * setListener are dropped.
     */
    private CaptchaListener listener;
    private String displayMode = "embed", language = "zh-cn", title = "", subtitle = "";
    private Boolean pending = false;
    private Dialog selfDialog = this;
    /**
     * dialogWidth and dialogHeight are computed in initWebView, which runs from onCreate; only
     * dialogWidth is used to size the jigsaw layout.
     */
    private int timeoutMillis = 10000, dialogWidth, dialogHeight;
    private Boolean shown = false;
    private RelativeLayout loadingLayout;
    private TextView subtitleView, titleView;
    private SnGifView gifView;
    private View loadingView;

    /**
     * Uses the ShareDialog style. The WebView is built here with the owner context, so its
     * settings and clients exist before onCreate loads the page.
     */
    public CaptchaDialog(Context context) {
        super(context, R.style.ShareDialog);
        ownerContext = context;
        webView = new SnWebView(ownerContext);
    }

    /**
     * Pixels per dp; for example, 3.0 means 1 dp equals 3 px.
     */
    private float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * The load listener and the bridge are registered before loadUrl, so the page can reach
     * "JSInterface" as soon as it runs. Any exception from loading is swallowed, and the loading
     * layout then stays on screen.
     */
    private void initWebView(Context context) {
        webView.setSnWebViewListener(new SnWebView.SnWebViewListener() {
            @Override
            public void onSslError() {
                if (listener != null) listener.onError();
            }
            @Override
            public void onLoadStateChanged(Boolean state) {
                if (listener != null) listener.onLoaded(state);
            }
        });
        // This name must match the name removed in dismiss and the object name the page calls.
        webView.addJavascriptInterface(new JsBridge(), "JSInterface");

        dialogWidth = computeDialogWidth();
        dialogHeight = computeDialogHeight();

        try {
            String url = DisplayConfig.getUrl();
            webView.loadUrl(url);
            webView.buildLayer();
        } catch (Exception e) {

        }
    }

    /**
     * Takes 4/5 of the screen width in portrait, or of 3/4 of the height in landscape, with a
     * floor of 289.5 dp. Portrait example, 1080x1920 at density 3: base is 1080, width is 864 px,
     * which is 288 dp; that rounds below 290, so the width becomes (int)(289.5*3) = 868 px.
     */
    private int computeDialogWidth() {
        int h = DisplayConfig.getScreenHeight(getContext());
        int w = DisplayConfig.getScreenWidth(getContext());
        float density = getDensity();
        int base = h < w ? h * 3 / 4 : w;
        int width = base * 4 / 5;
        float dp = width / density;
        float threshold = 289.5f;
        // Adding 0.5 and truncating rounds to the nearest dp, so any width under 289.5 dp is
        // raised to 289.5 dp.
        if ((int) (dp + 0.5f) < 290) width = (int) (threshold * density);
        return width;
    }

    /**
     * Takes 9/19 of the screen height in portrait, or of 3/4 of the height in landscape. Portrait
     * example, 1080x1920 at density 3: 1920*9/19 = 909 px, which is 303 dp; that is below 500, so
     * the height becomes (int)(289.5*3) = 868 px.
     */
    private int computeDialogHeight() {
        int h = DisplayConfig.getScreenHeight(getContext());
        int w = DisplayConfig.getScreenWidth(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        int base = h < w ? h * 3 / 4 : h;
        int height = base * 9 / 19;
        float dp = height / density;
        float threshold = 289.5f;
        if ((int) (dp + 0.5f) < 500) height = (int) (threshold * density);
        return height;
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * Stops and destroys the WebView first. It closes the window with super.dismiss only while the
     * owning Activity is still alive. Any exception, including a context that is not an Activity,
     * is swallowed.
     */
    @Override
    public void dismiss() {
        try {
            shown = false;
            webView.stopLoading();
            webView.removeJavascriptInterface("JSInterface");
            webView.removeAllViews();
            webView.destroy();
            // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) ownerContext == null) || ((Activity) ownerContext).isFinishing() || ((Activity) ownerContext).isDestroyed())
                    return;
            } else if (((Activity) ownerContext == null) || ((Activity) ownerContext).isFinishing()) {
                return;
            }
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void hide() {
        shown = false;
        super.hide();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initWebView(ownerContext);
        setContentView(R.layout.sn_wait_progressdialog);

        loadingLayout = (RelativeLayout) findViewById(R.id.ll);
        gifView = (SnGifView) findViewById(R.id.iv);
        gifView.resume();
        // The GIF shows the icon resource held by CaptchaResources.
        gifView.setGifResource(new CaptchaResources().getIconResId());

        loadingView = findViewById(R.id.view1);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.tv1);
        subtitleView = (TextView) findViewById(R.id.tv2);
        title = DisplayConfig.getTitle();
        subtitle = DisplayConfig.getSubtitle();
        // Title and subtitle are applied only when both are non-empty; otherwise the layout's own
        // text stays.
        if (!subtitle.isEmpty() && !title.isEmpty()) {
            titleView.setText(title);
            subtitleView.setText(subtitle);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        shown = true;
        super.show();
    }

    /**
     * Methods called from JavaScript do not run on the UI thread, so each method posts to the
     * owner Activity's UI thread before it touches views or the listener.
     */
    private class JsBridge {
         @JavascriptInterface
        public void captchaCallBack(String code, final String value, String info) {
            try {
                final int status = Integer.parseInt(code);
                ((Activity) ownerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 1) {
                            if (listener != null) listener.onResult(true, value);
                        } else {
                            if (listener != null) listener.onResult(false, value);
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
         @JavascriptInterface
        public void captchaClose() {
            ((Activity) ownerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    if (listener != null) listener.onClose();
                }
            });
        }
         @JavascriptInterface
        public void captchaReady() {
            ((Activity) ownerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String type = DisplayConfig.getType();
                    if (type.equals("voice")) {
                        setContentView(webView, new ViewGroup.LayoutParams((int) (getDensity() * 320.0f), (int) (getDensity() * 258.0f)));
                    } else if (type.equals("jigsaw")) {
                        setContentView(webView, new ViewGroup.LayoutParams(dialogWidth, dialogWidth - 20));
                    } else if (type.equals("smsdown")) {
                        setContentView(webView, new ViewGroup.LayoutParams((int) (getDensity() * 320.0f), (int) (getDensity() * 258.0f)));
                    } else if (type.equals("question")) {
                        setContentView(webView, new ViewGroup.LayoutParams(DisplayConfig.getScreenWidth(getContext()), DisplayConfig.getScreenHeight(getContext())));
                    } else if (type.equals("ball")) {
                        setContentView(webView, new ViewGroup.LayoutParams(DisplayConfig.getScreenWidth(getContext()), DisplayConfig.getScreenHeight(getContext())));
                    }
                    if (listener != null) listener.onLoaded(true);
                }
            });
        }
         @JavascriptInterface
        public void captchaSuccess() {
            ((Activity) ownerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onSuccess();
                }
            });
        }
    }
    /**
     * All calls arrive on the UI thread. onLoaded gets true from captchaReady and false from
     * WebView load errors, and onResult carries the page's value string as the token.
     */
    public interface CaptchaListener {
        void onError();
        void onLoaded(Boolean loaded);
        void onResult(boolean success, String token);
        void onSuccess();
        void onClose();
    }
}
