/*
 * Wraps the base image picker so that opening the album or the camera first asks for the matching
 * runtime permission through PermissionHelper. Each request passes three callbacks and a rationale
 * string resource. The first callback runs the base picker behavior, and the other two both show
 * the same settings hint through one reused toast. The constructors keep their own copy of the
 * context for building that toast.
 */
package com.mivaro.snaroundsellersdk.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Toast;

import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.toast.CustomToast;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundsellersdk.R;
import com.mivaro.snaroundsellersdk.permission.PermissionHelper;

public class ImagePickerCompat extends MoreImagePicker {

    public ImagePickerCompat(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImagePickerCompat(final Context context, final AttributeSet attrs,
                             final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private CustomToast toast;
    /**
     * Set by both constructors and used only to build the toast and fill in its text.
     */
    private Context context;

    @Override
    public final void openAlbum() {
        // On API levels below Jelly Bean the album opens directly, with no permission request.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionHelper.getInstance().requestStoragePermission(getHostActivity(), new PermissionCallback() {
                @Override
                public final void run() {
                    // The qualified super call reaches the base picker's openAlbum; a plain
                    // openAlbum() here would re-enter this override and ask for permission again.
                    ImagePickerCompat.super.openAlbum();
                }
            }, new PermissionCallback() {
                @Override
                public final void run() {
                    showToast(R.string.permissions_tip_sdcard_setting_open);
                }
            }, new PermissionCallback() {
                @Override
                public final void run() {
                    showToast(R.string.permissions_tip_sdcard_setting_open);
                }
            }, R.string.permissions_tip_upload);
        }else{
            super.openAlbum();
        }

    }

    @Override
    public final void openCamera() {
        PermissionHelper.getInstance().requestCameraPermission(getHostActivity(), new PermissionCallback() {
            @Override
            public final void run() {
                ImagePickerCompat.super.openCamera();
            }
        }, new PermissionCallback() {
            @Override
            public final void run() {
                showToast(R.string.permissions_tip_qrcode_setting_open);
            }
        }, new PermissionCallback() {
            @Override
            public final void run() {
                showToast(R.string.permissions_tip_qrcode_setting_open);
            }
        }, R.string.permissions_tip_camera);
    }

    @Override
    public final void setMaxCount(int maxCount) {
        // The base setter runs before the check, so a zero or negative count has already been
        // passed to it when the exception is thrown.
        super.setMaxCount(maxCount);
        if (maxCount <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }
    }

    public final void showToast(int resId) {
        // One toast is created lazily and kept in the field, so later calls only replace its text
        // before showing it again.
        if (toast == null) {
            toast = CustomToast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
            toast.setup();
        } else {
            toast.setText(context.getString(resId));
        }
        toast.show();
    }

}
