package com.mivaro.snaroundseller.webview.picture;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundseller.webview.R;
import com.mivaro.snaroundseller.webview.bean.PictureResult;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

/**
 * Lets the user fill up to "max" picker slots, uploading each picked image immediately and keeping
 * the returned URL in imagePaths by slot. Saving joins the filled slots into one comma-separated
 * string, posts it as a PictureEvent on the default EventBus and finishes. Leaving by the header
 * back button or the system back key goes through checkAndExit, which asks for confirmation when
 * any slot is filled. initData must run before initViews, because initViews uses the imagePicker
 * that initData looks up.
 */
public class SelectPictureActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    ImagePickerCompat imagePicker;
    /**
     * One entry per picker slot, where an empty entry means no image. initViews resizes the
     * array to "max".
     */
    String[] imagePaths = new String[5];

    /**
     * Scans every slot; any non-empty entry counts as content and triggers the dialog. Only the
     * second listener finishes the activity, while the first does nothing.
     */
    final void checkAndExit() {
        boolean haveContent = false;
        for (String path : imagePaths) {
            if (!TextUtils.isEmpty(path)) {
                haveContent = true;
            }
        }
        if (haveContent) {
            showDialog(getString(R.string.webview_save_content_alert),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishActivity();
                        }
                    });
        } else {
            finishActivity();
        }
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    protected final void initData() {
        imagePicker = (ImagePickerCompat) findViewById(R.id.mip_upload_image);

        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.webview_select_picture));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndExit();
            }
        });
        headerBar.addEmptyRightText();
        TextView right = (TextView) headerBar.headerView.findViewById(R.id.rigth_tv_title);
        right.setText(R.string.webview_save);
        right.setTextColor(ContextCompat.getColor(this, R.color.webview_color_0C8EE8));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins only non-empty slots, adding a comma only when something has already been
                // appended. For example, ["a", "", "b", null] gives "a,b", and all-empty slots
                // give "", which is still posted.
                StringBuilder images = new StringBuilder();
                for (String string : imagePaths) {
                    if (!images.toString().isEmpty() && !TextUtils.isEmpty(string)) {
                        images.append(",");
                    }
                    if (!TextUtils.isEmpty(string)) {
                        images.append(string);
                    }
                }
                String uploadString = images.toString();
                PictureEvent event = new PictureEvent(uploadString);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected final void initViews() {
        Intent intent = getIntent();
        String images = intent.getStringExtra("imageArray");
        // "max" defaults to 5 and fixes the slot count, replacing the initial array.
        int maxCount = intent.getIntExtra("max", 5);
        imagePaths = new String[maxCount];
        if (!TextUtils.isEmpty(images) && !TextUtils.isEmpty(images)) {
            String[] pictures = images.split(",");
            // Copies at most maxCount URLs. For example, "u1,u2,u3" with max 2 keeps u1 and u2;
            // with max 5, the last two slots stay null.
            System.arraycopy(pictures, 0, imagePaths, 0, Math.min(pictures.length, imagePaths.length));
        }
        imagePicker.setColumnCount(2);
        imagePicker.setItemHeight(165.0F);
        // Arrays.asList wraps imagePaths without copying it.
        imagePicker.setImageUrls(java.util.Arrays.asList(imagePaths));
        imagePicker.setMaxCount(maxCount);
        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImagePicked(String imagePath) {
                // Each pick starts its own upload; showCancelableLoading runs after execute, and
                // both callback paths call dismissLoading.
                ImageUploadTask task = new ImageUploadTask(imagePath);
                task.setCallback(new AjaxCallBackWrapper<PictureResult>(SelectPictureActivity.this) {
                    @Override
                    public void handleData(PictureResult result) {
                        dismissLoading();
                        // Success is a case-insensitive "Y" flag. The URL is then stored in the
                        // slot the picker reports as current, so that slot is read when the
                        // response arrives, not when the pick happened.
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            String url = result.getImgUrl();
                            int currentPosition = imagePicker.getCurrentIndex();
                            imagePaths[currentPosition] = url;
                            imagePicker.addImage(url);
                        } else {
                            showTip(result.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(int errorNo) {
                        dismissLoading();
                        showTip(R.string.webview_error_txt);
                    }
                });
                task.execute();
                showCancelableLoading();
            }

            @Override
            public void onImageRemoved(int position) {
                // The slot is blanked to "" rather than removed, so the slot positions stay fixed
                // and save and checkAndExit skip it.
                imagePaths[position] = "";
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the picker so that it can receive the images from the screens it
        // launched.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        checkAndExit();
    }
}
