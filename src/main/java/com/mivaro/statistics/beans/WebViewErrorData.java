/*
 * Describes one error raised inside a WebView, covering page, resource and request details plus
 * the ping, dns and traceroute results. It exposes this data three ways: the HttpRecord getters,
 * toJson for reporting and toString for logs. Setters may fill the fields in any order. Unlike
 * AdrData and AjaxData, it reads the custom info from ExclusiveInfo when toJson is called rather
 * than when the object is built.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**   
 * 
 * Purpose: WebView发生异常的信息类 
 *   
 */

public final class WebViewErrorData implements HttpRecord {

	/** 异常发生时间. */
	private String logTime;

	/** 所处的webview的id. */
	private String webViewId;

	/** 所处的webview的key. */
	private String webViewKey;

	/** 所处的页面的url. */
	private String requestHostUrl;
	
	/** 所处的页面的name. */
	private String pageName = "";

	/** 异常的简单名. */
	private String errorName = "";

	/** 异常的业务错误码. */
	private String errorCode = "";
	
	/** 异常的详细信息. */
	private String errorDetail = "";

	/** asset资源的url. */
	private String resourceUrl = "";

	/** 异常类型. */
	private String errorType;
	
	/** 资源类型. */
	private String resourceType = "";

	/** 请求的方式. */
	private String method = "";
	
	/** 请求头信息. */
	private String reqHeaders = "";
	
	/** 响应头信息. */
	private String respHeaders = "";
	
	/** 响应的状态码. */
	private String statusCode = "";
	
	/** mimetype类型. */
	private String mimeType = "";
	
	/** 响应的数据长度. */
	private String contentLength = "";

	/** ping value */
	private String pingValue = "";

	/** dns value */
	private String dnsValue = "";

	/** traceroute value */
	private String tracerouteValue = "";

	/**
	 * 设置日志时间
	 * @param logTime 时间
	 */
	public final void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	/**
	 * 设置容器ID
	 * @param webViewId 容器ID
	 */
	public final void setWebViewId(String webViewId) {
		this.webViewId = webViewId;
	}

	/**
	 * 设置容器KEY
	 * @param webViewKey 容器Key
	 */
	public final void setWebViewKey(String webViewKey) {
		this.webViewKey = webViewKey;
	}

	/**
	 * 设置RequestHostUrl
	 * @param requestHostUrl RequestHostUrl
	 */
	public final void setRequestHostUrl(String requestHostUrl) {
        // The URL is stored as given, with no normalization or pipe replacement.
        this.requestHostUrl = requestHostUrl;
    }

	/**
	 * 设置页面名称
	 * @param pageName 页面名称
	 */
	public final void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * 设置异常简单信息
	 * @param errorName 异常简单信息
	 */
	public final void setErrorName(String errorName) {
		this.errorName = errorName;
	}

