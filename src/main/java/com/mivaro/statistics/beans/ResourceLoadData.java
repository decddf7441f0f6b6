/*
 * Records the load of one resource within a page. Setters give the log time, page URL, activity
 * and resource URL, and parseFields fills seventeen detail fields from one pipe-separated string.
 * toString writes all of them back as a pipe-separated line, encoding the page URL and the file
 * size. exclusive is captured when the object is created.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

public final class ResourceLoadData
{
    private String logTime;
    private String pageUrl;
    private String activityName;
    private String resourceUrl; //资源名
    private String resourceType;//资源类型
    private String fileSize;
    private String status;//资源状态
    private String costTime;
    private String startTime;
    private String endTime;
    private String ip;
    private String domain;
    private String port;
    private String protocol;
    private String httpCode;
    private String contentType;
    private String cacheFlag;
    private String method;
    private String resId;
    private String userId;
    private String remark;
    private String exclusive = ExclusiveInfo.toJsonString();

    public void setResourceUrl(String resourceUrl)
    {
        this.resourceUrl = resourceUrl;
    }

    public void setLogTime(String logTime)
    {
        this.logTime = logTime;
    }

    public void setPageUrl(String pageUrl)
    {
        // Stored after normalizeUrl, so toString encodes the normalized URL.
        this.pageUrl = StatisticsUtils.normalizeUrl(pageUrl);
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public void parseFields(String item){
        if (item != null){
            // The limit -1 keeps trailing empty items, so a string ending in "|" still counts its
            // last, empty field.
            String[] itemArray = item.split("\\|", -1);
            // Only exactly seventeen items are accepted; null or any other count leaves all fields
            // unchanged.
            if (itemArray.length == 17){
                resourceType = itemArray[0];
                fileSize = itemArray[1];
                status = itemArray[2];
                costTime = itemArray[3];
                startTime = itemArray[4];
                endTime = itemArray[5];
                ip = itemArray[6];
                domain = itemArray[7];
                port = itemArray[8];
                protocol = itemArray[9];
                httpCode = itemArray[10];
                contentType = itemArray[11];
                cacheFlag = itemArray[12];
                method = itemArray[13];
                resId = itemArray[14];
                userId = itemArray[15];
                remark = itemArray[16];
            }
        }
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer(100);
        // Output keeps the parse order after logTime, encoded pageUrl, activityName and
        // resourceUrl. fileSize is the only parsed field passed through encodeBase64, and fields
        // never set print as "null". An empty column sits before exclusive, for 23 columns in
        // total.
        sb.append(logTime)
                .append("|").append(StatisticsUtils.encodeBase64(pageUrl))
                .append("|").append(activityName)
                .append("|").append(resourceUrl)
                .append("|").append(resourceType)
                .append("|").append(StatisticsUtils.encodeBase64(fileSize))
                .append("|").append(status)
                .append("|").append(costTime)
                .append("|").append(startTime)
                .append("|").append(endTime)
                .append("|").append(ip)
                .append("|").append(domain)
                .append("|").append(port)
                .append("|").append(protocol)
                .append("|").append(httpCode)
                .append("|").append(contentType)
                .append("|").append(cacheFlag)
                .append("|").append(method)
                .append("|").append(resId)
                .append("|").append(userId)
                .append("|").append(remark)
                .append("|")
                .append("|").append(exclusive);
        return sb.toString();
    }

}
