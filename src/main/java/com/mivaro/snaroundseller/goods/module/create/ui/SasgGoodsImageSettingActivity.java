/*
 * Lets a seller fill up to five product image slots, uploading each picked image at once and
 * handing the collected addresses back through the event bus. initViews seeds the slots from the
 * comma-separated imageArray extra and wires the picker. A pick compresses the file, uploads it
 * with the category and brand codes, and on a Y reply stores the returned address in the slot
 * current at pick time. A removal blanks its slot. The header's save text joins the slots into one
 * comma list and posts it before closing, while both back paths go through confirmExit.
 */
package com.mivaro.snaroundseller.goods.module.create.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.componentwiget.FloatLoadingLayout;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.common.ImageProcessor;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.goods.module.create.request.CategoryQueryBase;
import com.mivaro.snaroundseller.goods.module.create.imagepacker.YTImagePicker;
import com.mivaro.snaroundseller.goods.module.create.model.SasgGoodsImageResult;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.io.File;

/**
 * 图片设定页
 */

public class SasgGoodsImageSettingActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    private FloatLoadingLayout loadingLayout;
    private TextView rightTitleText;
    /**
     * categoryCode and brandCode are sent as the type and brand fields of every upload. Both are
     * read from the intent in initViews, and both become empty when no category code came in.
     */
    String categoryCode;
    String brandCode;
    YTImagePicker imagePicker;
    /**
     * Five image entries, one per picker slot. An empty or null entry has no uploaded image.
     */
    String[] imageUrls = new String[]{"", "", "", "", ""};
    private CategoryQueryBase imageUploader;

    @Override

    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        loadingLayout = (FloatLoadingLayout) findViewById(R.id.layout_loading);
        imagePicker = (YTImagePicker) findViewById(R.id.mip_upload_image);

        // The title bar is built in code here, which is why getPageTitle returns null.
        HeaderBar header = new HeaderBar(this);
        header.setTitle(getString(R.string.sasg_goods_image_title));
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow takes the same confirmation path as the system back key.
                confirmExit();
            }
        });
        header.addEmptyRightText();
        rightTitleText = (TextView) header.headerView.findViewById(R.id.rigth_tv_title);
        rightTitleText.setText(getString(R.string.sasg_goods_image_save));
        rightTitleText.setTextColor(getResources().getColor(R.color.sasg_color_0C8EE8));
        rightTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every slot yields one field, so the result always has five fields and four
                // commas, with empty and null slots becoming empty fields: slots {a, "", c, null,
                // ""} give "a,,c,,".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < imageUrls.length; i++) {
                    builder.append(TextUtils.isEmpty(imageUrls[i]) ? "" : imageUrls[i]);
                    if (i != imageUrls.length - 1) {
                        builder.append(",");
                    }
                }
                String raw = builder.toString();
                // No result Intent is set; the list reaches the caller only as this type 100003
                // event, under the key imageList.
                PictureEvent pictureEvent = new PictureEvent();
                pictureEvent.type = 100003;
                Bundle bundle = new Bundle();
                bundle.putString("imageList", raw);
                pictureEvent.payload = bundle;
                EventBus.getDefault().post(pictureEvent);
                finish();
            }
        });
    }


    /**
     * Closes at once when all slots are empty or null. Otherwise it shows the unsubmitted-changes
     * dialog, whose first listener does nothing and whose second calls finishActivity. Nothing is
     * posted, so slots changed since opening are not returned.
     */
    void confirmExit() {
        boolean hasImage = false;
        for (int i = 0; i < imageUrls.length; i++) {
            if (!TextUtils.isEmpty(imageUrls[i])) {
                hasImage = true;
            }
        }
        if (hasImage) {
            showDialog(getString(R.string.sasg_shop_category_modify_unsubmitted), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }
    }

    /**
     * Uses imagePicker, which initData binds. Replaces the field's five empty strings with five
     * nulls, so slots not filled from the extra stay null; the TextUtils.isEmpty checks elsewhere
     * treat null and empty alike.
     */
    @Override
    protected final void initViews() {
        imageUrls = new String[5];
        imageUploader = new CategoryQueryBase();
        String raw = getIntent().getStringExtra("imageArray");
        if (!TextUtils.isEmpty(raw) && !TextUtils.isEmpty(raw)) {
            // String.split drops trailing empty fields: "a,,c,," yields {a, "", c}, filling slots
            // 0 to 2 and leaving slots 3 and 4 null.
            String[] urls = raw.split(",");
            for (int i = 0; i < urls.length; i++) {
                imageUrls[i] = urls[i];
            }
        }
        imagePicker.setImages(imageUrls);
        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImagePicked(String path) {
                // addImage runs before the upload. If the reply fails, the slot in imageUrls keeps
                // its earlier value, whatever the picker now holds.
                imagePicker.addImage(path);
                final int pickedIndex = imagePicker.getCurrentIndex();
                final SasgGoodsImageSettingActivity activity = SasgGoodsImageSettingActivity.this;
                // The file that is uploaded is the one written by processAndSave, not the picked
                // original.
                String imagePath = new ImageProcessor().processAndSave(SasgGoodsImageSettingActivity.this, path);
                {
                    // Both callbacks below dismiss this loading indicator, whether the reply
                    // succeeds or fails.
                    activity.showCancelableLoading();
                    String type = activity.categoryCode;
                    String brand = activity.brandCode;
                    RequestParams params = new RequestParams();
                    params.put("type", type);
                    params.put("brand", brand);
                    params.put("img", new File(imagePath));
                    AjaxCallBackWrapper callBack = new AjaxCallBackWrapper<SasgGoodsImageResult>(activity) {

                        @Override
                        public void handleData(SasgGoodsImageResult result) {
                            activity.dismissLoading();
                            // An empty return flag is reported as a network problem. Only a
                            // case-insensitive Y stores the image; any other flag shows the
                            // server's error message and leaves the slot unchanged.
                            if (TextUtils.isEmpty(result.getReturnFlag())) {
                                activity.showTip(R.string.network_warn);
                            } else {
                                if (result.getReturnFlag().equalsIgnoreCase("Y")) {
                                    // Plain concatenation with no separator: domain "d/" and id
                                    // "x.jpg" give "d/x.jpg".
                                    String path = result.getDomainName() + result.getImgId();
                                    // The slot is the picker's current index when the image was
                                    // picked, not when the reply arrives.
                                    int currentIndex = pickedIndex;
                                    activity.imageUrls[currentIndex] = path;
                                } else {
                                    activity.showTip(ErrorMessageUtils.getErrorMessage(activity, result.getErrorMsg()));
                                }
                            }
                        }

                        @Override
                        public void handleError(int errorNo) {
                            activity.dismissLoading();
                            activity.showTip(R.string.network_warn);
                        }
                    };
                    RequestManager manager = new RequestManager();
                    manager.upload(GoodsUrls.uploadImgCommodityUrl, params, callBack);
                }
            }

            @Override
            public void onImageRemoved(int index) {
                // Blanks the slot in place instead of shifting later slots, so every image keeps
                // its position in the saved list.
                imageUrls[index] = "";
            }
        });
        // The codes are read after the listener is set, but they are only used when an upload
        // runs. A missing category code also clears the brand code, so both fields go out empty.
        categoryCode = getIntent().getStringExtra("categoryCode");
        brandCode = getIntent().getStringExtra("brandCode");
        if (TextUtils.isEmpty(categoryCode)) {
            brandCode = categoryCode = "";
        }
    }


    protected final int getLayoutId() {
        return R.layout.sasg_activity_select_goods_image;
    }

    @Override
    public void onClick(View v) {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed on to the picker after the base class has handled it.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
