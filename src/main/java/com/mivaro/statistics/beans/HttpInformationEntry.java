/*
 * Collects the timing, network and error details of one HTTP request and renders them as one
 * pipe-separated record. The constructor stamps the start time, reads the signal strength and
 * generates a trace id. It also takes the sampling config, data cache and custom info from their
 * shared instances. Callers then fill phase timestamps through the public fields and results
 * through the setters. toString writes a fixed field order, zeroing phase timings unless the
 * config is absent or the request took longer than its latency threshold, and getVerifyTime shifts
 * each timestamp by the local-to-server offset.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.core.PageTrackManager;
import com.mivaro.statistics.core.StatisticsState;
import com.mivaro.statistics.core.DeviceInfoUtils;
import com.mivaro.statistics.core.DeviceInfoUtils.NetworkTypes;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.UUID;

/**   
 * 
 * Purpose: HTTP请求实体类信息 
 *   
 */
public class HttpInformationEntry implements HttpRecord{

	private String requestHostUrl = "";		//请求URL
	private String pageUrl;					//页面路径  	
	private String statusCode = "";			//API返回状态码
	private String responseHead ="";		//api接口返回结果明细	
	private String responseLength = "";		//api返回报文大小
	private String exceptionCode = "";		//请求失败错误码		
	private String exceptionName = "";		//错误类型
	private String exceptionInfo = "";		//错误明细        
	private int maaFast = -1;				//是否使用MAA加速,未使用为-1
	private String signalStrength ="";		//信号量大小       
	private long requestTime;				//接口的耗时(毫秒)
	private long startTime;					//（接口请求开始时间,单位：ms）

	public long dnsStart = 0L;				//接口的dns解析开始时间（单位：ms）
	public long dnsEnd = 0L;				//接口的dns解析结束时间
	private long redirectStart = 0L;		//（重定向开始时间，单位：ms）
	public long redirectEnd = 0L;			//（重定向结束时间）
	public long connectStart = 0L;			//（接口链接开始开始时间，单位：ms）
	public long connectEnd = 0L;			//（接口链接结束时间）
	public long secureConnStart = 0L;		//接口安全链接开始时间（单位：ms）
	public long secureConnEnd = 0L;			//接口安全链接结束时间
	public long sendStart =  0L;			//（接口发送数据开始时间）
	public long sendEnd = 0L;				//（接口发送数据结束时间）
	public long firstPkgStart = 0L;			//（第一数据包的开始时间）
	private long firstPkgEnd = 0L;			//（第一数据包的结束时间,单位ms）
	public long remainingPkgStart = 0L;		//剩余数据包开始时间（单位：ms）
	public long remainingPkgEnd = 0L;		//剩余数据包结束时间

	private String requestHead ="";			//api接口请求明细

	private String pingValue = "";       	//服务器连通性信息
	private String dnsValue = ""; 			//DNS解析信息
	private String tracerouteValue = ""; 	//traceroute路由信息
	private String traceId = ""; 			//APP 侧 生成uuid,请求串联

	private String traceType = "SDK"; 		//HIROTrace来源SDK
	private String serverIP = ""; 			//解析后服务端ip
	private String localDnsIP = ""; 		//本地dns
	private String exclusiveInfo = "";		//自定义信息
	/**
	 * The offset is static, so each new instance overwrites the value used by every instance,
	 * including ones built earlier.
	 */
	private static String timeOffset; 		//本地和服务器时间差

	/**
	 * Read in toString; when it is null, phase timings are always reported.
	 */
	HttpSamplingConfig config;

	/**
	 * When this is null, toString omits the pageUrl and server-time fields, so the record has two
	 * fewer fields.
	 */
	private DataStore prefs;

