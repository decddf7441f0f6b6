package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.entity;

import com.mivaro.snaroundseller.webview.bean.PictureResult;

/**
 * Reply of a banner image upload: the uploaded image's url, as the H5 picture upload replies.
 */
public class ShopBannerPicResult extends PictureResult {
}
