/*
 * Hosts a web page in a WebView with a header bar, a progress bar and an error view, taking its
 * title, URL and noteId from the launching intent. initData wires the clients, settings and the
 * JavaScript bridge, and initViews then loads the URL; initViews uses the toolbar and loading view
 * that initData creates, so it has to run after it. File uploads share state across calls: a
 * chooser entry point stores the WebView callback and the camera file path, and onActivityResult
 * or cancelFileChooser later resolves and clears them. Picture selection and scanning hand results
 * back through onActivityResult or posted events, which call JavaScript functions named by the
 * page.
 */
package com.mivaro.snaroundseller.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.utils.UrlCodec;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.WebViewHeaderBar;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.tools.openplatform.tools.OpenCustomWebView;
import com.mivaro.snaroundseller.tools.openplatform.tools.PackageInfoUtils;
import com.mivaro.snaroundseller.webview.bean.Menu;
import com.mivaro.snaroundseller.webview.utils.UriPathUtils;
import com.mivaro.snaroundseller.webview.picture.SelectPictureActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 自定义WebView的类，主要用来封装标题，进度条等
 */
public class WebViewActivity extends AbsSnaroundsellerActivity implements DownloadListener, WebViewJsCallback {

    private static final String TAG = WebViewActivity.class.getName();
    /**
     * Pending callback from the single-Uri openFileChooser overloads; it is resolved and set to
     * null in onActivityResult or cancelFileChooser.
     */
    protected ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it is resolved the same way as uploadMessage, but
     * with a one-element array or null.
     */
    protected ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Cleared and rebuilt by createCaptureIntent as the full path of the camera output file;
     * onActivityResult falls back to it when the chooser result carries no data Uri.
     */
    protected String imagePath = "";
    public OpenCustomWebView webView;
    /**
     * Set by MenuHandler to the callback of the last valid menu entry; hasMenu goes back to false
     * whenever a new page title arrives.
     */
    public String menuCallback = "";
    public Boolean hasMenu = false;
    /**
     * Name of a JavaScript function saved by onImageEntered; it is called with picture results in
     * onActivityResult for request 10005 and for type 1 events.
     */
    public String pickCallbackJs = "";
    /**
     * True between onResume and onPause.
     */
    protected boolean resumed = false;
    /**
     * URL from the intent extra; getPageTitle returns this value and it does not follow later
     * navigation.
     */
    private String url = "";
    private WebViewHeaderBar toolbar;
    private ProgressBar progressBar;
    private OpenplatFormLoadingView loadingView;
    private WebViewJsBridge jsBridge;
    private MenuHandler menuHandler;
    /**
     * When this extra is non-empty and not the literal text "null", leaving the page returns it to
     * the caller as a result instead of just finishing.
     */
    private String noteId;
    /**
     * WebView加载URL的监听
     */
    private JSWebChromeClient chromeClient = new JSWebChromeClient() {
        // Each callback first calls refreshInjection on the custom view; the progress value, 0 to
        // 100, is copied straight to the bar.
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            webView.refreshInjection(view);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        // Clearing hasMenu here means a menu shown for the previous page is no longer counted
        // until showMenus sets it again.
        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            webView.refreshInjection(view);
            toolbar.setTitle(title);
            hasMenu = false;
            super.onReceivedTitle(view, title);
        }

