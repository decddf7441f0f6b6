/*
 * Shows a set of product images. The list arrives as one comma-separated "imageArray" intent
 * extra, is split into an array and handed to the YTImagePicker. The header title comes from the
 * "title" extra, or a default string when that is empty. The picker view is looked up in initData
 * and filled in initViews.
 */
package com.mivaro.snaroundseller.goods.module.create.ui;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.create.imagepacker.YTImagePicker;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

public class SasgShowGoodsImageActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {


    /**
     * Starts as an empty array so it is never null; initViews replaces it with the parsed images.
     */
    private String[] mPics = new String[0];



    private YTImagePicker mYtImagePicker;



    @Override
    protected final int getLayoutId() {
        return R.layout.sasg_activity_select_goods_image;
    }
        /**
     * 初始化数据
     */
    @Override
    protected final void initData() {
        mYtImagePicker = (YTImagePicker)findViewById(R.id.mip_upload_image);

        String title = getIntent().getStringExtra("title");
        HeaderBar headerBar = new HeaderBar(this);
        if(TextUtils.isEmpty(title)) {
            headerBar.setTitle(getString(R.string.sasg_goods_image_title));
        } else {
            headerBar.setTitle(title);
        }
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 初始化组件
     */
    @Override
    protected final void initViews() {
        List<String> imageList = new ArrayList<>();
        String imageArray = getIntent().getStringExtra("imageArray");
        // A missing or empty extra ends up as an empty list, so the picker receives an empty
        // array.
        if(TextUtils.isEmpty(imageArray)){
            imageArray = "";
        }

        if(!TextUtils.isEmpty(imageArray)){
            // Empty pieces are dropped: "a.jpg,,b.jpg" yields two images, a.jpg and b.jpg, in
            // their original order.
            String[] images = imageArray.split(",");
            for(int i = 0; i <images.length; i++){
                if(!TextUtils.isEmpty(images[i])) {
                    imageList.add(images[i]);
                }
            }
        }
        int length = imageList.size();
        mPics = new String[length];

        for(int i = 0 ; i < length ; i++){
            mPics[i] = imageList.get(i);
        }

        // The picker is initialised before its images are set.
        mYtImagePicker.initPicker();
        mYtImagePicker.setImages(mPics);
    }

    /**
     * 事务处理
     * @param v 事件
     */
    @Override
    public void onClick(View v){

    }

    @Override
    public final String getPageTitle() {
        return null;
    }

}
