/*
 * Lets a seller view and replace the store banner. On start, loadShopBanner queries the current
 * banner, splits its comma-separated URLs and shows them in a one-slot image picker. Picking an
 * image uploads the local file at once, and only the URL the server returns is added to the
 * picker. Tapping confirm sends the picker's first URL with the saved store code to be stored, and
 * the screen closes when the reply's returnFlag is "Y". The picker and loadingView fields are
 * shared by all of these callbacks, and both are assigned in initData, so initData must run before
 * initViews calls loadShopBanner.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity.ShopBannerBean;
import com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity.ShopBannerPicResult;
import com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity.ShopBannerResult;
import com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity.UpdateShopBannerResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StoreShopBannerActivity extends AbsSnaroundsellerActivity {
    private OpenplatFormLoadingView loadingView;
    /**
     * Assigned in initData and used by every callback; onActivityResult forwards to it.
     */
    ImagePickerCompat picker;
    @Override
    public final String getPageTitle() {
        // Returns null because the visible title is set on the HeaderBar built in initData.
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_activity_shop_banner;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the picker process the results of activities it launched.
        picker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_store_operation_sign));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        headerBar.addEmptyRightText();
        headerBar.setRightText(R.string.app_confirm);
        headerBar.setRightTextColor(ContextCompat.getColor(this, R.color.app_color_0c8ee8));
        headerBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty picker only shows a tip, and no request is sent.
                if (picker.getImageList().isEmpty()) {
                    showTip(StoreShopBannerActivity.this.getString(R.string.app_store_banner_alert));
                } else {
                    // Only the first entry is sent, even if the loaded comma list put several URLs
                    // into the picker.
                    String headerPic = picker.getImageList().get(0);
                    SellerPrefs.getInstance();
                    String storeCode = SellerPrefs.getStoreCode(StoreShopBannerActivity.this);
                    ManageShopBannerTask task = new ManageShopBannerTask(storeCode, headerPic);
                    task.setCallback(new AjaxCallBackWrapper<UpdateShopBannerResult>(StoreShopBannerActivity.this) {
                        @Override
                        public void handleData(UpdateShopBannerResult result) {
                            dismissLoading();
                            // Success needs returnFlag "Y" in any case; any other value, including
                            // null, shows the mapped server error and keeps the screen open.
                            if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                                finishActivity();
                            } else {
                                showTip(ErrorMessageUtils.getErrorMessage(StoreShopBannerActivity.this, result.getErrorMsg()));
                            }
                        }

                        @Override
                        public void handleError(int status) {
                            dismissLoading();
                            showTip(R.string.app_error_txt);
                        }
                    });
                    task.execute();
                    // The loading dialog appears after execute, and both handleData and
                    // handleError dismiss it, so every reply path clears it.
                    showCancelableLoading();
                }
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.flv_signboard);
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public final void onRetry() {
                // Retry reruns the same query, which shows loading again and repeats the parsing
                // below.
                loadShopBanner();
            }

            @Override
            public final void onReload() {

            }
        });
        picker = (ImagePickerCompat) findViewById(R.id.picker_signboard);
        picker.setMaxCount(1);
        picker.setColumnCount(1);
        // Together with one column and a maximum of one, this makes the picker a single wide slot;
        // FIT_XY stretches the image to fill it.
        picker.setItemHeight(115.0F);
        picker.setScaleType(ImageView.ScaleType.FIT_XY);
        picker.setDefaultImage(R.drawable.icon_store_pic_default_big);
        picker.setAddImage(R.drawable.app_ic_add_pic_long);
        picker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public final void onImageRemoved(int position) {

            }

            @Override
            public final void onImagePicked(String url) {
                // Uploads the local file path at once under the type code "snas_upload_banner", so
                // confirm later sends a server URL and not a local path.
                UploadBannerPicTask task = new UploadBannerPicTask(url, "snas_upload_banner");
                task.setCallback(new AjaxCallBackWrapper<ShopBannerPicResult>(StoreShopBannerActivity.this) {
                    @Override
                    public void handleData(ShopBannerPicResult result) {
                        dismissLoading();
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            // Only a successful upload adds an image; on failure the picker stays
                            // as it was.
                            picker.addImage(result.getImgUrl());
                        } else {
                            showTip(ErrorMessageUtils.getErrorMessage(StoreShopBannerActivity.this, result.getErrorMsg()));
                        }
                    }

                    @Override
                    public void handleError(int status) {
                        dismissLoading();
                        showTip(R.string.app_error_txt);
                    }
                });
                task.execute();
                showCancelableLoading();
            }
        });
    }

    @Override
    protected final void initViews() {
        loadShopBanner();
    }

    /**
     * Reads the store code from SellerPrefs on each call, so a retry uses the current value.
     */
    private void loadShopBanner() {
        SellerPrefs.getInstance();
        String storeCode = SellerPrefs.getStoreCode(StoreShopBannerActivity.this);
        QueryShopBannerTask task = new QueryShopBannerTask(storeCode);
        task.setCallback(new AjaxCallBackWrapper<ShopBannerResult>(StoreShopBannerActivity.this) {
            @Override
            public void handleData(ShopBannerResult result) {
                // The loading view is hidden before the result is checked; the failure branch then
                // switches it to the error view.
                loadingView.hideLoading();
                ShopBannerBean bean = result.getBean();
                // Both a "Y" flag and a non-null bean are needed, otherwise the screen shows the
                // error view and a tip.
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && bean != null) {
                    String bannerUrl = bean.getBannerUrl();
                    List<String> pathlist = new ArrayList<>();
                    // banner urls come as a comma-separated list
                    if (!TextUtils.isEmpty(bannerUrl)) {
                        // StringTokenizer skips empty tokens, so "a,,b," yields [a, b] and a
                        // trailing comma adds nothing; spaces are not trimmed.
                        StringTokenizer dataStringTokenizer = new StringTokenizer(
                                bannerUrl, "," );
                        while (dataStringTokenizer.hasMoreElements()) {
                            pathlist.add((String) dataStringTokenizer.nextElement());
                        }
                    }
                    // An empty or null bannerUrl passes an empty list to the picker.
                    picker.setImageUrls(pathlist);
                } else {
                    loadingView.showError();
                    showTip(ErrorMessageUtils.getErrorMessage(StoreShopBannerActivity.this,
                            result.getErrorMsg()));
                }
            }

            @Override
            public void handleError(int status) {
                // Transport failures show only the error view with its retry, and no tip, unlike
                // the server-error branch.
                loadingView.showError();
            }
        });
        task.execute();
        loadingView.showLoading();
    }
}
