/*
 * Carries one Ajax request seen inside a WebView. The setters supply the page and container
 * identity, and parse fills the request details from a seven-field pipe string. toString writes
 * everything back as a pipe-separated line that ends with the custom info captured when the object
 * was built.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * Purpose: WebView中Ajax请求数据
 */

public final class AjaxData {

    /** webViewKey. **/
    private String webViewKey;

    /** 页面名称 **/
    private String pageName;

    /** 页面请求ULR. **/
    private String requestUrl;

    /** 容器ID. **/
    private String webViewId;

    /** 页面URL. **/
    private String pageUrl;

    /** 方法. **/
    private String methods;

    /** 状态码. **/
    private String statusCode = "0";

    /** mimeType. **/
    private String mimeType;

    /** 内容长度. **/
    private String contentLength;

    /** dnsValue. **/
    private String dnsValue;

    /** tracerouteValue. **/
    private String tracerouteValue;

    /** 自定义信息 **/
    private String exclusiveInfo;

    /**
     * Takes a snapshot of ExclusiveInfo at construction time, so a later store call does not
     * change this record.
     */
    public AjaxData() {
        this.exclusiveInfo = ExclusiveInfo.toJsonString();
    }

    /**
     * 设置webViewKey
     * @param webViewKey 容器Key
     */
    public final void setWebViewKey(String webViewKey) {
        this.webViewKey = webViewKey;
    }

    /**
     * 设置页面名称
     * @param pageName 页面名称
     */
    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 设置请求URL
     * @param requestUrl 请求URL
     */
    public final void setRequestUrl(String requestUrl) {
        // The request URL is normalized here, while pageUrl is normalized inside parse instead.
        this.requestUrl = StatisticsUtils.normalizeUrl(requestUrl);
    }

    /**
     * 设置WebViewId
     * @param webViewId WebViewId
     */
    public final void setWebViewId(String webViewId) {
        this.webViewId = webViewId;
    }

    /**
     * 获取DnsValue
     * @return DnsValue
     */
    public final String getDnsValue() {
        return this.dnsValue;
    }

    /**
     * 获取状态码
     * @return 状态码
     */
    public final String getHttpStatusCode() {
        return this.statusCode;
    }

    /**
     * 字符串解析，需恰好包含7个以"|"分隔的字段
     * @param temp 待分析字符串
     */
    public final void parse(String temp) {
        // Null input leaves all fields unchanged, and statusCode then stays at its default "0".
        if (temp != null) {
            // The limit -1 keeps trailing empty fields, so "u|GET|200|text/html|512||" still
            // yields 7 entries with empty dns and traceroute values. Without it the trailing
            // blanks would be dropped and the length check below would reject the string.
            String[] dataArray = temp.split("\\|", -1);
            // Any other field count is ignored silently rather than filling a partial record.
            if (dataArray.length == 7) {
                this.pageUrl = StatisticsUtils.normalizeUrl(dataArray[0]);
                this.methods = dataArray[1];
                this.statusCode = dataArray[2];
                this.mimeType = dataArray[3];
                this.contentLength = dataArray[4];
                this.dnsValue = dataArray[5];
                this.tracerouteValue = dataArray[6];
            }
        }
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer(100);
        // The output order is
        // pageName|requestUrl|webViewId|webViewKey|pageUrl|methods|statusCode|mimeType|contentLength|dnsValue|tracerouteValue,
        // then two empty fields, then exclusiveInfo. Both URLs are Base64-encoded.
        buffer.append(this.pageName).append("|");
        buffer.append(StatisticsUtils.encodeBase64(this.requestUrl)).append("|");
        buffer.append(this.webViewId).append("|");
        buffer.append(this.webViewKey).append("|");
        buffer.append(StatisticsUtils.encodeBase64(this.pageUrl)).append("|");
        buffer.append(this.methods).append("|");
        buffer.append(this.statusCode).append("|");
        buffer.append(this.mimeType).append("|");
        buffer.append(this.contentLength).append("|");
        buffer.append(this.dnsValue).append("|");
        buffer.append(this.tracerouteValue).append("|");
        // These two appends leave two empty positions before the custom info, which keeps the
        // field count fixed.
        buffer.append("|");
        buffer.append("|").append(exclusiveInfo);
        return buffer.toString();
    }
}
