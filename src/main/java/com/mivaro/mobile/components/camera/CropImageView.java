/*
 * Image view built on ImageViewTouchBase that keeps a list of HighlightView objects and a current
 * one. The list is created empty in the constructor, and the current one starts as null.
 */
package com.mivaro.mobile.components.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.snsdk.view.camera.HighlightView;
import com.mivaro.mobile.ebuy.snsdk.view.camera.ImageViewTouchBase;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
	ArrayList<HighlightView> highlights;
	HighlightView currentHighlight = null;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		highlights = new ArrayList<HighlightView>();
	}

	
}
