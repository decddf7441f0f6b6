/*
 * Records one page load. Setters give the log time, page URL, activity and page id, and
 * parseFields fills the twenty-two timing and environment fields from one pipe-separated string.
 * toString writes everything back as one pipe-separated line with the page URL encoded. The parsed
 * fields stay null until parseFields receives input of exactly the expected shape, and exclusive
 * is captured at creation.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

public final class PageLoadData
{
    private String logTime;
    private String pageUrl;
    private String activityName ;
    private String pageId;
    private String startTime;
    private String endTime;
    private String domReadyTime;
    private String loadTime;
    private String resourceCount;
    private String jsErrorCount;
    private String memory;
    private String cpu;
    private String networkType;
    private String ip;
    private String deviceId;
    private String appVersion;
    private String osVersion;
    private String sdkVersion;
    private String channel;
    private String userId;
    private String sessionId;
    private String referer;
    private String userAgent;
    private String screen;
    private String extra;
    private String status;
    private String exclusive = ExclusiveInfo.toJsonString();

    public void setLogTime(String logTime){
        this.logTime = logTime;
    }

    public void setPageUrl(String pageUrl){
        // The URL is normalized on the way in, so toString encodes the normalized form.
        this.pageUrl = StatisticsUtils.normalizeUrl(pageUrl);
    }

    public void setActivityName(String activityName){
        this.activityName = activityName;
    }

    public void setPageId(String pageId)
    {
        this.pageId = pageId;
    }

    public void parseFields(String item){
        if (item != null){
            // The limit -1 keeps trailing empty fields, so "a|b|" gives three items. Without it,
            // trailing blanks would vanish and the count check below would fail.
            String[] itemArray = item.split("\\|", -1);
            // Any other count, or null input, is ignored without error and the fields keep their
            // previous values; for example, a string of 21 fields changes nothing.
            if (itemArray.length == 22){
                startTime = itemArray[0];
                endTime = itemArray[1];
                domReadyTime = itemArray[2];
                loadTime = itemArray[3];
                resourceCount = itemArray[4];
                jsErrorCount = itemArray[5];
                memory = itemArray[6];
                cpu = itemArray[7];
                networkType = itemArray[8];
                ip = itemArray[9];
                deviceId = itemArray[10];
                appVersion = itemArray[11];
                osVersion = itemArray[12];
                sdkVersion = itemArray[13];
                channel = itemArray[14];
                userId = itemArray[15];
                sessionId = itemArray[16];
                referer = itemArray[17];
                userAgent = itemArray[18];
                screen = itemArray[19];
                extra = itemArray[20];
                status = itemArray[21];
            }
        }
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer(100);
        // Column order is logTime, encoded pageUrl, activityName and pageId, then the twenty-two
        // parsed fields in parse order. An empty column comes next, then exclusive, for 28 columns
        // in total. Unset fields print as "null".
        sb.append(logTime)
                .append("|").append(StatisticsUtils.encodeBase64(pageUrl))
                .append("|").append(activityName)
                .append("|").append(pageId)
                .append("|").append(startTime)
                .append("|").append(endTime)
                .append("|").append(domReadyTime)
                .append("|").append(loadTime)
                .append("|").append(resourceCount)
                .append("|").append(jsErrorCount)
                .append("|").append(memory)
                .append("|").append(cpu)
                .append("|").append(networkType)
                .append("|").append(ip)
                .append("|").append(deviceId)
                .append("|").append(appVersion)
                .append("|").append(osVersion)
                .append("|").append(sdkVersion)
                .append("|").append(channel)
                .append("|").append(userId)
                .append("|").append(sessionId)
                .append("|").append(referer)
                .append("|").append(userAgent)
                .append("|").append(screen)
                .append("|").append(extra)
                .append("|").append(status)
                .append("|")
                .append("|").append(exclusive);
        return sb.toString();
    }
}
