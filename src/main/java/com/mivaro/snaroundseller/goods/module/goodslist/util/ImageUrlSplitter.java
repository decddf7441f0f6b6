/*
 * Turns one comma-separated string of image URLs into an array, dropping empty entries; split is
 * static, so it works without the singleton.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ImageUrlSplitter {

	/** instance */
	private static final ImageUrlSplitter instance = new ImageUrlSplitter();
	
	/**
	 * get instance
	 */
	public static ImageUrlSplitter getInstance() {
		return instance;
	}
	
	/**
	 * private constructor
	 */
	private ImageUrlSplitter() {
	}
	
	/**
	 * split by comma, skipping empty parts
	 */
	public static String[] split(String urls) {
		List<String> parts = new ArrayList<String>();
		if (!TextUtils.isEmpty(urls)) {
			// String.split drops trailing empty strings but keeps inner ones, so "a,,b," gives
			// "a", "", "b" and the check below removes the "".
			String[] arrays = urls.split(",");
			for (int i = 0; i < arrays.length; i++) {
				if (!TextUtils.isEmpty(arrays[i])) {
					parts.add(arrays[i]);
				}
			}
		}
		// Null or empty input yields a zero-length array, never null, so callers can loop over the
		// result directly.
		String[] result = new String[parts.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = parts.get(i);
		}
		return result;
	}
}
