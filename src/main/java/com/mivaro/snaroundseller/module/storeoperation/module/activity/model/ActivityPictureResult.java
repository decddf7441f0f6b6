package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import com.mivaro.snaroundseller.webview.bean.PictureResult;

/**
 * Reply of an image upload: the uploaded image's url, as the H5 picture upload replies.
 */
public class ActivityPictureResult extends PictureResult {
}