	/**
	 * 设置异常CODE
	 * @param errorCode 异常CODE
	 */
	public final void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 设置异常详细信息
	 * @param errorDetail 异常详细信息
	 */
	public final void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}

    /**
     * 设置请求URL
     * @param resourceUrl 请求URL
     */
	public final void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	/**
	 * 设置异常类型
	 * @param errorType 类型
	 */
	public final void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	/**
	 * 设置资源类型
	 * @param resourceType 资源类型
	 */
	public final void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * 设置请求方式
	 * @param method 请求方式
	 */
	public final void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 设置请求头
	 * @param reqHeaders  请求头
	 */
	public final void setReqHeaders(String reqHeaders) {
		this.reqHeaders = reqHeaders;
	}
	
	/**
	 * 设置返回头
	 * @param respHeaders 返回头
	 */
	public final void setRespHeaders(String respHeaders) {
		this.respHeaders = respHeaders;
	}
	
	/**
	 * 设置状态码
	 * @param statusCode 状态码
	 */
	public final void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	
	/**
	 * 设置mime类型
	 * @param mimeType mime类型
	 */
	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	@Override
	public final String getRequestHostUrl() {
		return requestHostUrl;
	}

	@Override
	public final String getExceptionCode() {
		// Falls back to the status code when no error code is set. For example, errorCode "" with
		// statusCode "404" yields "404", and a null errorCode also falls back.
		if (TextUtils.isEmpty(errorCode)) {
			return this.statusCode;
		}
		return errorCode;
	}

	@Override
	public final String getTracerouteValue() {
		return tracerouteValue;
	}

	@Override
	public final void setTracerouteValue(String tracerouteValue) {
		this.tracerouteValue = tracerouteValue;
	}

	@Override
	public final String getDnsValue() {
		return dnsValue;
	}

	@Override
	public final void setDnsValue(String dnsValue) {
		this.dnsValue = dnsValue;
	}

	@Override
	public final String getPingValue() {
		return pingValue;
	}

	/**
	 * 设置PING值
	 * @param pingValue PING值
	 */
	@Override
	public final void setPingValue(String pingValue) {
		this.pingValue = pingValue;
	}

	/**
	 * 设置响应数据长度值
	 * @param contentLengthValue 响应数据长度值
	 */
	public final void setContentLengthValue(String contentLengthValue) {
		this.contentLength = contentLengthValue;
	}

	@Override
	public final boolean ignoreInterval() {
		return false;
	}

	/**
	 * 转换为JSON对象
	 * @return JSON对象
	 */
	public final JSONObject toJson() {
		// Builds a new object on each call. Some JSON keys differ from the field names:
		// requestHostUrl goes out as pageUrl, method as methods, mimeType as mimetype, and the
		// container fields as webviewId and webviewKey.
		JSONObject object = new JSONObject();
		try {
			object.put("logTime", logTime);
			object.put("webviewId", webViewId);
			object.put("webviewKey", webViewKey);
			object.put("pageName", pageName);
			object.put("pageUrl", this.requestHostUrl);
			object.put("errorName", errorName);
			object.put("errorCode", errorCode);
			object.put("errorDetail", errorDetail);
			object.put("resourceUrl", resourceUrl);
			object.put("resourceType", resourceType);
			object.put("errorType", errorType);
			object.put("methods", method);
			object.put("reqHeaders", reqHeaders);
			object.put("respHeaders", respHeaders);
			object.put("statusCode", statusCode);
			object.put("mimetype", mimeType);
			object.put("contentLength", contentLength);
			// The three probe results are Base64-encoded, while all other values go out as stored.
			object.put("pingValue", StatisticsUtils.encodeBase64(pingValue));
			object.put("dnsValue", StatisticsUtils.encodeBase64(dnsValue));
			object.put("tracerouteValue", StatisticsUtils.encodeBase64(tracerouteValue));
			// The custom info is the value current at serialisation time, so a store call made
			// after the error but before toJson is included.
			object.put("exclusive", ExclusiveInfo.toJsonString());
		} catch (JSONException ex) {
			// A failed put is logged, and the object is returned holding only the keys added
			// before the failure.
			Logger.error("WebViewErrorData get JsonData happen exception: " + ex);
		}
		return object;
	}

	@Override
	public final String toString() {

		// Produces a log form with raw, unencoded values and no custom info. logTime appears under
		// the label createTime, and the headers appear as rqsHeaders and rpsHeaders.
		return "WebViewErrorData{" +
				"createTime='" + logTime + '\'' +
				", webViewId='" + webViewId + '\'' +
				", webViewKey='" + webViewKey + '\'' +
				", pageUrl='" + requestHostUrl + '\'' +
				", pageName='" + pageName + '\'' +
				", errorName='" + errorName + '\'' +
				", errorCode='" + errorCode + '\'' +
				", errorDetail='" + errorDetail + '\'' +
				", resourceUrl='" + resourceUrl + '\'' +
				", errorType='" + errorType + '\'' +
				", resourceType='" + resourceType + '\'' +
				", method='" + method + '\'' +
				", rqsHeaders='" + reqHeaders + '\'' +
				", rpsHeaders='" + respHeaders + '\'' +
				", statusCode='" + statusCode + '\'' +
				", mimeType='" + mimeType + '\'' +
				", contentLength='" + contentLength + '\'' +
				", pingValue='" + pingValue + '\'' +
				", dnsValue='" + dnsValue + '\'' +
				", tracerouteValue='" + tracerouteValue + '\'' +
				'}';
	}
}
