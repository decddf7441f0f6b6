/*
 * Plain holder for one mini program error report with twelve string fields. The fields are filled
 * either through the full constructor or through setters, and getMap flattens them into a map
 * keyed by the field names. errorType is expected to be BIZ_ERR or SYS_ERR, but the ErrType
 * annotation only marks this in source and nothing checks it at runtime.
 */
package com.mivaro.statistics.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**   
 * 
 * Purpose: 统计 小程序错误信息
 *   
 */

public class MiniProgramErr {

	/**
	 * These are the errorType values: "1" for a business error and "0" for a system error, as the
	 * field comment lists.
	 */
	public static final String BIZ_ERR = "1";
	public static final String SYS_ERR = "0";
	
	// 小程序ID
	private String sminipId = "";
	//host App
	private String app = "";
	// 小程序sdk版本号
	private String sminipSdkVersion = "";
	// 页面模板版本号
	private String jsSdkVersion = "";
	//页面带参路由
	private String pageUrl = "";
	//错误类型,可选"0"/"1"
	private String errorType = "";
	//错误详情
	private String errorDetail = "";
	//错误码
	private String errorCode = "";
	//错误接口
	private String errorInterface = "";
	//耗时ms
	private String costTime = "";
	//自定义 二级埋点
	private String subType = "";
	//自定义 附加信息
	private String sminipExclusive = "";
	
	/**
	 * Leaves every field as an empty string.
	 */
	public MiniProgramErr() {
		// do nothing
	}
	
	/**
	 * Arguments are stored as given, so null arguments replace the empty-string defaults with
	 * null.
	 */
	public MiniProgramErr(String sminipId, String app, String sminipSdkVersion, String jsSdkVersion,
			String pageUrl, @ErrType String errorType, String errorDetail, String errorCode, String errorInterface,
			String costTime, String subType, String sminipExclusive) {
		super();
		this.sminipId = sminipId;
		this.app = app;
		this.sminipSdkVersion = sminipSdkVersion;
		this.jsSdkVersion = jsSdkVersion;
		this.pageUrl = pageUrl;
		this.errorType = errorType;
		this.errorDetail = errorDetail;
		this.errorCode = errorCode;
		this.errorInterface = errorInterface;
		this.costTime = costTime;
		this.subType = subType;
		this.sminipExclusive = sminipExclusive;
	}

	public String getSminipId() {
		return sminipId;
	}

	public void setSminipId(String sminipId) {
		this.sminipId = sminipId;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}
	public String getSminipSdkVersion() {
		return sminipSdkVersion;
	}

	public void setSminipSdkVersion(String sminipSdkVersion) {
		this.sminipSdkVersion = sminipSdkVersion;
	}

	public String getJsSdkVersion() {
		return jsSdkVersion;
	}

	public void setJsSdkVersion(String jsSdkVersion) {
		this.jsSdkVersion = jsSdkVersion;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInterface() {
		return errorInterface;
	}

	public void setErrorInterface(String errorInterface) {
		this.errorInterface = errorInterface;
	}

	public String getCostTime() {
		return costTime;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getSminipExclusive() {
		return sminipExclusive;
	}

	public void setSminipExclusive(String sminipExclusive) {
		this.sminipExclusive = sminipExclusive;
	}

	/**
	 * 转换为Map
	 * @return 字段名到值的Map
	 */
	public Map<String, String> getMap() {
		// Builds a new HashMap on each call with exactly twelve entries whose keys equal the field
		// names. Null field values are kept as null entries. Changing the returned map does not
		// change this object.
		Map<String, String> map = new HashMap<>();
		map.put("sminipId", this.sminipId);
		map.put("app", this.app);
		map.put("sminipSdkVersion", this.sminipSdkVersion);
		map.put("jsSdkVersion", this.jsSdkVersion);
		map.put("pageUrl", this.pageUrl);
		map.put("errorType", this.errorType);
		map.put("errorDetail", this.errorDetail);
		map.put("errorCode", this.errorCode);
		map.put("errorInterface", this.errorInterface);
		map.put("costTime", this.costTime);
		map.put("subType", this.subType);
		map.put("sminipExclusive", this.sminipExclusive);
		return map;
	}

	/**
	 * 错误类型
	 */
	@Retention(RetentionPolicy.SOURCE)
	private @interface ErrType{}
}
