/*
 * Specialises MoreImagePicker for goods photos: the constructor caps the picker at five images,
 * initPicker hides the delete buttons for read-only display, and setImages hands an array of URLs
 * over as a list.
 */
package com.mivaro.snaroundseller.goods.module.create.imagepacker;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;

import java.util.Arrays;

/**
 * 商品图片控件：最多5张
 */
public class YTImagePicker extends MoreImagePicker {

    public YTImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxCount(5);
    }

    /**
     * 只展示图片（查看页）
     */
    public void initPicker() {
        hideDeleteButton();
    }

    /**
     * @param images 各位置的图片地址，空位为空串或null
     */
    public void setImages(String[] images) {
        setImageUrls(Arrays.asList(images));
    }
}
