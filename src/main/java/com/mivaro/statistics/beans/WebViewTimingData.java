/*
 * Groups one page's timing record with its resource timings and Ajax records. size counts them,
 * and toString joins them into one string of tagged records, with the page timing first.
 */
package com.mivaro.statistics.beans;

import java.util.ArrayList;
import java.util.List;

/**   
 * 
 * Purpose: WebViewTiming数据
 *   
 */

public final class WebViewTimingData {

	/** 页面性能相关统计. */
	private PageLoadData pageTiming;

	/** 资源请求性能相关统计. */
	private List<ResourceLoadData> resTimings;

	private List<AjaxData> ajaxList;

	/**
	 * 设置页面性能
	 * @param pageTiming 页面性能
	 */
	public final void setPageTiming(PageLoadData pageTiming) {
		this.pageTiming = pageTiming;
	}

	/**
	* 添加资源Timing信息
	* @param resTimings timing信息
	*/
	public final void addResTimings(List<ResourceLoadData> resTimings) {
		// The list is created lazily, so repeated calls accumulate entries, whereas setAjaxList
		// replaces the list reference.
		if (this.resTimings == null) {
			this.resTimings = new ArrayList<>();
		}
		this.resTimings.addAll(resTimings);
	}

	/**
	 * 设置AJAX列表
	 * @param ajaxList Ajax列表
	 */
	public final void setAjaxList(List<AjaxData> ajaxList) {
		this.ajaxList = ajaxList;
	}

	/**
	 * 获取数据条数
	 * @return 页面性能、资源Timing和Ajax数据的总条数
	 */
	public final int size() {
		// The page timing counts as one record, so a page timing with 3 resources and 2 Ajax calls
		// gives 6.
		int count = 0;
		if (pageTiming != null) {
			count = 1;
		}
		if (resTimings != null) {
			count += resTimings.size();
		}
		if (ajaxList != null) {
			count += ajaxList.size();
		}
		return count;
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer(100);
		
		buffer.append("wv_pageTiming_data#!#");
		// pageTiming must be set before toString, since it is dereferenced unconditionally and
		// always written first.
		buffer.append(pageTiming.toString());
		
		if (resTimings != null && !resTimings.isEmpty()) {
			for (int cursor = 0; cursor < resTimings.size(); cursor++) {
				// Each later record starts with "$^$" and a tag, and "#!#" separates the tag from
				// the record text.
				buffer.append("$^$wv_resTiming_data#!#");
				buffer.append(resTimings.get(cursor).toString());
			}
		}
		
		if (ajaxList != null && !ajaxList.isEmpty()) {
			for (int cursor = 0; cursor < ajaxList.size(); cursor++) {
				buffer.append("$^$wv_ajax_data#!#");
				buffer.append(ajaxList.get(cursor).toString());
			}
		}
		
		return buffer.toString();
	}
}
