/*
 * Picks an image from the album or takes a photo, compresses it, and gives the compressed file
 * path to an ImageReadyListener. Calls go in order. init sets a request code and cache folder,
 * then setListener, then onActionSelected asks permissions and starts the intent. The host finally
 * forwards onActivityResult to handleActivityResult, which reads pendingAction to decide how to
 * locate the file. Only one request is tracked at a time.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.web;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.imagepicker.biscuit.Biscuit;
import com.mivaro.snaroundseller.componentwiget.imagepicker.biscuit.CompressCallback;
import com.mivaro.snaroundseller.componentwiget.imagepicker.biscuit.CompressException;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.tools.openplatform.tools.MiuiDetector;
import com.mivaro.snaroundseller.webview.WebViewActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>WebView中从相册选图或拍照，并压缩图片</p>
 */
public class WebViewImagePicker {

    private static final String TAG = "com.mivaro.snaroundseller.module.setting.accountsecur.web.b";
    /**
     * Static, so codes stay distinct across picker instances.
     */
    private static final AtomicInteger requestCodeSeed = new AtomicInteger(1); // requestCode在1到0x00ffffff之间循环

    public interface ImageReadyListener {
        void onImageReady(String imgPath);
    }

    private Context context;
    private WebViewActivity host;
    private ImageReadyListener listener;

    /**
     * -1 means nothing pending; 20001 marks an album pick and 20002 a camera capture.
     */
    private int pendingAction = -1;
    private int requestCode = -1;
    /**
     * Stays null when no external cache folder exists, which makes openCamera stop with a tip.
     */
    private String cacheDir = null;
    private String capturePath = null;

    public WebViewImagePicker(Context context, WebViewActivity host) {
        this.context = context;
        this.host = host;
    }

    public final void init() {
        // The "/msop/" folder under the external cache holds both camera output and compressed
        // files.
        if (context.getExternalCacheDir() != null) {
            this.cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
        }
        requestCode = nextRequestCode();
    }

    public final void setListener(ImageReadyListener listener) {
        this.listener = listener;
    }

    /**
     * 1 asks storage permission, then opens the album. 2 asks storage, then camera permission, in
     * sequence before opening the camera. Other values do nothing.
     */
    public final void onActionSelected(int which) {
        switch (which) {
            case 1:
                host.requestStoragePermission(new PermissionCallback() {
                    @Override
                    public void run() {
                        openGallery();
                    }
                }, R.string.permissions_tip_upload);
                break;
                
            case 2:
                host.requestStoragePermission(new PermissionCallback() {
                    @Override
                    public void run() {
                        host.requestCameraPermission(new PermissionCallback() {
                            @Override
                            public void run() {
                                openCamera();
                            }
                        }, R.string.permissions_tip_camera);
                    }
                }, R.string.permissions_tip_upload);
                break;
            default:
                break;
        }
    }

    public final void openGallery() {
        // Set before the intent starts, so the matching result is treated as an album pick.
        pendingAction = 20001;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        host.startActivityForResult(intent, requestCode);
    }

    public final void openCamera() {
        pendingAction = 20002;
        // Set first, then reset to -1 when there is no cache folder, so no stale action is left
        // behind.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cacheDir == null) {
            pendingAction = -1;
            host.showTip("没有检测到sd卡");
            return;
        }
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the current time in milliseconds. capturePath keeps the path because
        // the camera writes to EXTRA_OUTPUT instead of returning data.
        File imageFile = new File(dir, String.valueOf(System.currentTimeMillis()) + ".png");
        capturePath = imageFile.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, DensityUtils.getUriForFile(context, imageFile));
        host.startActivityForResult(intent, requestCode);
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        int action = -1;
        // The pending action is taken and cleared only for this picker's own code. A cancelled
        // result clears it too, so a later result cannot reuse it.
        if (requestCode == this.requestCode) {
            action = pendingAction;
            pendingAction = -1;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                switch (action) {
                    case 20001:
                        // Resolves the album file through the MediaStore DATA column. On MIUI,
                        // content URIs are queried, file URIs are used directly, and any other
                        // scheme leaves picturePath empty.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Uri uri = data.getData();
                            if (uri == null) {
                                host.showTip("获取图片失败");
                                return;
                            }
                            String[] projection = {MediaStore.Images.Media.DATA};
                            String picturePath = "";
                            if (MiuiDetector.isMiui()) {
                                String scheme = uri.getScheme();
                                if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                                    projection = new String[]{MediaStore.Images.Media.DATA};
                                    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                                    if (cursor == null) {
                                        host.showTip("获取图片失败");
                                        return;
                                    } else {
                                        cursor.moveToFirst();
                                        int columnIndex = cursor.getColumnIndex(projection[0]);
                                        picturePath = cursor.getString(columnIndex);
                                        cursor.close();
                                    }
                                } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                                    picturePath = uri.getPath();
                                }
                            } else {
                                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                                if (cursor == null) {
                                    host.showTip("获取图片失败");
                                    return;
                                } else {
                                    cursor.moveToFirst();
                                    int columnIndex = cursor.getColumnIndex(projection[0]);
                                    picturePath = cursor.getString(columnIndex);
                                    cursor.close();
                                }
                            }
                            compressImage(picturePath);
                        } else {
                            host.showTip("没有检测到sd卡");
                        }
                        break;
                    case 20002:
                        // The camera result compresses the saved capturePath and does not read
                        // data.
                        compressImage(capturePath);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Biscuit compresses into cacheDir with its default settings and passes the output path on
     * success. Errors only stop the trace, so the listener never hears of them.
     */
    private void compressImage(String path) {
        Biscuit.with(context).path(path).listener(new CompressCallback() {
            @Override
            public void onSuccess(String file) {
                Logger.stopTrace();

                if (listener != null) {
                    listener.onImageReady(file);
                }
            }

            @Override
            public void onError(CompressException e) {
                Logger.stopTrace();
            }
        }).targetDir(cacheDir).applyDefaults().build().compress();
    }

    /**
     * Reads the seed and computes the next value, wrapping from 0x00ffffff back to 1. It retries
     * if another thread changed the seed in between. Seed 5 returns 5 and leaves 6; seed
     * 0x00ffffff returns 0x00ffffff and leaves 1.
     */
    private static int nextRequestCode() {
        int current;
        while (true) {
            current = requestCodeSeed.get();
            int next = current + 1;
            if (next > 0x00ffffff) next = 1;
            if (requestCodeSeed.compareAndSet(current, next)) {
                break;
            }
        }
        return current;
    }
}