	public HttpInformationEntry() {
		timeOffset = StatisticsService.getInstance().getDifferTime();
		// The start time defaults to construction time. setStartTime can replace it, which changes
		// later requestTime calculations and the first output field.
		startTime = StatisticsUtils.getCurrentTime();
		if (NetworkTypes.wifiType.equals(StatisticsService.getInstance().connectType)) {
			signalStrength = DeviceInfoUtils.getWifiStrength(StatisticsService.getAppContext());
		} else {
			// ConnectionMonitor keeps the cell signal reading in StatisticsState.userId.
			signalStrength = StatisticsState.userId;
		}
		// The id has 32 hex characters: the random UUID with its four hyphens removed.
		traceId = UUID.randomUUID().toString().replace("-", "");

		config = HttpSamplingConfig.getInstance();

		prefs = StatisticsService.getInstance().getDataCache();

		exclusiveInfo = ExclusiveInfo.toJsonString();
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	/**
	 * 设置页面信息
	 */
	public void setPageInfo() {
		this.pageUrl = PageTrackManager.getInstance().getAppVersion();
	}

	/**
	 * 获取信号量
	 * @return 信号量
	 */
	public String getSignalStrength() {
		return signalStrength;
	}

	/**
	 * 设置结束时间
	 * @param endTime 结束时间(ms)
	 */
	public void setEndTime(long endTime) {
		// Keeps a duration already set by setFirstPkgEnd. With startTime 1000 and
		// setFirstPkgEnd(1300), requestTime is 300, which equals firstPkgEnd - startTime, so
		// setEndTime(1800) leaves it at 300. Without a first-packet time, requestTime 0 differs
		// from 0 - 1000, so requestTime becomes 800.
		if (this.requestTime != (this.firstPkgEnd - this.startTime)) {
			this.requestTime = endTime - startTime;
		}
	}

	@Override
	public String getRequestHostUrl() {
		return requestHostUrl;
	}

	/**
	 * 设置Host地址
	 * @param requestHostUrl Host地址
	 */
	public void setRequestHostUrl(String requestHostUrl) {
		// Pipes are replaced with "?" after normalizing because toString uses "|" as its field
		// separator. An unreplaced pipe would shift every later field.
		requestHostUrl = StatisticsUtils.normalizeUrl(requestHostUrl);
		if (requestHostUrl != null && requestHostUrl.contains("|")) {
			requestHostUrl = requestHostUrl.replace("|", "?");
		}
		this.requestHostUrl = requestHostUrl;
	}

	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * 设置状态码
	 * @param statusCode 状态码
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getResponseHead() {
		return responseHead;
	}

	/**
	 * 设置响应头，超过500字符时截断
	 * @param responseHead 响应头
	 */
	public void setResponseHead(String responseHead) {
		// A value over 500 characters keeps its first 500 and gains the marker "END", so a
		// 700-character header is stored as 503 characters. Null and empty values pass through
		// unchanged.
		if (!TextUtils.isEmpty(responseHead) && responseHead.length() > 500) {
			responseHead = responseHead.substring(0, 500) + "END";
		}
		this.responseHead = responseHead;
	}

	public String getResponseLength() {
		return responseLength;
	}

	/**
	 * 设置响应数据大小
	 * @param responseLength 响应数据大小
	 */
	public void setResponseLength(String responseLength) {
		this.responseLength = responseLength;
		Logger.trace("contentLength = " + responseLength);
	}

	@Override
	public String getExceptionCode() {
		return exceptionCode;
	}

	/**
	 * 设置错误code
	 * @param exceptionCode  错误code
	 */
	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public String getExceptionName() {
		return exceptionName;
	}

	/**
	 * 设置错误名称
	 * @param exceptionName 错误名称
	 */
	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public String getExceptionInfo() {
		return exceptionInfo;
	}

	/**
	 * 设置错误信息
	 * @param exceptionInfo 错误信息
	 */
	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * 设置MAA数据
	 * @param maaFast MAA数据
	 */
	public void setMaaFast(int maaFast) {
		this.maaFast = maaFast;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * 设置开始时间
	 * @param startTime 开始时间
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public String getTracerouteValue() {
		return tracerouteValue;
	}

	/**
	 * 设置路由追踪值
	 * @param tracerouteValue 路由追踪值
	 */
	@Override
	public void setTracerouteValue(String tracerouteValue) {
		this.tracerouteValue = tracerouteValue;
	}

	@Override
	public String getDnsValue() {
		return dnsValue;
	}

	/**
	 * 设置DNS追踪追踪值
	 * @param dnsValue DNS追踪值
	 */
	@Override
	public void setDnsValue(String dnsValue) {
		this.dnsValue = dnsValue;
	}

	@Override
	public String getPingValue() {
		return pingValue;
	}

	/**
	 * 设置PING值
	 * @param pingValue PING值
	 */
	@Override
	public void setPingValue(String pingValue) {
		this.pingValue = pingValue;
	}

	public String getRequestHead() {
		return requestHead;
	}

	/**
	 * 设置请求头
	 * @param requestHead 请求头
	 */
	public void setRequestHead(String requestHead) {
		if (!TextUtils.isEmpty(requestHead) && requestHead.length() > 500) {
			// Uses the same 500-character cap and "END" marker as the response head.
			requestHead = requestHead.substring(0, 500) + "END";
		}
		this.requestHead = requestHead;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public int getMaaFast() {
		return maaFast;
	}



	public long getRedirectStart() {
		return redirectStart;
	}

	/**
	 * 未设置过时，将重定向开始时间设为请求开始时间（参数不使用）
	 * @param redirectStart 重定向开始时间
	 */
	public void setRedirectStart(long redirectStart) {
		// Only the first call has an effect, and it records startTime rather than the argument.
		if (this.redirectStart == 0) {
			this.redirectStart = startTime;
		}
	}

	public long getFirstPkgEnd() {
		return firstPkgEnd;
	}

	/**
	 * 设置第一个包结束时间
	 * @param firstPkgEnd 第一个包结束时间
	 */
	public void setFirstPkgEnd(long firstPkgEnd) {
		// A first-packet time at or before startTime is still stored, but it leaves requestTime
		// untouched.
		if (firstPkgEnd > startTime) {
			this.requestTime = (firstPkgEnd - startTime);
		}
		this.firstPkgEnd = firstPkgEnd;
	}

	public String getHiro_trace_id() {
		return traceId;
	}

	/**
	 * These getters return constant key names that pair with the trace id and trace type values
	 * returned by the neighbouring getters.
	 */
	public String getHiro_trace_id_key() {
		return "hiro_trace_id";
	}

	public String getHiro_trace_type() {
		return traceType;
	}

	public String getHiro_trace_type_key() {
		return "hiro_trace_type";
	}

	public String getSN_page_source() {
		return "sn_page_source";
	}

	public String getServerIP() {
		return serverIP;
	}

	/**
	 * 设置服务器IP
	 * @param serverIP 服务器IP
	 */
	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public String getLocalDnsIP() {
		return localDnsIP;
	}

	/**
	 * 设置本地 DNS
	 * @param localDnsIP 本地 DNS
	 */
	public void setLocalDnsIP(String localDnsIP) {
		this.localDnsIP = localDnsIP;
	}

	@Override
	public boolean ignoreInterval() {
		return false;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The first twelve fields are the formatted start time, host URL, signal, status code, an
		// always-empty field, requestTime, response length, response head, exception code,
		// maaFast, exception name and the Base64 exception info.
		builder.append(StatisticsUtils.formatTime(startTime)).append("|");
		builder.append(requestHostUrl).append("|");
		builder.append(signalStrength).append("|");
		builder.append(statusCode).append("|");
		builder.append("|");
		builder.append(requestTime).append("|");
		builder.append(responseLength).append("|");
		builder.append(responseHead).append("|");
		builder.append(exceptionCode).append("|");
		builder.append(maaFast).append("|");
		builder.append(exceptionName).append("|");
		builder.append(StatisticsUtils.encodeBase64(exceptionInfo));
		// 耗时未超过采样阈值时不上报各阶段时间
		boolean canTime = config == null || requestTime > config.getHttpLatency();
		// A phase pair is written only when its start is positive and its end is not earlier.
		// Otherwise 0|0 takes its place, which keeps the field count fixed.
		if (canTime && dnsStart > 0 && dnsEnd >= dnsStart) {
			builder.append("|").append(getVerifyTime(dnsStart));
			builder.append("|").append(getVerifyTime(dnsEnd));
		} else {
			builder.append("|").append(0).append("|").append(0);
		}
		if (canTime && redirectStart > 0 && redirectEnd >= redirectStart) {
			builder.append("|").append(getVerifyTime(redirectStart));
			builder.append("|").append(getVerifyTime(redirectEnd));
		} else {
			builder.append("|").append(0).append("|").append(0);
		}
		if (canTime) {
			boolean connectVaild = connectStart > 0 && connectEnd >= connectStart;
			boolean secureConnVaild = secureConnStart > 0 && secureConnEnd >= secureConnStart;
			// A secure-connection start that is earlier than the connect start zeroes the secure
			// pair, while the connect pair is still written.
			if (secureConnVaild && connectVaild && connectStart > secureConnStart) {
				secureConnVaild = false;
			}
			if (connectVaild) {
				builder.append("|").append(getVerifyTime(connectStart));
				builder.append("|").append(getVerifyTime(connectEnd));
			} else {
				builder.append("|").append(0).append("|").append(0);
			}
			if (secureConnVaild) {
				builder.append("|").append(getVerifyTime(secureConnStart));
				builder.append("|").append(getVerifyTime(secureConnEnd));
			} else {
				builder.append("|").append(0).append("|").append(0);
			}
		} else {
			// Writes zero pairs for both the connect and the secure-connect phases, matching the
			// two pairs written in the canTime branch.
			builder.append("|").append(0).append("|").append(0);
			builder.append("|").append(0).append("|").append(0);
		}
		if (canTime && sendStart > 0 && sendEnd >= sendStart) {
			builder.append("|").append(getVerifyTime(sendStart));
			builder.append("|").append(getVerifyTime(sendEnd));
		} else {
			builder.append("|").append(0).append("|").append(0);
		}

		if (canTime && firstPkgStart > 0 && firstPkgEnd >= firstPkgStart) {
			builder.append("|").append(getVerifyTime(firstPkgStart));
			builder.append("|").append(getVerifyTime(firstPkgEnd));
		} else {
			builder.append("|").append(0).append("|").append(0);
		}
		if (canTime && remainingPkgStart > 0 && remainingPkgEnd >= remainingPkgStart) {
			builder.append("|").append(getVerifyTime(remainingPkgStart));
			builder.append("|").append(getVerifyTime(remainingPkgEnd));
		} else {
			builder.append("|").append(0).append("|").append(0);
		}
		if (canTime) {
			builder.append("|").append(StatisticsUtils.encodeBase64(requestHead));
		} else {
			// An empty field stands in for the request head so that later fields stay in position.
			builder.append("|");
		}
		builder.append("|").append(StatisticsUtils.encodeBase64(pingValue));
		builder.append("|").append(StatisticsUtils.encodeBase64(dnsValue));
		builder.append("|").append(StatisticsUtils.encodeBase64(tracerouteValue));
		builder.append("|").append(traceId);
		// Adds the page url and a serverTime_startTime_offset triple, for example "0_5000_0" for
		// startTime 5000 when no server time or offset is cached.
		if (prefs != null) {
			builder.append("|").append(TextUtils.isEmpty(pageUrl) ? "" : pageUrl);
			String serverTime = prefs.get("serverTime", "");
			builder.append("|").append(TextUtils.isEmpty(serverTime) ? "0" : serverTime).append("_").append(startTime).append("_").
			append(StatisticsUtils.isEmptyString(timeOffset) ? "0" : timeOffset);
		}
		builder.append("|").append(serverIP).append("|").append(localDnsIP);
		builder.append("|").append(exclusiveInfo);
		return builder.toString();
	}

	/**
	 * 获取加上本地与服务器时间差后的时间
	 * @param vtime 时间
	 * @return 校正后的时间
	 */
	public long getVerifyTime(long vtime) {
		// A zero timestamp stays zero, so unset phases are not shifted. Otherwise the offset is
		// added, so an offset of "-120" turns 5000 into 4880.
		if (vtime == 0) {
			return vtime;
		}
		// An empty offset leaves positive timestamps unchanged.
		if (StatisticsUtils.isEmptyString(timeOffset) && vtime > 0) {
			return vtime;
		} else {
			return vtime + Long.valueOf(timeOffset);
		}
	}
}
