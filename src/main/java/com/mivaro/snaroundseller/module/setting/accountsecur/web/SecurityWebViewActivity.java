/*
 * Hosts the account-security web page and serves its script bridge, registered as "CallPhone". A
 * three-argument getPicture shows the popup, and choosing a row calls handlePictureResult with
 * action "1" or "2". That configures the shared WebViewImagePicker, uploads the compressed image
 * once ready, and calls the page's named function with a JSON result. onActivityResult handles
 * other request codes itself, then always passes the result to the picker.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.setting.accountsecur.model.WebviewUploadModel;
import com.mivaro.snaroundseller.module.setting.accountsecur.photo.PhotoPickerPopup;
import com.mivaro.snaroundseller.module.setting.accountsecur.result.CallbackJson;
import com.mivaro.snaroundseller.module.setting.accountsecur.upload.ImageUploader;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.utils.UriPathUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 账户安全WebView容器
 */
public class SecurityWebViewActivity extends WebViewActivity implements SecurityBridgeCallback {

    /**
     * Accepts only dotted identifier names such as "app.onPic" or "_cb$1". callJsFunction drops
     * any name that does not fully match.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    private Activity activity;

    private WebViewImagePicker imagePicker;
    private PhotoPickerPopup photoPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected final void initData() {
        super.initData();
        // Page scripts reach this bridge as CallPhone.jumpLogin() and CallPhone.getPicture(...).
        webView.addJavascriptInterface(new SecurityJSInterfaceBridge(this, this), "CallPhone");

        // One picker serves every request. Each handlePictureResult call re-inits it and replaces
        // its listener, so only the latest request's callback receives the image.
        imagePicker = new WebViewImagePicker(this, this);
    }

    /**
     * 跳转登录
     */
    @Override
    public void onLoginRequired() {
        logout();
        finishActivity();
    }

    @Override
    public void handlePictureResult(String callback, String picId, String typeCode, String action) {
        final String JS_CALLBACK = DensityUtils.safeString(callback);
        final String DATA_TYPE = DensityUtils.safeString(typeCode);
        final String ACTION_TYPE = DensityUtils.safeString(action);
        photoPopup.dismiss();
        if (imagePicker != null) {
            int actionType;
            // A non-number such as "x" falls back to 1, the album. A number other than 1 or 2
            // reaches onActionSelected and is ignored there.
            try {
                actionType = Integer.parseInt(ACTION_TYPE);
            } catch (Exception e) {
                actionType = 1;
            }
            // init takes a fresh request code and cache folder before any intent starts.
            imagePicker.init();
            imagePicker.setListener(new WebViewImagePicker.ImageReadyListener() {
                @Override
                public void onImageReady(String imgPath) {
                    File img = new File(imgPath);
                    // If the compressed file is missing, the flow ends with no callback to the
                    // page.
                    if (!img.exists()) {
                        return;
                    }
                    ImageUploader.getInstance().uploadImage(img, DATA_TYPE, new AjaxCallBackWrapper<WebviewUploadModel>(SecurityWebViewActivity.this) {
                        @Override
                        public void handleData(WebviewUploadModel model) {
                            // A null model gives no callback. Otherwise the server message and
                            // image address return to the page along with the picture id.
                            if (model != null) {
                                String msg = DensityUtils.safeString(model.getErrorMsg());
                                String imgUrl = DensityUtils.safeString(model.getImgUrl());
                                String callResult = CallbackJson.buildResult(picId, imgUrl, msg);
                                callJsFunction(callResult, JS_CALLBACK);
                            }
                        }

                        @Override
                        public void handleError(int errorCode) {
                            // On failure the page gets an empty url and the network warning text
                            // as msg.
                            String msg = SecurityWebViewActivity.this.getString(R.string.network_warn);
                            String callResult = CallbackJson.buildResult(picId, "", msg);
                            callJsFunction(callResult, JS_CALLBACK);
                        }
                    });
                }
            });
            imagePicker.onActionSelected(actionType);

        }
    }

    @Override
    public void showPhotoPopup(String callback, final String picId, String typeCode) {
        // Script bridge methods run off the main thread, so the popup work is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View authorityView = getWindow().getDecorView();
                final String picIdFinal = DensityUtils.safeString(picId);
                // The popup is built once and reused, and shown only if not already visible. Its
                // listener is replaced each time so the latest callback, picture id and type code
                // are used.
                if (photoPopup == null) {
                    photoPopup = new PhotoPickerPopup(SecurityWebViewActivity.this);
                    photoPopup.showAtLocation(authorityView, Gravity.BOTTOM, 0, 0);
                } else if (!photoPopup.isShowing()) {
                    photoPopup.showAtLocation(authorityView, Gravity.BOTTOM, 0, 0);
                }
                photoPopup.setListener(new PhotoPickerPopup.PhotoSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Row 0 maps to action "1" and row 1 to "2", matching the album and camera
                        // codes in WebViewImagePicker.onActionSelected.
                        switch (position) {
                            case 0:
                                handlePictureResult(callback, picIdFinal, typeCode, "1");
                                break;
                            case 1:
                                handlePictureResult(callback, picIdFinal, typeCode, "2");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * Posts to the WebView before loading. For js "app.cb" the call becomes
     * javascript:app.cb('<json>'); an empty name or one failing the pattern is dropped.
     */
    public void callJsFunction(final String callResult, final String js) {
        if (!TextUtils.isEmpty(js) && JS_FUNCTION_NAME.matcher(js).matches()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:" + js + "('" + callResult + "')");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 answers whichever inherited file-chooser message is pending. A returned
        // URI is turned into a file URI; otherwise the file at imagePath is used if it exists,
        // else null is delivered. Each branch clears the message so it is answered only once.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (null != uploadMessage) {
                    Uri uri = null;
                    if (data != null && resultCode == RESULT_OK) {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        String path = UriPathUtils.getPath(getApplicationContext(), uri);
                        uri = Uri.fromFile(new File(path));

                        uploadMessage.onReceiveValue(uri);
                        uploadMessage = null;
                    } else {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            uri = Uri.fromFile(imageFile);
                            uploadMessage.onReceiveValue(uri);
                            uploadMessage = null;
                        } else {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }
                } else if (null != uploadMessageArray) {
                    Uri uri = null;
                    if (data != null && resultCode == RESULT_OK) {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        String path = UriPathUtils.getPath(getApplicationContext(), uri);
                        uri = Uri.fromFile(new File(path));

                        uploadMessageArray.onReceiveValue(new Uri[]{uri});
                        uploadMessageArray = null;
                    } else {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            uri = Uri.fromFile(imageFile);
                            uploadMessageArray.onReceiveValue(new Uri[]{uri});
                            uploadMessageArray = null;
                        } else {
                            uploadMessageArray.onReceiveValue(null);
                            uploadMessageArray = null;
                        }
                    }
                }
            } else {
                cancelFileChooser();// 特别处理返回键取消文件选择
            }
        } else if (requestCode == 10005) {
            // The commonParam extra is placed unquoted as the argument to the stored
            // pickCallbackJs function.
            if (resultCode == RESULT_OK && data != null) {
                Bundle resultData = data.getExtras();
                if (resultData != null) {
                    String callbackJs = "javascript:" + pickCallbackJs + "(" + resultData.getString("commonParam") + ")";
                    webView.loadUrl(callbackJs);
                }
            }
        }
        // Runs for every request code; the picker ignores codes other than its own.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }
}
