/*
 * Shows a single image from the "imgUrl" intent extra and closes when the image is tapped.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

public class LookBigImageActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    private ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_look_big_image;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void initData() {
        imageView = (ImageView) findViewById(R.id.iv_big_img);
        imageView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("imgUrl");
        // A missing or empty URL starts no load, so the image view keeps its layout content.
        if (!TextUtils.isEmpty(url)) {
            GlideImageLoader.loadImage(LookBigImageActivity.this,imageView,url);
        }
    }
}
