/*
 * Times one code section. The constructor stamps the creation time and start time, recordSpendTime
 * later stores the elapsed time, and toString writes a pipe-separated line. Callers add extra
 * parameters through the live map returned by getParamsMap.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CodePerfData implements DataBean
{
    private String type;
    private String clzName;
    private String methodName;
    private String createTime;
    private long startTime;
    private long spendTime;
    private Map<String, String> paramsMap;

    public CodePerfData(CodePerfType type, String clzName, String methodName)
    {
        this.paramsMap = new HashMap<String, String>();
        this.type = "";
        this.createTime = StatisticsUtils.formatNow();
        this.startTime = StatisticsUtils.getCurrentTime();
        // Stores the enum name in lower case; for example, CodePerfType.SQLITE becomes "sqlite".
        this.type = type.name().toLowerCase(Locale.ROOT);
        this.clzName = clzName;
        this.methodName = methodName;
    }

    public Map<String, String> getParamsMap()
    {
        return paramsMap;
    }

    public void recordSpendTime()
    {
        // If this is never called, spendTime stays 0 in the output.
        this.spendTime = StatisticsUtils.getCurrentTime() - startTime;
    }

    @Override
    public String toString()
    {
        Logger
                .debug("CodePerfData [createTime=" + this.createTime + ", clzName=" + this.clzName + ", methodName=" + this.methodName + ", paramsMap=" + this.paramsMap + ", spendTime=" + this.spendTime + ", type=" + this.type + "]");
        // The parameter map is collapsed into one column through joinMap and then encodeBase64.
        // The same values also go to the debug log on every call.
        return (new StringBuffer(50)).append(createTime).append("|").append(clzName).append("|").append(methodName).append("|").append(StatisticsUtils.encodeBase64(StatisticsUtils.joinMap(paramsMap))).append("|").append(spendTime).append("|").append(type).toString();
    }

    public static enum CodePerfType
    {
        JSON, SQLITE, BITMAP
    }

}
