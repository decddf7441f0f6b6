/*
 * Holds one record made of a check-spend time, the top page, a page trace, a stack text and an sm
 * value, and flattens it into a single pipe-separated line. The creation time is stamped and the
 * shared custom info is read from ExclusiveInfo when the object is built. The setters then fill
 * the other fields before toString is called.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * Purpose: ADR数据类
 */

public final class AdrData implements DataBean {

    /**
     * 记录时间.
     */
    private String createTime = StatisticsUtils.formatNow();

    /**
     * 卡顿时间.
     */
    private long checkSpendTime;

    /**
     * 当前页面.
     */
    private String topPageName;

    /**
     * 来源页面轨迹.
     */
    private String pageTrace;

    /**
     * 堆栈信息.
     */
    private String stackInfo;

    /**
     * sm值.
     */
    private long sm;

    /**
     * 自定义信息
     */
    private String exclusiveInfo;

    /**
     * Takes a snapshot of the custom info as it stands now. A record built before
     * ExclusiveInfo.store keeps the older, possibly empty, value, and later store calls do not
     * change it.
     */
    public AdrData() {
        this.exclusiveInfo = ExclusiveInfo.toJsonString();
    }

    /**
     * 设置卡顿时间
     * @param checkSpendTime 卡顿时间
     */
    public final void setCheckSpendTime(long checkSpendTime) {
        this.checkSpendTime = checkSpendTime;
    }

    /**
     * 设置当前页面
     * @param topPageName 当前页面
     */
    public final void setTopPageName(String topPageName) {
        this.topPageName = topPageName;
    }

    /**
     * 设置页面轨迹
     * @param pageTrace 页面轨迹
     */
    public final void setPageTrace(String pageTrace) {
        this.pageTrace = pageTrace;
    }

    /**
     * 设置堆栈信息
     * @param stackInfo 堆栈信息
     */
    public final void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    /**
     * 设置sm值
     * @param sm sm值
     */
    public final void setSm(long sm) {
        this.sm = sm;
    }

    @Override
    public final String toString() {
        // The debug line leaves the stack text out, while the returned string below carries it
        // Base64-encoded.
        Logger
                .debug("AdrData [createTime=" + createTime + ", checkSpendTime=" + checkSpendTime + ", topPageName=" + topPageName
                        + ", pageTrace=" + pageTrace + ", stackInfo=, sm = " + sm + "]");

        StringBuffer stringBuffer = new StringBuffer(50);
        // The field order is
        // createTime|checkSpendTime|topPageName|pageTrace|sm|stack|exclusiveInfo. Only the stack
        // is Base64-encoded, so a pipe inside the stack text cannot split the record.
        stringBuffer.append(createTime).append("|").append(checkSpendTime).append("|").append(topPageName).append("|")
                .append(pageTrace).append("|").append(sm).append("|").append(StatisticsUtils.encodeBase64(stackInfo))
                .append("|").append(exclusiveInfo);
        return stringBuffer.toString();
    }
}
