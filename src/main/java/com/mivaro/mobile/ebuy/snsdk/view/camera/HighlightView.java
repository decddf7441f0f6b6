package com.mivaro.mobile.ebuy.snsdk.view.camera;

/**
 * A crop rectangle drawn over a CropImageView.
 */
public class HighlightView {
}