        // Returning true stops WebView from showing its own alert; the page stays blocked until
        // the button calls confirm.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            showDialog(message, getString(R.string.webview_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            return true;
        }

        // The first listener passed to showDialog cancels, which makes JavaScript confirm() return
        // false, and the second confirms, which makes it return true.
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            showDialog(message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.cancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // The custom web view gets the first chance to consume the prompt; a dialog is shown
            // only when handlePrompt returns false.
            if (view instanceof OpenCustomWebView && webView.handlePrompt(message, result)) {
                return true;
            }
            showDialog(message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.cancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            return true;
        }

        // File chooser entry points: ask for permissions, then offer gallery or camera
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Older platform WebViews call these openFileChooser overloads; each one stores the
            // callback and then runs the same permission and chooser flow as onShowFileChooser.
            uploadMessage = uploadMsg;
            // The storage permission is requested first and the camera permission inside its
            // callback, so the chooser opens only after both callbacks have run.
            requestStoragePermission(new PermissionCallback() {
                @Override
                public void run() {
                    requestCameraPermission(new PermissionCallback() {
                        @Override
                        public void run() {
                            // The gallery pick intent is the main target, and the camera intent
                            // goes in as an initial intent so both appear in one chooser; the
                            // result returns under FILECHOOSER_RESULTCODE. createCaptureIntent may
                            // return an empty Intent when no storage directory is usable.
                            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            Intent[] captureIntent = {createCaptureIntent()};
                            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntent);
                            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.webview_photo_title_txt));
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
                            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                        }
                    },R.string.permissions_tip_camera);
                }
            },R.string.permissions_tip_upload);
        }

        // acceptType is ignored; only images are offered.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            requestStoragePermission(new PermissionCallback() {
                @Override
                public void run() {
                    requestCameraPermission(new PermissionCallback() {
                        @Override
                        public void run() {
                            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            Intent[] captureIntent = {createCaptureIntent()};
                            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntent);
                            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.webview_photo_title_txt));
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
                            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                        }
                    },R.string.permissions_tip_camera);
                }
            },R.string.permissions_tip_upload);
        }

        // acceptType and capture are ignored; only images are offered.
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            requestStoragePermission(new PermissionCallback() {
                @Override
                public void run() {
                    requestCameraPermission(new PermissionCallback() {
                        @Override
                        public void run() {
                            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            Intent[] captureIntent = {createCaptureIntent()};
                            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntent);
                            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.webview_photo_title_txt));
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
                            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                        }
                    },R.string.permissions_tip_camera);
                }
            },R.string.permissions_tip_upload);
        }

        // Returns true right away to tell WebView that filePathCallback will be answered later,
        // before permissions are granted and before any chooser opens.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageArray = filePathCallback;
            requestStoragePermission(new PermissionCallback() {
                @Override
                public void run() {
                    requestCameraPermission(new PermissionCallback() {
                        @Override
                        public void run() {
                            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            Intent[] captureIntent = {createCaptureIntent()};
                            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntent);
                            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.webview_photo_title_txt));
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
                            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                        }
                    },R.string.permissions_tip_camera);
                }
            },R.string.permissions_tip_upload);
            return true;
        }
    };

    /**
     * Drives the header bar: onConfirm goes back in history or leaves the page, and onCancel acts
     * as a full refresh.
     */
    private WebViewActionListener navigationListener = new WebViewActionListener() {
        @Override
        public void onConfirm() {
            goBackOrFinish();
        }

        @Override
        public void onCancel() {
            if (webView != null) {
                // Stops any load in progress and blanks the view, then hides the progress bar and
                // error view before reload starts a fresh load.
                webView.stopLoading();
                webView.clearView();
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                webView.reload();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread in onCreate, so menus passed to showMenus are always applied on that thread.
        menuHandler = new MenuHandler(this);
    }

    /**
     * 设置界面
     *
     * @return
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 初始化WebView
     */
    @SuppressWarnings({ "deprecation", "SetJavaScriptEnabled" })
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initData() {
        // Creates the header bar and finds the views that initViews and the client callbacks use
        // later.
        toolbar = new WebViewHeaderBar(this);
        webView = (OpenCustomWebView) findViewById(R.id.base_web_view);
        progressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_layout_web_error);
        // createJsBridge is public and not final, so a subclass can supply a different bridge
        // object.
        jsBridge = createJsBridge();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(this);
        // webview setting
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Inserts the app marker plus its version code and version name right after the first
        // semicolon of the default agent; with version code 12 and name 1.2, "(Linux; Android"
        // becomes "(Linux;" followed by those three markers, then " Android".
        final String userAgent = webView.getSettings().getUserAgentString().replaceFirst(";",
                ";SNaseller-APP;SNaseller-APP-VERSION-CODE " + PackageInfoUtils.getVersionCode(this)
                        + ";SNaseller-APP-VERSION-NAME " + PackageInfoUtils.getVersionName(this) + ";SNaseller;");
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setDomStorageEnabled(true);
        // 设置webView缓存
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        // Page JavaScript reaches the bridge methods through a global object named snaroundseller.
        webView.addJavascriptInterface(jsBridge, "snaroundseller");
        // Registers the same view and clients with the instrumentation helper, which loadUrl later
        // uses to load pages and onDestroy tells about teardown.
        SNInstrumentation.setWebViewListener(webView, "自定义WebView", webViewClient, chromeClient);
    }

    /**
     * 初始化标题栏和监听，并加载URL
     */
    @Override
    protected void initViews() {
        // The title extra is shown only when non-empty; the page's own title replaces it later
        // through onReceivedTitle and handlePageFinished.
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        noteId = getIntent().getStringExtra("noteId");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        // 设置标题栏刷新图标
        toolbar.showRightImage(R.drawable.ic_web_refresh);
        // The back arrow follows the same back-or-finish rule as the hardware back key, and the
        // right refresh icon reloads through onCancel.
        toolbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener.onConfirm();
            }
        });
        toolbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener.onCancel();
            }
        });
        // Retry on the error view repeats the reload steps of onCancel; onReload is left empty.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                if (webView != null) {
                    webView.stopLoading();
                    webView.clearView();
                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    webView.reload();
                }
            }

            @Override
            public void onReload() {

            }
        });

        // Hides the error view before the first load, and loadUrl then loads the URL from the
        // intent.
        loadingView.hideLoading();
        loadUrl(url);
    }

    /**
     * 初始化与js交互对象类
     * 
     * @return
     */
    public WebViewJsBridge createJsBridge() {
        return new WebViewJsBridge(this, this);
    }

    /**
     * 获取标题栏对象
     * 
     * @return
     */
    public final WebViewHeaderBar getToolbar() {
        return toolbar;
    }

    /**
     * 页面加载完成：检查登录Cookie，更新标题并执行回调js
     * 
     * @param view
     * @param url
     */
    public final void handlePageFinished(final WebView view, final String url) {
        boolean showSDKLogin = false;
        // Cookies are looked up for the normalized form of the finished URL. For "a=1;
        // passportLoginFlag=1" the split yields "a=1" and " passportLoginFlag=1", and the second
        // matches; contains also matches the name inside a value.
        String cookieStr = CookieManager.getInstance().getCookie(UrlCodec.normalizeUrl(url));

        if (!TextUtils.isEmpty(cookieStr)) {
            String[] cookies = cookieStr.split(";");
            for (String cookie : cookies) {
                if (cookie.contains("passportLoginFlag")) {
                    showSDKLogin = true;
                    break;
                }
            }
        }
        if (showSDKLogin) {
            // A match logs out and closes the activity without revealing the page.
            logout();
            finishActivity();
            return;
        }
        // onPageStarted hid the web view, so it is shown again here and the progress bar is
        // hidden; the page title then overwrites any title from the intent.
        webView.refreshInjection(view);
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // 加载完成以后设置标题
        toolbar.setTitle(view.getTitle());
        // Runs after every finished page, not only the first one. With callbackJs2 "init" and
        // commonParam {"a":1} the loaded URL is javascript:init({"a":1}); commonParam is inserted
        // unquoted, and a missing one becomes init(null).
        String callbackJS = getIntent().getStringExtra("callbackJs2");
        if (!TextUtils.isEmpty(callbackJS)) {
            String js = "javascript:" + callbackJS + "(" + getIntent().getStringExtra("commonParam") + ")";
            webView.loadUrl(js);
        }
    }

    /**
     * 销毁WebView
     */
    @Override
    protected void onDestroy() {
        // The instrumentation is told first, while webView still holds the view; the null check
        // covers a web view that was never found.
        SNInstrumentation.quitWebView(webView);
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                // Removes every child of the parent layout, not only the web view, before the view
                // is destroyed and the field cleared.
                parent.removeAllViews();
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 使用外部应用打开下载链接
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long calength) {
        // Empty URLs and the literal text "null" are ignored; any other URL is handed to an
        // external app with ACTION_VIEW, and this activity then closes.
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            finishActivity();
        }
    }

    /**
     * Chooses a folder for the camera photo: public DCIM if it exists; otherwise, with storage
     * mounted, a folder named after the package at the storage root, created if needed; with
     * storage not mounted, no folder. An exception also leaves imagePath empty.
     */
    private Intent createCaptureIntent() {
        boolean showTipSD = false;
        imagePath = "";
        try {
            File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (pictureDir.isDirectory()) {
                imagePath = pictureDir.getPath();
            } else {
                String status = Environment.getExternalStorageState();
                if (!status.equals(Environment.MEDIA_MOUNTED)) {
                    showTipSD = true;
                } else {
                    imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + PackageInfoUtils.getPackageName(this);
                    File imagePathFile = new File(imagePath);
                    if (!imagePathFile.isDirectory()) {
                        imagePathFile.mkdirs();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no folder, a tip explains why (storage not mounted, or no usable space) and an
        // empty Intent is returned in place of the camera intent.
        if (TextUtils.isEmpty(imagePath)) {
            if (showTipSD) {
                showTip(R.string.webview_sdcard_txt);
            } else {
                showTip(R.string.webview_not_storage_space);
            }
            return new Intent();
        }
        // The name is the current time in milliseconds, for example ".../DCIM/1234567890123.jpg";
        // the camera writes the full image to this Uri, so onActivityResult later finds it through
        // imagePath.
        imagePath = imagePath + File.separator + System.currentTimeMillis() + ".jpg";
        Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imgIntent.putExtra("orientation", 0);
        imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, DensityUtils.getUriForFile(getApplicationContext(), new File(imagePath)));
        return imgIntent;
    }

    /**
     * webview加载URL
     * 
     * @param url
     */
    public final void loadUrl(String url) {
        "[loadUrl:] ".concat(String.valueOf(url));
        // Always passes a map with appVer set to the version name; the load is posted to the web
        // view's queue, so it runs after the current UI work such as initViews returns.
        Logger.stopTrace();
        final String finalUrl = url;
        final Map<String, String> map = new HashMap<String, String>();
        map.put("appVer", PackageInfoUtils.getVersionName(this));
        webView.post(new Runnable() {
            @Override
            public void run() {
                SNInstrumentation.loadUrl(webView, finalUrl, map);
            }
        });
    }

    /**
     * 监听物理回退按钮
     *
     * @param keyCode 当前按下的键盘
     * @param event   事件
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keyboard is hidden on every key press. Back with history goes back and consumes the
        // key; back without history finishes, with the noteId result when present, and then still
        // reaches super.onKeyDown.
        hideKeyboard();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteId", noteId);
                finishWithResult(bundle, 285212673);
            } else {
                finishActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same rule as the back key, used by the header bar's back arrow through navigationListener.
     */
    public final void goBackOrFinish() {
        hideKeyboard();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
            Bundle bundle = new Bundle();
            bundle.putString("noteId", noteId);
            // Returns noteId in a bundle under the same fixed result code that onKeyDown uses.
            finishWithResult(bundle, 285212673);
        } else {
            finishActivity();
        }
    }

    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void showMenus(List<Menu> menus) {
        // The list travels as msg.obj, so this can be called from any thread while MenuHandler
        // updates the toolbar on the main thread.
        Message message = new Message();
        message.obj = menus;
        menuHandler.sendMessage(message);
    }

    /**
     * Request code of the image chooser; onActivityResult dispatches on it.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;// webview选择文件

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (resultCode == RESULT_OK) {
                // Posts the camera path on every successful chooser result, even when a gallery
                // image was picked.
                EventBus.getDefault().post(new PictureEvent(imagePath));
                // Only one callback is answered per result, the single-Uri one first. A gallery
                // pick arrives as intent data and is converted to a file Uri. A camera shot has no
                // data, so the file at imagePath is used if it exists, and null otherwise.
                if (null != uploadMessage) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    if (result != null) {
                        // This local imagePath hides the field, which still holds the camera path.
                        String imagePath = UriPathUtils.getPath(getApplicationContext(), result);
                        result = Uri.fromFile(new File(imagePath));
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    } else {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            Uri imageUri = Uri.fromFile(file);
                            uploadMessage.onReceiveValue(imageUri);
                            uploadMessage = null;
                        } else {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }
                } else if (null != uploadMessageArray) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    if (result != null) {
                        String imagePath = UriPathUtils.getPath(getApplicationContext(), result);
                        result = Uri.fromFile(new File(imagePath));
                        uploadMessageArray.onReceiveValue(new Uri[] { result });
                        uploadMessageArray = null;
                    } else {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            Uri imageUri = Uri.fromFile(file);
                            uploadMessageArray.onReceiveValue(new Uri[] { imageUri });
                            uploadMessageArray = null;
                        } else {
                            uploadMessageArray.onReceiveValue(null);
                            uploadMessageArray = null;
                        }
                    }
                }
            } else {
                // Any result other than OK answers pending callbacks with null, so WebView does
                // not keep waiting on them.
                cancelFileChooser();
            }
        } else if (requestCode == 10005 && resultCode == RESULT_OK) {
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                if (null != bundle) {
                    String js = "javascript:" + pickCallbackJs + "(" + bundle.getString("commonParam") + ")";
                    webView.loadUrl(js);
                }
            }
        }
        // super runs last for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not just this one;
        // onResume undoes it in reverse order.
        webView.pauseTimers();
        StatisticsProcessor.legacyStop();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
        resumed = true;
    }

    @Override
    public final String getPageTitle() {
        // Returns the URL received in the intent, not the page title.
        return url;
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(final JSONObject json) {
        // Posted with a 200 ms delay on the decor view, so the toolbar is changed on the main
        // thread. For {"title":"Save","callbackJs":"onSave"} the right text shows "Save" in the
        // default color, and a tap runs javascript:onSave(). A missing title or callbackJs, or a
        // color Color.parseColor cannot read, throws and is printed; steps done before the throw
        // stay applied.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getToolbar().showRightText(json.getString("title"));
                    if (json.has("color")) {
                        getToolbar().applyRightTextColor(Color.parseColor(json.getString("color")));
                    } else {
                        getToolbar().applyRightTextColor(ContextCompat.getColor(WebViewActivity.this,
                                R.color.webview_color_0C8EE8));
                    }
                    final String callbackJs = json.getString("callbackJs");
                    getToolbar().setRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String js = "javascript:" + callbackJs + "()";
                            webView.loadUrl(js);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * 图片选择
     */
    @Override
    public void onImageEntered(String path) {
        // The argument is JSON, not a path: callbackJs names the result function, and commonParam
        // is a string that holds JSON again, for example "{\"max\":3,\"pics\":\"[]\"}". After a
        // parse error the bundle stays partly filled and the picker still opens.
        Bundle extras = new Bundle();
        try {
            JSONObject object = new JSONObject(path);
            pickCallbackJs = object.getString("callbackJs");
            String commonParam = object.getString("commonParam");
            JSONObject pathObject = new JSONObject(commonParam);
            int max = pathObject.getInt("max");
            String pathArray = pathObject.getString("pics");
            extras.putInt("max", max);
            extras.putString("imageArray", pathArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        startPage(SelectPictureActivity.class, extras);
    }

    /**
     * 事件回调
     *
     */
    public void onSuningEvent(PictureEvent event) {
        // Type 1 sends a string payload quoted, for example cb("a.jpg"); a payload that is not a
        // String is caught at the cast, leaves data null, and sends cb("null").
        if (event.type == 1) {
            String data = null;
            try {
                data = (String) event.payload;
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:" + pickCallbackJs + "(\"" + data + "\")");
        } else if (event.type == 100004) {
            // Scan result: the page reads it through getQRCodeMsg from its startQRCode callback.
            Bundle bundle = (Bundle) event.payload;
            // The scan text is stored in the bridge before the callback runs, so it is already
            // there when the page asks for it.
            jsBridge.setCaptureMsg(bundle.getString("value"));
            webView.loadUrl("javascript:" + bundle.getString("js") + "()");
        } else {
            // Every other event type reloads the page.
            webView.reload();
        }
    }

    /**
     * Answers and clears both pending callbacks, for example after a canceled chooser; exceptions
     * from the callbacks are ignored.
     */
    public final void cancelFileChooser() {
        try {
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (null != uploadMessageArray) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 自定义异步内容类，使用静态内部类防止内存泄露
     */
    private static final class MenuHandler extends Handler {

        /**
         * A message that is still queued does not keep the activity alive; after it is collected,
         * handleMessage does nothing.
         */
        private WeakReference<WebViewActivity> activityRef;

        MenuHandler(WebViewActivity activity) {
            activityRef = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public final void handleMessage(final Message msg) {
            final WebViewActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    // Each entry that has both a name and a callback overwrites the previous one,
                    // so the last valid entry wins: for [A/cbA, ""/cbB, C/cbC] the toolbar shows C
                    // and menuCallback is cbC. A null webView after onDestroy throws and is
                    // caught.
                    List<Menu> menus = (List<Menu>) msg.obj;
                    String title = activity.webView.getTitle();
                    if (menus != null) {
                        for (Menu menu : menus) {
                            String name = menu.getName();
                            String callback = menu.getCallback();
                            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(callback)) {
                                continue;
                            }
                            activity.menuCallback = callback;
                            activity.toolbar.setTitle(title);
                            activity.toolbar.showRightText(name);
                            activity.hasMenu = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Load callbacks call refreshInjection before passing on to the instrumented base client.
     */
    private JSWebViewClient webViewClient = new JSWebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            webView.refreshInjection(view);
            super.onLoadResource(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            webView.refreshInjection(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webView.refreshInjection(view);
            super.onPageStarted(view, url, favicon);
            // The web view stays hidden with the bar at 0 until handlePageFinished shows it, or
            // until onReceivedError shows the error view.
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            handlePageFinished(view, url);
            super.onPageFinished(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every navigation itself, without handing
            // links to other apps.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides both the progress bar and the page and shows the error view, whose retry
            // reloads.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            loadingView.showError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load before the base client is called.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }
    };

}
